/*
 * Unchecked exception for bad request parameters that can carry an HttpResult, which getHttpResult
 * returns; the no-arg constructor leaves both the result and the message null.
 */
package com.cyvaza.cytetia.core.exceptions;

import com.cyvaza.cytetia.core.bo.HttpResult;

/**
 * @ClassName HttpParamException
 * @Description 传参错误异常处理
 */
public class HttpParamException extends RuntimeException {

    private HttpResult mHttpResult;

    public HttpParamException() {
        super();
    }

    public HttpParamException(HttpResult result) {
        this.mHttpResult = result;
    }

    public HttpResult getHttpResult() {
        return mHttpResult;
    }

    @Override
    public String getMessage() {
        // Uses the carried result's errmsg when there is one, otherwise falls back to the standard
        // RuntimeException message.
        return mHttpResult != null ? mHttpResult.getErrmsg() : super.getMessage();
    }

}
