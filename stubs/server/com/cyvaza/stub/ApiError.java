/*
 * Stand-in servers (test code): an error answer of the stand-in HTTP API, sent as the app's
 * HttpResult with this errcode and errmsg (-1 params, 100011 token, others common).
 */
package com.cyvaza.stub;

public class ApiError extends RuntimeException {

    public static final int PARAM = -1;
    public static final int TOKEN = 100011;
    public static final int COMMON = 100001;
    public static final int VERIFY = 100002;
    public static final int MOBILE_USED = 100003;
    public static final int NO_ACCOUNT = 100004;
    public static final int NOT_FOUND = 100005;
    public static final int LIMIT = 100006;
    public static final int MONEY = 100007;
    public static final int PLATFORM = 100008;
    public static final int PUNCH_CARD_DONE = 200101;

    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ApiError param(String key) {
        return new ApiError(PARAM, "参数错误: " + key);
    }
}
