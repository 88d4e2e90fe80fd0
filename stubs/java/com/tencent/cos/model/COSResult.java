/*
 * Stand-in for Tencent COS's result base (com.tencent.cos), for this build only: code 0 on
 * success, otherwise the HTTP status or -1 when the server could not be reached; msg explains.
 */
package com.tencent.cos.model;

public class COSResult {

    public int code;
    public String msg;
}
