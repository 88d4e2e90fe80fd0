/*
 * Stand-in servers (test code): AccountApi's endpoints of the stand-in HTTP API: sign-in with the
 * phone and the password as LoginBiz sends it, registration with an SMS code, password reset, and
 * bind/change/unbind of the phone. Third-party sign-in is refused. The SMS code is the state's
 * smsCode, returned as the code call's data and logged.
 */
package com.cyvaza.stub;

final class AccountHandler {

    private AccountHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("account/signin", r -> {
            long mobile = mobile(r);
            String password = r.needStr("password");
            StubState.User u = s.userByMobile(mobile);
            if (u == null || !u.password.equals(password)) {
                throw new ApiError(ApiError.COMMON, "手机号或密码错误");
            }
            return signedIn(r, s, u);
        });
        http.route("account/other/signin", r -> {
            r.needStr("type");
            throw new ApiError(ApiError.PLATFORM, "暂不支持第三方登录");
        });
        http.route("account/signup/code", r -> {
            long mobile = mobile(r);
            if (s.userByMobile(mobile) != null) throw new ApiError(ApiError.MOBILE_USED, "该手机号已注册");
            return new com.google.gson.JsonPrimitive(s.sendCode("signup", String.valueOf(mobile)));
        });
        http.route("account/signup", r -> {
            long mobile = mobile(r);
            String password = r.needStr("password");
            String verify = r.needStr("verify");
            synchronized (s) {
                if (s.userByMobile(mobile) != null) throw new ApiError(ApiError.MOBILE_USED, "该手机号已注册");
                if (!s.checkCode("signup", String.valueOf(mobile), verify)) {
                    throw new ApiError(ApiError.VERIFY, "验证码错误");
                }
                return signedIn(r, s, s.register(mobile, password));
            }
        });
        http.route("account/password/code", r -> {
            long mobile = mobile(r);
            if (s.userByMobile(mobile) == null) throw new ApiError(ApiError.NO_ACCOUNT, "该手机号未注册");
            return new com.google.gson.JsonPrimitive(s.sendCode("password", String.valueOf(mobile)));
        });
        http.route("account/password/reset", r -> {
            long mobile = mobile(r);
            String password = r.needStr("password");
            String verify = r.needStr("verify");
            synchronized (s) {
                StubState.User u = s.userByMobile(mobile);
                if (u == null) throw new ApiError(ApiError.NO_ACCOUNT, "该手机号未注册");
                if (!s.checkCode("password", String.valueOf(mobile), verify)) {
                    throw new ApiError(ApiError.VERIFY, "验证码错误");
                }
                u.password = password;
                return signedIn(r, s, u);
            }
        });
        http.route("account/bind/code", r -> {
            r.user();
            long mobile = mobile(r);
            if (s.userByMobile(mobile) != null) throw new ApiError(ApiError.MOBILE_USED, "该手机号已被绑定");
            return new com.google.gson.JsonPrimitive(s.sendCode("bind", String.valueOf(mobile)));
        });
        http.route("account/bind", r -> phoneChange(r, s, "bind", false));
        http.route("account/change/code", r -> {
            r.user();
            long mobile = mobile(r);
            if (s.userByMobile(mobile) != null) throw new ApiError(ApiError.MOBILE_USED, "该手机号已被绑定");
            return new com.google.gson.JsonPrimitive(s.sendCode("change", String.valueOf(mobile)));
        });
        http.route("account/change", r -> phoneChange(r, s, "change", false));
        http.route("account/unbind/code", r -> {
            StubState.User u = r.user();
            long mobile = mobile(r);
            if (u.mobile != mobile) throw new ApiError(ApiError.COMMON, "不是当前绑定的手机号");
            return new com.google.gson.JsonPrimitive(s.sendCode("unbind", String.valueOf(mobile)));
        });
        http.route("account/unbind", r -> phoneChange(r, s, "unbind", true));
    }

    static long mobile(Req r) {
        String m = r.needStr("mobile");
        if (!m.matches("1\\d{10}")) throw new ApiError(ApiError.PARAM, "手机号格式错误");
        return Long.parseLong(m);
    }

    static com.google.gson.JsonObject signedIn(Req r, StubState s, StubState.User u) {
        r.user = u;
        r.answerToken = s.newSession(u);
        return Views.user(s, u, u);
    }

    private static com.google.gson.JsonObject phoneChange(Req r, StubState s, String purpose, boolean unbind) {
        StubState.User u = r.user();
        long mobile = mobile(r);
        String verify = r.needStr("verify");
        synchronized (s) {
            if (unbind) {
                if (u.mobile != mobile) throw new ApiError(ApiError.COMMON, "不是当前绑定的手机号");
            } else if (s.userByMobile(mobile) != null) {
                throw new ApiError(ApiError.MOBILE_USED, "该手机号已被绑定");
            }
            if (!s.checkCode(purpose, String.valueOf(mobile), verify)) {
                throw new ApiError(ApiError.VERIFY, "验证码错误");
            }
            u.mobile = unbind ? 0 : mobile;
        }
        return Views.user(s, u, u);
    }
}
