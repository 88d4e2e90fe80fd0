/*
 * Bound service that records the screen into a file named by game id, using MediaRecorder and a
 * VirtualDisplay fed by a MediaProjection. A client gets the instance through RecordBinder, passes
 * a projection with setMediaProject and, if needed, a size and dpi with setConfig, then calls
 * startRecord and stopRecord. startRecord prepares the recorder, mirrors the screen onto the
 * recorder's surface and starts recording; stopRecord stops and resets the recorder and releases
 * the display. isError and getVideoPath let the caller check the last outcome and find the file.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class RecordService extends Service {

    /**
     * Defaults used until setConfig is called; dpi stays 0 unless setConfig sets it.
     */
    private int width = 369;
    private int height = 540;

    private int dpi;

    private MediaProjection mediaProjection;

    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;

    private HandlerThread serviceThread;

    /**
     * True only between a successful startRecord and the next stopRecord, which stops a second
     * start or a stop while idle.
     */
    private boolean running;

    private String videoPath;

    private int mGameId;

    private static final SimpleDateFormat sDateFormat = new SimpleDateFormat(
            "yyyyMMddHHmmss");

    public RecordService() {
    }

    public int getGameId() {
        return mGameId;
    }

    /**
     * Set when prepare or stop fails, and cleared at the start of each initRecorder and
     * stopRecord.
     */
    private boolean isError = false;

    public boolean isError() {
        return isError;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * 开放的service
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new RecordBinder();
    }

    /**
     * 提供给客户端调用交互
     */
    public class RecordBinder extends Binder {
        public RecordService getRecordService() {
            return RecordService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The thread is started here and quit in onDestroy.
        serviceThread = new HandlerThread("service_thread",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        serviceThread.start();
        running = false;
        // A single recorder is reused across recordings; the reset after each attempt returns it
        // to its initial state for the next initRecorder.
        mediaRecorder = new MediaRecorder();
    }

    @Override
    public void onDestroy() {
        // Stopping first also releases the display, so the null check below then skips it.
        if (running && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            stopRecord();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        mediaRecorder.release();
        if (mediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        serviceThread.quit();
        super.onDestroy();
    }

    /**
     * 设置 media project
     *
     * @param mediaProject
     */
    public void setMediaProject(MediaProjection mediaProject) {
        mediaProjection = mediaProject;
    }

    public boolean isRunning() {
        return running;
    }

    public void setConfig(int width, int height, int dpi) {
        this.width = width;
        this.height = height;
        this.dpi = dpi;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean startRecord(int gameId) {
        // Returns false without a projection or while already recording; mGameId is set only after
        // this check passes.
        if (mediaProjection == null || running) {
            return false;
        }
        mGameId = gameId;

        // If prepare fails, the recorder is reset and no display is created.
        initRecorder();
        if (isError) {
            mediaRecorder.reset();
            return false;
        }
        // The display is created after prepare because it draws onto the prepared recorder's
        // surface, and it must exist before start.
        createVirtualDisplay();
        mediaRecorder.start();
        running = true;
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean stopRecord() {
        if (!running) {
            return false;
        }
        // running is cleared first, so a second call returns false even when stop throws.
        running = false;
        isError = false;
        try {
            // MediaRecorder.stop throws when no valid data was recorded; that path sets isError
            // and returns false, and the finally block still resets the recorder.
            mediaRecorder.stop();
            return true;
        } catch (Exception e) {
            isError = true;
            e.printStackTrace();
        } finally {
            mediaRecorder.reset();

            // The virtual display is released even when stop throws.
            virtualDisplay.release();
            virtualDisplay = null;
        }
        return false;

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void createVirtualDisplay() {
        virtualDisplay = mediaProjection.createVirtualDisplay("MainScreen",
                width, height, dpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
    }

    private void initRecorder() {
        videoPath = getGameFilePath(mGameId);
        isError = false;
        // 这个顺序不能换，不然会报错
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mediaRecorder.setOutputFile(videoPath);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 1 * 1024 * 1024 = 1,048,576 bits per second.
        mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
        mediaRecorder.setVideoFrameRate(20);
        // A prepare failure sets isError, and startRecord then returns without starting the
        // recorder.
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            isError = true;
            e.printStackTrace();
        }

    }

    /**
     * Example: game 7 with storage mounted gives the external storage path followed by
     * /DTScreenRecord/7.mp4.
     */
    public static String getGameFilePath(int gameId) {
        return getSaveDirectory() + gameId + ".mp4";
    }

    /**
     * Returns null when external storage is not mounted or the folder cannot be created; an
     * existing folder is reused.
     */
    public static String getSaveDirectory() {
        String dir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DTScreenRecord/";
            File file = new File(dir);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    dir = null;
                }
            }

        } else {
            dir = null;
        }
        return dir;
    }
}
