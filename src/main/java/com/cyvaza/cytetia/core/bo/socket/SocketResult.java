package com.cyvaza.cytetia.core.bo.socket;

/**
 * One line received from the game socket: an error code, 0 when there is none, and the data.
 */
public class SocketResult {

    private long errcode;
    private SocketResultData data;

    public long getErrcode() {
        return errcode;
    }

    public void setErrcode(long errcode) {
        this.errcode = errcode;
    }

    public SocketResultData getData() {
        return data;
    }

    public void setData(SocketResultData data) {
        this.data = data;
    }
}
