package com.cyvaza.cytetia;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScratchTmp {
    void p(AppDriver d, String what) { System.out.println("### " + what); System.out.print(d.screen()); }

    @Test
    public void explore() {
        long t = System.currentTimeMillis();
        AppDriver d = SignIn.newUser("13812000003");
        System.out.println("signin ms " + (System.currentTimeMillis() - t));
        p(d, "home");
        ViewPager vp = d.current().findViewById(R.id.home_banner);
        vp.getChildAt(0).performClick();
        d.settle();
        p(d, "banner tap");
        WebView wv = d.current().findViewById(R.id.web_view);
        System.out.println("loaded " + shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).getWebChromeClient().onReceivedTitle(wv, "Help");
        p(d, "title");
        d.back();
        p(d, "back");
        d.tap("White Rabbit");
        p(d, "busy room");
        d.back();
        p(d, "back");
        StubServers.state().setRoomStatus(1, 0);
        d.tap("Brown Bear");
        p(d, "maintenance? (status before refresh)");
        StubServers.state().setRoomStatus(1, 1);
        d.tap("消息");
        p(d, "msgs");
        d.back();
        d.tap("我的");
        p(d, "mine");
        d.tap("common_question_answers");
        p(d, "help");
        d.back();
        d.back();
        p(d, "home again");
        MainActivity.startUrl(d.current(), "cytetia://selfAddressList");
        d.settle();
        p(d, "deeplink address");
        d.back();
        MainActivity.startUrl(d.current(), "cytetia://gameMachineInfo?_json_={\"dmId\":3}");
        d.settle();
        p(d, "deeplink game");
        d.back();
        MainActivity.startUrl(d.current(), "cytetia://url?_json_={\"url\":\"https://api.example/page/help\"}");
        d.settle();
        p(d, "deeplink url");
        d.back();
        d.current().startService(com.cyvaza.cytetia.core.service.AppService.getPushMessage(d.current(), "cytetia://selfDollList"));
        d.settle();
        p(d, "push");
        d.back();
        StubServers.state().addUserMessage(StubServers.state().userByMobile(13812000003L), "hello", "");
        StubServers.state().winDoll(StubServers.state().register(13812000099L, "x"), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        d.settle();
        p(d, "after sync");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        d.settle();
        p(d, "after sync2");
        d.back();
        p(d, "back1");
        d.back();
        p(d, "back2");
        System.out.println("total ms " + (System.currentTimeMillis() - t));
    }
}
