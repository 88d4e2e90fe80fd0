package com.cyvaza.cytetia;

import android.webkit.WebView;

import com.cyvaza.cytetia.core.sp.InstallSp;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.account.*;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsScratchTmp {
    static void p(AppDriver d, String step) {
        System.out.println("> " + step + "\n" + d.screen());
    }

    @Test
    public void explore() {
        StubServers.start();
        StubServers.state().register(13811000002L, com.cyvaza.cytetia.common.utils.MD5Utils.getRoundCutPwdStr("abc12345"));
        StubServers.state().userByMobile(13811000002L).signIns = 1;
        AppDriver d = new AppDriver().launch();
        d.tap("手机号登录"); p(d, "mobile");
        d.type("mobile", "1381100"); d.type("password", "abc12345"); d.tap("登录"); p(d, "bad phone");
        d.type("mobile", "13811000002"); d.type("password", ""); d.tap("登录"); p(d, "empty pwd");
        d.type("password", "wrong1234"); d.tap("登录"); p(d, "wrong pwd");
        d.tap("《用户注册协议》"); p(d, "agreement");
        WebView w = (WebView) d.current().findViewById(R.id.web_view);
        System.out.println("WEB " + shadowOf(w).getLastLoadDataWithBaseURL());
        d.back();
        d.type("password", "abc12345"); d.tap("登录"); p(d, "good");
        System.out.println("token=" + LoginSp.getInstance().getToken() + " login=" + LoginSp.getInstance().isLogin() + " phone=" + UserInfoSp.getInstance().getPhone());
        // debug
        DebugActivity.start(d.current()); d.settle(); p(d, "debug");
        d.tap("change_host_url"); p(d, "flip1"); System.out.println("host " + InstallSp.getInstance().getHostUrl());
        d.tap("change_host_url"); p(d, "flip2"); System.out.println("host " + InstallSp.getInstance().getHostUrl());
        d.back();
        // private protocol
        com.cyvaza.cytetia.ui.activitys.common.PrivateProtocolActivity.start(d.current()); d.settle(); p(d, "private");
        w = (WebView) d.current().findViewById(R.id.web_view);
        System.out.println("WEB " + shadowOf(w).getLastLoadDataWithBaseURL());
        d.back();
        // change
        MobileChangeActivity.start(d.current()); d.settle(); p(d, "change");
        d.type("mobile", "13811000003"); d.tap("btn_get_mobile_code"); d.type("mobile_code", "000000"); d.tap("btn_bind"); p(d, "change wrong code");
        d.type("mobile_code", "123456"); d.tap("btn_bind"); p(d, "change ok");
        System.out.println("phone=" + UserInfoSp.getInstance().getPhone() + " server=" + StubServers.state().userByMobile(13811000003L));
        MobileUnbindActivity.start(d.current()); d.settle(); p(d, "unbind");
        d.tap("btn_get_mobile_code"); d.type("mobile_code", "123456"); d.tap("btn_bind"); p(d, "unbind ok");
        System.out.println("phone=" + UserInfoSp.getInstance().getPhone());
        MobileBindActivity.start(d.current(), null); d.settle(); p(d, "bind");
        d.type("mobile", "13811000004"); d.tap("btn_get_mobile_code"); d.type("mobile_code", "123456"); d.tap("btn_bind"); p(d, "bind ok");
        System.out.println("phone=" + UserInfoSp.getInstance().getPhone());
        MobileBindActivity.start(d.current(), null); d.settle(); p(d, "bind2");
        d.tap("跳过"); p(d, "bind skip");
        // expired token
        StubServers.state().expireAllSessions();
        d.tap("home_tab_mine"); p(d, "after expiry");
        System.out.println("token=" + LoginSp.getInstance().getToken() + " login=" + LoginSp.getInstance().isLogin());
    }
}
