package cytetia.videorotate;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface the rotate renderer draws the machine's camera stream into. Once the surface exists a
 * DisplayRender is started on it and released with it. The native side calls back through
 * onNativeCameraSwitchCompleted and onNativeFirstBigStreamCome, on its own thread, and the calls
 * are passed to the listener.
 */
public class ViEAndroidGLES20 extends SurfaceView implements SurfaceHolder.Callback {

    private OnNativeCallbackListener mListener;
    private DisplayRender mDisplayRender;

    public ViEAndroidGLES20(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setNativeCallBackListener(OnNativeCallbackListener listener) {
        mListener = listener;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mDisplayRender != null) {
            mDisplayRender.release();
        }
        mDisplayRender = new DisplayRender(holder.getSurface(), getContext().getAssets(), width, height);
        mDisplayRender.process();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mDisplayRender != null) {
            mDisplayRender.release();
            mDisplayRender = null;
        }
    }

    // Called from the native renderer.
    private void onNativeCameraSwitchCompleted(int uid) {
        OnNativeCallbackListener listener = mListener;
        if (listener != null) {
            listener.onCameraSwitchCompleted(uid);
        }
    }

    // Called from the native renderer.
    private void onNativeFirstBigStreamCome(int uid) {
        OnNativeCallbackListener listener = mListener;
        if (listener != null) {
            listener.onFirstBigStreamCome(uid);
        }
    }

    public interface OnNativeCallbackListener {
        void onCameraSwitchCompleted(int uid);

        void onFirstBigStreamCome(int uid);
    }
}
