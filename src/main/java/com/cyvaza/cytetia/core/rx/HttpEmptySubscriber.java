/*
 * An HttpSubscriber whose success and failure handlers do nothing, so results and errors are
 * discarded.
 */
package com.cyvaza.cytetia.core.rx;

import com.cyvaza.cytetia.core.http.HttpRequestException;

public class HttpEmptySubscriber<T> extends HttpSubscriber<T> {

    @Override
    protected void onSuccess(int code, String message, T data) {

    }

    @Override
    protected void onFail(HttpRequestException e) {

    }
}
