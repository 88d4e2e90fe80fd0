/*
 * Static native entry points for the apm-rotate library, which the static block loads once when
 * the class is first used.
 */
package cytetia.videorotate;

public class RotateJniHelper {
    static {
        System.loadLibrary("apm-rotate");
    }

    public static native void init(Object surface);
    public static native void destroyView();
    public static native void setCurrentUid(int currentUid);
    public static native void enableRotate(boolean enabled);
}
