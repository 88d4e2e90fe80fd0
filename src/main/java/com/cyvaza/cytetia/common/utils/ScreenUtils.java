/*
 * Reads the screen size in pixels from the system-wide Resources, so no Context is needed; the
 * values follow the system display metrics.
 */
package com.cyvaza.cytetia.common.utils;

import android.content.res.Resources;

public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Screen width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * Screen height in pixels.
     */
    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
