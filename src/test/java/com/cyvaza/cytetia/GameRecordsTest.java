package com.cyvaza.cytetia;

import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {

    @Test
    public void explore() {
        String phone = "13819000101";
        long tA=System.currentTimeMillis();
        AppDriver app = SignIn.newUser(phone);System.out.println("signin ms "+(System.currentTimeMillis()-tA));
        StubState s = StubServers.state();
        StubState.User u = s.userByMobile(Long.parseLong(phone));
        s.playGame(u, 1, true);
        StubState.Game miss = s.playGame(u, 3, false);
        miss.videoUrl = "";
        System.out.print(app.screen());
        long t0=System.currentTimeMillis();app.tap("home_tab_mine");System.out.println("ms "+(System.currentTimeMillis()-t0));
        System.out.print(app.screen());
        t0=System.currentTimeMillis();app.tap("游戏记录");System.out.println("ms "+(System.currentTimeMillis()-t0));
        System.out.print(app.screen());
        app.tap("申诉");
        System.out.print(app.screen());
        app.tap("其他原因");
        System.out.print(app.screen());
        app.tap("ok");
        System.out.print(app.screen());
        app.tap("submit");
        System.out.print(app.screen());
    }
}
