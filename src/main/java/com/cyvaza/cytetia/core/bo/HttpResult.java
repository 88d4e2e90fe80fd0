package com.cyvaza.cytetia.core.bo;

/**
 * Envelope of every API answer: errcode 0 means success and data carries the payload. A non-empty
 * token replaces the stored session token, and event flags changes the app should refresh.
 */
public class HttpResult<T> {
    private int errcode;
    private String errmsg;
    private String token;
    private T data;
    private HttpEvent event;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public HttpEvent getEvent() {
        return event;
    }

    public void setEvent(HttpEvent event) {
        this.event = event;
    }
}
