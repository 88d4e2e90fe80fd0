/*
 * Preloads five short game sounds into one SoundPool when the singleton is created and plays them
 * by the sample IDs that load returned. Loading is asynchronous, so a play call made before a
 * sample finishes loading may give no sound. The load listener only logs each completion.
 */
package com.cyvaza.cytetia.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;

import timber.log.Timber;

public class SoundPoolManager {

    private SoundPool mSoundPool;

    /**
     * -1 marks no sample; the constructor overwrites each with the ID returned by load.
     */
    private int mGameCatchId = -1;
    private int mGameMoveId = -1;
    private int mGameSuccessId = -1;
    private int mGameFailId = -1;
    private int mGameReadyGoId = -1;

    /**
     * Maps each sample ID to the stream ID of its latest play call.
     */
    private final SparseIntArray mStreamIds = new SparseIntArray();

    private static SoundPoolManager sInstance;

    private SoundPoolManager(Context context) {
        // Up to 8 sounds at once on the system stream; the last argument is the sample-rate
        // converter quality.
        mSoundPool = new SoundPool(8, AudioManager.STREAM_SYSTEM, 10);
        mGameCatchId = mSoundPool.load(context, R.raw.sound_game_catch, 1);
        mGameMoveId = mSoundPool.load(context, R.raw.sound_game_move, 1);
        mGameSuccessId = mSoundPool.load(context, R.raw.sound_game_success, 1);
        mGameFailId = mSoundPool.load(context, R.raw.sound_game_fail, 1);
        mGameReadyGoId = mSoundPool.load(context, R.raw.sound_game_ready_go, 1);
        Timber.d("onLoadComplete: " + mGameCatchId + "; " + mGameMoveId + "; " + mGameSuccessId + "; " + mGameFailId + "; " + mGameReadyGoId);
        // Registered after the load calls; it logs only each sample ID with its status.
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                Timber.d("onLoadComplete: " + sampleId + "; " + status);
            }
        });
    }

    /**
     * Builds the pool on the first call with the application context; synchronized keeps two
     * threads from building two pools.
     */
    public static synchronized SoundPoolManager getInstance() {
        if (sInstance == null) {
            sInstance = new SoundPoolManager(App.getContext());
        }
        return sInstance;
    }

    public void playGameCatch() {
        play(mGameCatchId);
    }

    public void playGameMove() {
        play(mGameMoveId);
    }

    public void playGameSuccess() {
        play(mGameSuccessId);
    }

    public void playGameFail() {
        play(mGameFailId);
    }

    public void playGameReadyGo() {
        Timber.d("onLoadComplete: playGameReadyGo");
        play(mGameReadyGoId);
    }

    private void play(int soundId) {
        // Full volume on both channels, lowest priority, no repeat and normal playback rate.
        mStreamIds.put(soundId, mSoundPool.play(soundId, 1, 1, 0, 0, 1));
    }

    private void stop(int soundId) {
        mSoundPool.stop(mStreamIds.get(soundId));
    }

    /**
     * Covers the success, fail and catch sounds; the move and ready-go sounds are not included.
     */
    public void stopAll() {
        stop(mGameSuccessId);
        stop(mGameFailId);
        stop(mGameCatchId);
    }

}
