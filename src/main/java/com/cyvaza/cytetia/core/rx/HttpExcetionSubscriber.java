/*
 * Base RxJava subscriber for streams that already carry unwrapped data. onNext hands each item to
 * onSuccess. onError maps the throwable to a user-facing message, wraps it in an
 * HttpRequestException and passes it to onFail. A token exception first clears the stored login
 * and opens the main screen for logout, and onFail runs after that. Subclasses supply only
 * onSuccess and onFail.
 */
package com.cyvaza.cytetia.core.rx;

import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.exceptions.HttpCommonException;
import com.cyvaza.cytetia.core.exceptions.HttpParamException;
import com.cyvaza.cytetia.core.exceptions.HttpTokenException;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import java.io.IOException;

import rx.Subscriber;

/**
 * 与接口约定的错误，用异常的方式来处理
 */
public abstract class HttpExcetionSubscriber<T> extends Subscriber<T>{

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String errorMsg = "";
        // The checks run in order, and the first matching branch wins; anything that is neither
        // one of the three API exceptions nor an IOException counts as an internal error.
        if (e instanceof HttpTokenException) {
            errorMsg = e.getMessage();
            // token 过去, 开启登陆界面
            toLogin();
        } else if (e instanceof HttpParamException) {
            errorMsg = e.getMessage();
        } else if (e instanceof HttpCommonException) {
            //其他异常错误，直接吐出异常信息
            errorMsg = e.getMessage();
        } else if (e instanceof IOException) {
            errorMsg = "网络异常，请查证";
        } else {
            //内部错误，一般是由于代码编写时产生，需要进行修复
            errorMsg = "内部错误";
        }
        // The original throwable is kept as the cause and only the message is replaced; no code is
        // set here.
        HttpRequestException hre = new HttpRequestException(e);
        hre.setMessage(errorMsg);
        onFail(hre);
    }

    private void toLogin() {
        LoginSp.getInstance().clear();
        ToastUtils.show("登录失效,请重新登录");
        MainActivity.startForLogout();
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T data);
    public abstract void onFail(HttpRequestException e);
}
