/*
 * Plays game sounds through the RTC engine's audio effect manager, using files copied out of the
 * app's assets into a private directory. The constructor creates the directory, init copies every
 * bundled sound on a background stream, and each play method builds a file path and hands it to
 * play. play either starts the file at once or first copies that single asset and starts it when
 * the copy finishes. Every sound has a fixed effect ID so the matching stop method can target it,
 * and the instance is a lazily created singleton held in a nested class.
 */
package com.cyvaza.cytetia.manager;

import android.content.Context;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.utils.FileUtils;
import com.cyvaza.cytetia.common.utils.IOUtils;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.rx.HttpExcetionSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

import io.agora.rtc.IAudioEffectManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public class GameAudioEffectManager {

    /**
     * Asset names inside GAME_SOUND_DIR; the copied files keep the same names.
     */
    private static final String OFF_GAME_BGM = "sound_out_of_game_bgm.mp3";
    private static final String GAME_BGM_1 = "sound_game_bgm_1.mp3";
    private static final String GAME_BGM_2 = "sound_game_bgm_2.mp3";
    private static final String GAME_BGM_3 = "sound_game_bgm_3.mp3";
    private static final String COUNTDOWN_FILENAME = "sound_game_countdown_10.mp3";
    private static final String CATCH_PRESS = "sound_game_catch.mp3";
    private static final String GAME_SUCCESS = "sound_game_success.mp3";
    private static final String GAME_FAIL = "sound_game_fail.mp3";
    private static final String MOVE_PRESS = "sound_game_move.mp3";
    private static final String READY_GO = "sound_game_ready_go.mp3";
    private static final String GAME_SOUND_DIR = "gamesound";

    /**
     * Effect IDs passed to playEffect and stopEffect; playing and stopping act on the ID rather
     * than the file, so each sound needs its own value.
     */
    private static final int SOUND_ID_READY_GO = 1;
    private static final int SOUND_ID_OFF_GAME_BGM = 2;
    private static final int SOUND_ID_COUNTDOWN = 3;
    private static final int SOUND_ID_GAME_BGM = 4;
    private static final int SOUND_ID_CATCH_PRESS = 5;
    private static final int SOUND_ID_GAME_FAIL = 6;
    private static final int SOUND_ID_GAME_SUCCESS = 7;
    private static final int SOUND_ID_MOVE_PRESS = 8;

    /**
     * All three background tracks share SOUND_ID_GAME_BGM, so one stop call ends whichever track
     * was picked.
     */
    private static final String[] BGM_FILENAMES = {GAME_BGM_1, GAME_BGM_2, GAME_BGM_3};

    /**
     * Private directory holding the copied sounds, fixed for the life of the singleton.
     */
    private final File dirNameFile;
    private IAudioEffectManager mAudioEffectManager;

    private GameAudioEffectManager() {
        dirNameFile = new File(App.getContext().getFilesDir() + "/" + GAME_SOUND_DIR);
        if (!dirNameFile.exists()) {
            dirNameFile.mkdir();
        }
    }

    /**
     * The holder class is initialised on first access, so the constructor runs only once.
     */
    public static synchronized GameAudioEffectManager getInstance() {
        return GameAudioEffectManagerHolder.sInstance;
    }

    public void init(final Context context) {
        // Any file already in the directory counts as done, so init copies nothing more; files
        // still missing are then copied one by one when play finds them absent.
        if (dirNameFile.exists() && dirNameFile.list() != null && dirNameFile.list().length > 0) {
            return;
        }
        Observable
                .just(context)
                .map(new Func1<Context, String>() {
                    @Override
                    public String call(Context context) {
                        try {
                            // Lists the bundled sound assets; an empty or missing folder leaves
                            // the directory empty and still yields "success".
                            String[] files = context.getAssets().list(GAME_SOUND_DIR);
                            if (files != null && files.length > 0) {
                                String dirName = dirNameFile.getAbsolutePath() + "/";
                                Timber.d("GameAudioEffectManager" + Arrays.toString(files));
                                for (int i = 0; i < files.length; i++) {
                                    // copyAssetFile skips files that already exist and catches its
                                    // own failures, so one failed file does not stop the rest.
                                    copyAssetFile(dirName, files[i]);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only the asset listing can throw here; the result string goes on to
                            // the subscriber, which just logs it.
                            return "copy error";
                        }
                        return "success";
                    }
                })
                .compose(SchedulerUtils.<String>bgbg())
                .subscribe(new HttpExcetionSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        Timber.d("GameAudioEffectManager" + data);
                    }

                    @Override
                    public void onFail(HttpRequestException e) {
                    }
                });
    }

    /**
     * Returns true when the target already exists or was fully copied, false on any exception; an
     * existing file is reused as it is.
     */
    private boolean copyAssetFile(String dirName, String fileName) {
        File file = new File(dirName + fileName);
        if (file.exists()) {
            return true;
        }
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = App.getContext().getAssets().open(GAME_SOUND_DIR + "/" + fileName);
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            // Streams the asset in 1 KB chunks until read returns -1 at end of stream.
            for (; ; ) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                fos.write(buffer, 0, len);
            }
            inputStream.close();
            fos.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeQuietly(fos);
            file.delete();
        }
        return false;
    }

    /**
     * Fetches the effect manager from the app's RTC engine on first use and caches it, so the
     * engine must exist before the first play or stop call.
     */
    private IAudioEffectManager getAudioManager() {
        if (mAudioEffectManager == null) {
            mAudioEffectManager = App.getApp().getWorkerThread().getRtcEngine().getAudioEffectManager();
        }
        return mAudioEffectManager;
    }

    /**
     * path is the file under dirNameFile named fileName; when it is missing only that asset is
     * copied in the background, and playback starts in the subscriber with the same ID and loop
     * flag.
     */
    private void play(String path, final String fileName, final int soundId, final boolean isLoop) {
        boolean exist = FileUtils.isExist(path);
        if (exist) {
            // The trailing arguments are the same fixed values for every sound.
            getAudioManager().playEffect(soundId, path, isLoop, 1, 0, 100);
        } else {
            Observable.just(fileName)
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String fileName) {
                            boolean copyOK = copyAssetFile(dirNameFile.getAbsolutePath() + "/", fileName);
                            // A failed copy becomes a null path, which onSuccess checks so nothing
                            // plays.
                            return copyOK ? dirNameFile.getAbsolutePath() + "/" + fileName : null;
                        }
                    })
                    .compose(SchedulerUtils.<String>bg())
                    .subscribe(new HttpExcetionSubscriber<String>() {
                        @Override
                        public void onSuccess(String path) {
                            if (path != null) {
                                int result = getAudioManager().playEffect(soundId, path, isLoop, 1, 0, 100);
                                Timber.d("result = " + result);
                            }
                        }

                        @Override
                        public void onFail(HttpRequestException e) {

                        }
                    });
        }
    }

    public void playGameBMG() {
        Timber.d("playGameBMG");
        // Picks one of the three tracks uniformly at random on every call.
        String fileName = BGM_FILENAMES[new Random().nextInt(BGM_FILENAMES.length)];
        String path = dirNameFile.getAbsolutePath() + "/" + fileName;
        // Loops until stopGameBMG or a stop-all call ends it.
        play(path, fileName, SOUND_ID_GAME_BGM, true);
    }

    public void playCatchPressSound() {
        Timber.d("playCatchPressSound");
        String path = dirNameFile.getAbsolutePath() + "/" + CATCH_PRESS;
        play(path, CATCH_PRESS, SOUND_ID_CATCH_PRESS, false);
    }

    public void playCountDownSound() {
        Timber.d("playCountDownSound");
        String path = dirNameFile.getAbsolutePath() + "/" + COUNTDOWN_FILENAME;
        play(path, COUNTDOWN_FILENAME, SOUND_ID_COUNTDOWN, false);
    }

    public void playGameFailSound() {
        Timber.d("playGameFailSound");
        String path = dirNameFile.getAbsolutePath() + "/" + GAME_FAIL;
        play(path, GAME_FAIL, SOUND_ID_GAME_FAIL, false);
    }

    public void playGameSuccessSound() {
        Timber.d("playGameMoveSound");
        String path = dirNameFile.getAbsolutePath() + "/" + GAME_SUCCESS;
        play(path, GAME_SUCCESS, SOUND_ID_GAME_SUCCESS, false);
    }

    public void playGameMoveSound() {
        Timber.d("playGameMoveSound");
        String path = dirNameFile.getAbsolutePath() + "/" + MOVE_PRESS;
        play(path, MOVE_PRESS, SOUND_ID_MOVE_PRESS, false);
    }

    public void playOutOffGameSound() {
        Timber.d("playOutOffGameSound");
        String path = dirNameFile.getAbsolutePath() + "/" + OFF_GAME_BGM;
        // The out-of-game music loops as well, under its own ID.
        play(path, OFF_GAME_BGM, SOUND_ID_OFF_GAME_BGM, true);
    }

    public void playReadyGO() {
        Timber.d("playReadyGO");
        String path = dirNameFile.getAbsolutePath() + "/" + READY_GO;
        play(path, READY_GO, SOUND_ID_READY_GO, false);
    }

    public void stopGameBMG() {
        getAudioManager().stopEffect(SOUND_ID_GAME_BGM);
    }

    public void stopCatchPressSound() {
        getAudioManager().stopEffect(SOUND_ID_CATCH_PRESS);
    }

    public void stopCountDownSound() {
        getAudioManager().stopEffect(SOUND_ID_COUNTDOWN);
    }

    public void stopGameFailSound() {
        getAudioManager().stopEffect(SOUND_ID_GAME_FAIL);
    }

    public void stopGameSuccessSound() {
        getAudioManager().stopEffect(SOUND_ID_GAME_SUCCESS);
    }

    public void stopGameMoveSound() {
        getAudioManager().stopEffect(SOUND_ID_MOVE_PRESS);
    }

    public void stopOutOffGameSound() {
        Timber.d("stopOutOffGameSound");
        getAudioManager().stopEffect(SOUND_ID_OFF_GAME_BGM);
    }

    /**
     * Stops every effect the engine is playing, whatever its ID.
     */
    public void stopAll() {
        Timber.d("stopAll");
        getAudioManager().stopAllEffects();
    }

    public void stopAllOnGameMusic() {
        getAudioManager().stopAllEffects();
        Timber.d("stopAllGameMusic");
        getAudioManager().stopEffect(SOUND_ID_READY_GO);
        getAudioManager().stopEffect(SOUND_ID_COUNTDOWN);
        getAudioManager().stopEffect(SOUND_ID_GAME_BGM);
    }

    public void stopCountDownMusic() {
        Timber.d("stopCountDownMusic");
        getAudioManager().stopEffect(SOUND_ID_COUNTDOWN);
    }

    /**
     * Loading this class on the first getInstance call runs the private constructor, which calls
     * App.getContext, so the app context must be available by then.
     */
    private static final class GameAudioEffectManagerHolder {
        private static GameAudioEffectManager sInstance = new GameAudioEffectManager();
    }
}
