package com.cyvaza.cytetia.ui;

/**
 * A view that shows progress while a request runs. hideUILoadingView tells whether the request got
 * an answer, with the server's code and message.
 */
public interface UILoadingView {

    void showUILoadingView();

    void hideUILoadingView(boolean success, int code, String message);
}
