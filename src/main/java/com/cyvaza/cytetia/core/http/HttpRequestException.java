package com.cyvaza.cytetia.core.http;

/**
 * What a failed request hands to its callback: the server's errcode (0 when the request never got
 * an answer), a message for the user, and the original error as the cause.
 */
public class HttpRequestException extends RuntimeException {

    private int code;
    private String message;

    public HttpRequestException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
