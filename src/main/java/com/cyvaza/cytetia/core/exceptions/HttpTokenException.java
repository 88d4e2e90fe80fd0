/*
 * Unchecked exception for token validation failures that can carry an HttpResult, which
 * getHttpResult returns; the no-arg constructor leaves both the result and the message null.
 */
package com.cyvaza.cytetia.core.exceptions;

import com.cyvaza.cytetia.core.bo.HttpResult;

/**
 * @ClassName HttpTokenException
 * @Description Token验证异常处理
 */
public class HttpTokenException extends RuntimeException {

    private HttpResult mHttpResult;

    public HttpTokenException() {
        super();
    }

    public HttpTokenException(HttpResult result) {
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
