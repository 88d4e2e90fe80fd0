package com.cyvaza.cytetia;

import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;

/** Test helper: an account on the stand-in server, signed in through the app's own phone sign-in. */
public final class SignIn {
    public static final String PASSWORD = "abc12345";

    private SignIn() {
    }

    /** Registers {@code phone} on the server, launches the app and signs in; ends on the home screen. */
    public static AppDriver newUser(String phone) {
        StubServers.start();
        StubServers.state().register(Long.parseLong(phone), MD5Utils.getRoundCutPwdStr(PASSWORD));
        StubServers.state().userByMobile(Long.parseLong(phone)).signIns = 1;
        return new AppDriver().launch().tap("手机号登录").type("mobile", phone).type("password", PASSWORD).tap("登录");
    }
}
