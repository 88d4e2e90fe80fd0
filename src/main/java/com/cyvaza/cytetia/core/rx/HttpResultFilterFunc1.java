/*
 * Rx map step that checks the errcode of each HttpResult. Errcode 0 passes the result through
 * after saving any new token. Errcode -1, the two token codes and every other nonzero code become
 * thrown exceptions, so the stream's error path handles them; for example, 200001 throws
 * HttpTokenException.
 */
package com.cyvaza.cytetia.core.rx;

import android.text.TextUtils;

import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.exceptions.HttpCommonException;
import com.cyvaza.cytetia.core.exceptions.HttpParamException;
import com.cyvaza.cytetia.core.exceptions.HttpTokenException;
import com.cyvaza.cytetia.core.sp.LoginSp;

import rx.functions.Func1;

/**
 * 过滤错误的类，做统一处理
 */

public class HttpResultFilterFunc1<T> implements Func1<HttpResult<T>, HttpResult<T>>{
    @Override
    public HttpResult<T> call(HttpResult<T> httpResult) {
        int errcode = httpResult.getErrcode();
        if (errcode == 0) {
            String token = httpResult.getToken();
            checkUpdateToken(token);
            return httpResult;
        } else if (errcode == -1) {
            throw new HttpParamException(httpResult);
        } else if (errcode == 100011 || errcode == 200001) {
            throw new HttpTokenException(httpResult);
        } else {
            throw new HttpCommonException(httpResult);
        }
    }

    /**
     * Writes the token only when it is non-empty and differs from the stored one, so an empty
     * token never overwrites a saved login.
     */
    protected void checkUpdateToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            LoginSp loginSp = LoginSp.getInstance();
            if (!TextUtils.equals(token, loginSp.getToken())) {
                loginSp.setToken(token);
            }
        }
    }
}
