/*
 * Callback with one hook that runs when a countdown finishes.
 */
package com.cyvaza.cytetia.ui.listener;

public interface CountdownFinishListener {
    /**
     * 倒计时完成时调用
     */
    void onCountdownFinish();
}
