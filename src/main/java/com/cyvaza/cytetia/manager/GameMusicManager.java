/*
 * Plays background music and short cues from assets, keeping a separate MediaPlayer for each role.
 * Each player is built from an asset file descriptor, prepared asynchronously and started from its
 * prepared callback. release stops and frees a player, and the stop methods null the matching
 * fields so the next play call builds a fresh one. The singleton is created on the first
 * getInstance call.
 */
package com.cyvaza.cytetia.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.Random;

import timber.log.Timber;

public class GameMusicManager {

    private static final String OFF_GAME_BGM = "sound_out_of_game_bgm.mp3";
    private static final String COUNTDOWN_FILENAME = "sound_game_counddown_10.mp3";
    private static final String READY_GO = "sound_game_ready_go.mp3";
    private static final String[] BGM_FILENAMES = {"sound_game_bgm_1.mp3", "sound_game_bgm_2.mp3", "sound_game_bgm_3.mp3"};

    /**
     * One player per sound role; null means that role has no player or it was released.
     */
    private MediaPlayer mBgmMediaPlayer;
    private MediaPlayer mCountDownMediaPlayer;
    private MediaPlayer mReadyGoMediaPlayer;
    private MediaPlayer mOffGameBGMMediaPlayer;
    private static GameMusicManager sInstance;

    private GameMusicManager() {
    }

    public static GameMusicManager getInstance() {
        if (sInstance == null){
            sInstance = new GameMusicManager();
        }
        return sInstance;
    }

    /**
     * Does nothing while a background player exists, so repeated calls keep the current track; a
     * new random track is picked only when a new player is made.
     */
    public void playBgm(Context context) {
        if (mBgmMediaPlayer == null){
            String filename = BGM_FILENAMES[new Random().nextInt(BGM_FILENAMES.length)];
            // In-game sounds use the system stream while off-game music uses the music stream, so
            // they follow different volume controls.
            mBgmMediaPlayer = player(context, filename, AudioManager.STREAM_SYSTEM);
            if (mBgmMediaPlayer != null){
                mBgmMediaPlayer.setLooping(true);
            }
        }
    }

    public void playCountDown(Context context) {
        // Releasing the previous player first lets a repeated cue start over with a fresh player.
        release(mCountDownMediaPlayer);
        mCountDownMediaPlayer = player(context, COUNTDOWN_FILENAME, AudioManager.STREAM_SYSTEM);
    }

    public void playReadyGo(Context context) {
        release(mReadyGoMediaPlayer);
        mReadyGoMediaPlayer = player(context, READY_GO, AudioManager.STREAM_SYSTEM);
    }

    public void playOffGameBgm(Context context) {
        if (mOffGameBGMMediaPlayer == null){
            mOffGameBGMMediaPlayer = player(context, OFF_GAME_BGM, AudioManager.STREAM_MUSIC);
            if (mOffGameBGMMediaPlayer != null){
                mOffGameBGMMediaPlayer.setLooping(true);
            }
        }
    }

    /**
     * Nulling the field after release lets playOffGameBgm build a new player next time.
     */
    public void stopOffGameBgm() {
        Timber.d("stopOffGameBgm");
        release(mOffGameBGMMediaPlayer);
        mOffGameBGMMediaPlayer = null;
    }

    public void stopCountDownMusic() {
        Timber.d("stopCountDownMusic");
        release(mCountDownMediaPlayer);
        mCountDownMediaPlayer = null;
    }

    public void stopAll() {
        Timber.d("stopAll");
        release(mBgmMediaPlayer);
        release(mCountDownMediaPlayer);
        release(mReadyGoMediaPlayer);
        release(mOffGameBGMMediaPlayer);
        mBgmMediaPlayer = null;
        mCountDownMediaPlayer = null;
        mReadyGoMediaPlayer = null;
        mOffGameBGMMediaPlayer = null;
    }

    /**
     * Leaves the off-game music alone; only the in-game players are freed.
     */
    public void stopAllOnGameMusic() {
        Timber.d("stopAllGameMusic");
        release(mBgmMediaPlayer);
        release(mCountDownMediaPlayer);
        release(mReadyGoMediaPlayer);
        mBgmMediaPlayer = null;
        mCountDownMediaPlayer = null;
        mReadyGoMediaPlayer = null;
    }

    /**
     * Returns a player that starts itself once prepared, or null if the asset cannot be opened.
     */
    private MediaPlayer player(Context context, String filename, int streamType) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(streamType);
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(filename);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                fileDescriptor.close();
            }
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // Callers receive null here; playBgm and playOffGameBgm check for it before setting
            // looping.
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    /**
     * Accepts null; stops a player only while it is playing, then always releases it, after which
     * that object must not be reused.
     */
    private void release(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null){
            if (mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }
}
