/*
 * HttpSubscriber that shows each failure's message as a toast; subclasses still implement
 * onSuccess.
 */
package com.cyvaza.cytetia.core.rx;

import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.ui.UILoadingView;

public abstract class HttpToastSubscriber<T> extends HttpSubscriber<T> {

    public HttpToastSubscriber() {
        super();
    }

    public HttpToastSubscriber(UILoadingView loadingView) {
        super(loadingView);
    }

    @Override
    protected void onFail(HttpRequestException e) {
        // An IOException arrives here carrying the generic network message set in
        // HttpSubscriber.onError, so the toast shows that message.
        ToastUtils.show(e.getMessage());
    }
}
