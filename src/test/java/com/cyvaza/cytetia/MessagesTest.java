package com.cyvaza.cytetia;

import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    static long t0 = System.currentTimeMillis();
    static void p(String s) { System.out.println((System.currentTimeMillis() - t0) + "ms " + s); }
    @Test
    public void explore() {
        
        p("start");
        StubServers.start();
        StubServers.state().register(13816000001L, com.cyvaza.cytetia.common.utils.MD5Utils.getRoundCutPwdStr(SignIn.PASSWORD));
        StubServers.state().userByMobile(13816000001L).signIns = 1;
        AppDriver d = new AppDriver().launch(); p("launched");
        d.tap("手机号登录"); p("tap1");
        d.type("mobile", "13816000001"); p("type1");
        d.type("password", SignIn.PASSWORD); p("type2");
        d.tap("登录"); p("login");
        p("signed in");
        StubState s = StubServers.state();
        StubState.User u = s.userByMobile(13816000001L);
        d.tap("home_tab_mine");
        p(d.screen());
        d.tap("punch_card_history");
        p(d.screen() + u.checkins);
    }
}
