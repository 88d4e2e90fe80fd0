/*
 * Drives a native rendering engine that draws to an output Surface, keeping every native call on
 * one dedicated thread at urgent-display priority. The constructor starts the thread, and once its
 * looper is ready an init message creates the engine. After that, process() queues frame work and
 * release() queues teardown. The public calls only post messages, so they return at once and the
 * native work runs in queue order.
 */
package cytetia.videorotate;

import android.content.res.AssetManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Surface;

public class DisplayRender {
    private static final String TAG = "DisplayRender";

    /**
     * Static count shared by all instances and used only to tag log lines; it goes up on
     * construction and down when a release is handled.
     */
    private static int mRenderCount = 0;

    private final DisplayRenderThread mDataRenderThread;
    private final AssetManager mInitAssetManager;

    public DisplayRender(Surface output, AssetManager am, int outWidth, int outHeight) {
        mInitAssetManager = am;
        mDataRenderThread = new DisplayRenderThread(output, outWidth, outHeight);
        mDataRenderThread.mAssetManager = am;
        mRenderCount++;
    }

    public void process() {
        mDataRenderThread.process();
    }

    public void release() {
        mDataRenderThread.release();
    }

    private class DisplayRenderThread extends HandlerThread implements Handler.Callback {
        private final int MSG_INIT = 257;
        private final int MSG_RELEASE = 260;
        private final int MSG_PROCESS = 261;

        private Handler mSelfHandler;
        public AssetManager mAssetManager;

        private boolean isPrepared;

        private Surface mOutputSurface;
        private int mOutWidth, mOutHeight;

        private long mEngine;

        DisplayRenderThread(Surface output, int width, int height) {
            super("DisplayRenderThread", Process.THREAD_PRIORITY_URGENT_DISPLAY);
            mOutputSurface = output;
            mOutWidth = width;
            mOutHeight = height;
            mAssetManager = mInitAssetManager;
            // start() must come before getLooper(), which blocks until this thread's looper
            // exists.
            start();
            mSelfHandler = new Handler(getLooper(), this);
        }

        // Runs on this thread once its looper is ready; kicks off native initialisation here
        @Override
        protected void onLooperPrepared() {
            // The handler is rebuilt on the thread itself, then MSG_INIT is queued so native setup
            // runs here.
            mSelfHandler = new Handler(getLooper(), this);
            Log.w(TAG, TAG + mRenderCount + "开始初始化");
            mSelfHandler.sendEmptyMessage(MSG_INIT);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    init();
                    break;

                case MSG_RELEASE:
                    nativeRelease(mEngine);
                    Log.w(TAG, TAG + mRenderCount + "已释放");
                    mRenderCount--;
                    isPrepared = false;
                    // quitSafely lets messages already due run before the looper stops; nothing
                    // sent afterwards is processed.
                    quitSafely();
                    break;

                case MSG_PROCESS:
                    nativeProcess();
                    break;

                default:
                    return false;
            }
            return true;
        }

        private void init() {
            // With a null asset manager, init does nothing, isPrepared stays false and process()
            // drops every call.
            if (mAssetManager != null) {
                mEngine = nativeInit(mOutputSurface, mOutWidth, mOutHeight);
                // A zero handle means native init failed, so the engine is released at once.
                isPrepared = mEngine != 0L;

                if (isPrepared) {
                    Log.w(TAG, TAG + mRenderCount + "初始化成功");
                } else {
                    Log.e(TAG, TAG + mRenderCount + "初始化失败!");
                    sendReleaseMsg();
                }
            }
        }

        private void sendReleaseMsg() {
            // This is cleared on the caller's thread first, so process() stops queueing work
            // before the release message runs.
            isPrepared = false;
            mSelfHandler.sendEmptyMessage(MSG_RELEASE);
        }

        public void release() {
            Log.w(TAG, TAG + mRenderCount + "开始释放");
            sendReleaseMsg();
        }

        public void process() {
            if (isPrepared) {
                mSelfHandler.sendEmptyMessage(MSG_PROCESS);
            }
        }
    }

    private native long nativeInit(Surface surface, int width, int height);
    private native void nativeProcess();
    private native void nativeRelease(long engine);
}
