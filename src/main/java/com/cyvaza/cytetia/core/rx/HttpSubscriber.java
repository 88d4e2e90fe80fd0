/*
 * Base subscriber for HttpResult streams that drives an optional loading view and routes every
 * result to onSuccess or onFail. onStart shows the loading view. onNext hides it, saves any new
 * token, then dispatches on errcode, and after a success it refreshes account money or user stats
 * when the result's event asks for it. onError turns a thrown error into a message for both the
 * loading view and onFail. onNext and onError are final, so subclasses supply only onSuccess and
 * onFail.
 */
package com.cyvaza.cytetia.core.rx;

import android.text.TextUtils;

import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.HttpEvent;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.exceptions.HttpCommonException;
import com.cyvaza.cytetia.core.exceptions.HttpParamException;
import com.cyvaza.cytetia.core.exceptions.HttpTokenException;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.ui.UILoadingView;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import java.io.IOException;

import rx.Subscriber;

/**
 * 网络请求中和业务约定的规范部分
 */
public abstract class HttpSubscriber<T> extends Subscriber<HttpResult<T>> {
    /**
     * Optional: every use is null-checked, so a subscriber built with the no-arg constructor shows
     * no loading UI.
     */
    private UILoadingView mUILoadingView;

    public HttpSubscriber() {
        this(null);
    }

    public HttpSubscriber(UILoadingView uiLoadingView) {
        this.mUILoadingView = uiLoadingView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUILoadingView != null) {
            mUILoadingView.showUILoadingView();
        }
    }

    @Override
    public final void onNext(HttpResult<T> httpResult) {

        // The view is hidden before dispatch with true and the server's code and message, even
        // when errcode marks a failure.
        if (mUILoadingView != null) {
            mUILoadingView.hideUILoadingView(true, httpResult.getErrcode(), httpResult.getErrmsg());
        }

        // The token is saved for any errcode, before the success or failure handler runs.
        String token = httpResult.getToken();
        checkUpdateToken(token);

        int errcode = httpResult.getErrcode();
        if (errcode == 0) {

            onSuccess(httpResult.getErrcode(), httpResult.getErrmsg(), httpResult.getData());
            // Event side effects run only on errcode 0 and only after onSuccess returns; a flag
            // value of 1 triggers each refresh.
            HttpEvent event = httpResult.getEvent();
            if (event != null) {
                if (event.getAccountChange() == 1) {
                    UserInfoBiz.updateAccountMoney();
                }
                if (event.getStatChange() == 1) {
                    UserInfoBiz.updateUserStat();
                }
            }

        } else if (errcode == -1) {
            // Failures reported in the body keep the server's code and message; the wrapped
            // exception only marks the category.
            HttpRequestException hre = new HttpRequestException(new HttpParamException());
            hre.setCode(httpResult.getErrcode());
            hre.setMessage(httpResult.getErrmsg());
            onFail(hre);
        } else if (errcode == 100011 || errcode == 200001) {
            HttpRequestException hre = new HttpRequestException(new HttpTokenException());
            hre.setCode(httpResult.getErrcode());
            hre.setMessage(httpResult.getErrmsg());
            onFail(hre);
            // Here onFail runs before the login is cleared, the reverse of the order in onError.
            toLogin();
        } else {
            HttpRequestException hre = new HttpRequestException(new HttpCommonException());
            hre.setCode(httpResult.getErrcode());
            hre.setMessage(httpResult.getErrmsg());
            onFail(hre);
        }
    }

    private void toLogin() {
        LoginSp.getInstance().clear();
        ToastUtils.show("登录失效,请重新登录");
        MainActivity.startForLogout();
    }

    @Override
    public final void onError(Throwable e) {
        String errorMsg = "";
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
            e.printStackTrace();
            errorMsg = "网络异常，请查证";
        } else {
            //内部错误，一般是由于代码编写时产生，需要进行修复
            errorMsg = "内部错误";
        }
        // Errors hide the view with false and code 0, because there is no server code to pass.
        if (mUILoadingView != null) {
            mUILoadingView.hideUILoadingView(false, 0, errorMsg);
        }
        HttpRequestException hre = new HttpRequestException(e);
        hre.setMessage(errorMsg);
        onFail(hre);
    }

    @Override
    public void onCompleted() {

    }

    protected void checkUpdateToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            LoginSp loginSp = LoginSp.getInstance();
            if (!TextUtils.equals(token, loginSp.getToken())) {
                loginSp.setToken(token);
            }
        }
    }

    protected abstract void onSuccess(int code, String message, T data);
    protected abstract void onFail(HttpRequestException e);
}
