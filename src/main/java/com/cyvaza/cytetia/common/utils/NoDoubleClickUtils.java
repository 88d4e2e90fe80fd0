/*
 * One static timestamp shared by every caller reports whether a click came within 500 ms of the
 * previous call.
 */
package com.cyvaza.cytetia.common.utils;

/**
 * 点击按钮防止连续点击
 */
public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 500;
    private static long lastClickTime;

    /**
     * 重置上次点击时间
     */
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    /**
     * @return  间隔内是否启动连续点击事件。False：在间隔外；True：在间隔内；注意：第一次开启间隔默认为false
     */
    public synchronized static boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean inInterval;
        if (currentTime - lastClickTime > SPACE_TIME) {
            inInterval = false;
        } else {
            inInterval = true;
        }
        // The time is stored even for rejected clicks, so taps at 0, 400 and 800 ms after a pause
        // give false, true, true.
        lastClickTime = currentTime;
        return inInterval;
    }
}
