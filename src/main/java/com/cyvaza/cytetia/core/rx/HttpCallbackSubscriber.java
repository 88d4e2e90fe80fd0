/*
 * Forwards each success or failure from HttpSubscriber straight to a BizCallback, and can also
 * show a loading view through the superclass constructor.
 */
package com.cyvaza.cytetia.core.rx;

import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.UILoadingView;

/**
 * 只负责将网络连接获取到的结果，直接分发给回调接口
 */
public class HttpCallbackSubscriber<T> extends HttpSubscriber<T> {
    private BizCallback<T> mCallback;

    public HttpCallbackSubscriber(BizCallback<T> callback) {
        mCallback = callback;
    }

    public HttpCallbackSubscriber(UILoadingView loadingView, BizCallback<T> callback) {
        super(loadingView);
        mCallback = callback;
    }

    @Override
    protected void onSuccess(int code, String message, T data) {
        // A null callback is allowed, and the results are then dropped.
        if (mCallback != null) {
            mCallback.onSuccess(code, message, data);
        }
    }

    @Override
    protected void onFail(HttpRequestException e) {
        if (mCallback != null) {
            mCallback.onFail(e);
        }
    }
}
