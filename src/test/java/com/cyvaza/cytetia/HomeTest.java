package com.cyvaza.cytetia;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.service.AppService;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.ui.activitys.account.MobileLoginActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameActivity;
import com.cyvaza.cytetia.ui.activitys.h5.BrowserActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.user.AddressManagerActivity;
import com.cyvaza.cytetia.ui.user.MineActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen, sign-out, deep links, web pages, background service, tips, update check, channel and network. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private static StubState state() {
        return StubServers.state();
    }

    private static void assertOn(AppDriver d, Class<?> screen) {
        assertEquals(d.screen(), screen, d.current() == null ? null : d.current().getClass());
    }

    /** Pulls the home list down: the layout tells its listener, as it does at the end of a pull. */
    private static void pullToRefresh(AppDriver d) {
        SwipeRefreshLayout layout = d.current().findViewById(R.id.swipe_refresh_layout);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        d.settle();
        assertFalse(layout.isRefreshing());
    }

    private static void openSettings(AppDriver d) {
        d.tap("我的");
        d.tap("icon");
    }

    /** After sign-in the home shows banner, rooms with doll and state, and tabs; a room opens its game; back twice exits. */
    @Test
    public void homeShowsBannerRoomsAndTabs() {
        AppDriver d = SignIn.newUser("13812001001");
        assertOn(d, MainActivity.class);
        ViewPager banner = d.current().findViewById(R.id.home_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getAdapter().getCount());
        List<String> texts = d.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("[Brown Bear]", "[空闲中]", "[20币/次]",
                "[White Rabbit]", "[游戏中]", "[30币/次]", "首页", "[消息]", "[我的]")));

        d.tap("White Rabbit");
        assertOn(d, GameActivity.class);
        assertTrue(d.texts().contains("White Rabbit"));
        d.back();
        assertOn(d, MainActivity.class);

        d.tap("消息");
        assertOn(d, UserMessageActivity.class);
        d.back();
        d.tap("我的");
        assertOn(d, MineActivity.class);
        d.back();

        d.back();
        assertTrue(d.texts().contains("toast: 再按一次退出"));
        assertOn(d, MainActivity.class);
        d.back();
        assertNull(d.current());
    }

    /** A pull reloads the rooms' states; a room under maintenance only says so. */
    @Test
    public void refreshAndMaintenance() {
        AppDriver d = SignIn.newUser("13812001002");
        try {
            state().setRoomStatus(1, 0);
            pullToRefresh(d);
            assertTrue(d.texts().contains("[维护中]"));
            d.tap("Brown Bear");
            assertOn(d, MainActivity.class);
            assertTrue(d.texts().toString(), d.texts().toString().contains("维护中"));
        } finally {
            state().setRoomStatus(1, 1);
        }
        pullToRefresh(d);
        assertTrue(d.texts().contains("[空闲中]"));
        assertFalse(d.texts().contains("[维护中]"));
    }

    /** Sign-out from the settings clears the session and returns to sign-in; an expired session does the same from anywhere. */
    @Test
    public void signOut() {
        AppDriver d = SignIn.newUser("13812001003");
        openSettings(d);
        d.tap("退出登录").tap("确定");
        assertOn(d, MobileLoginActivity.class);
        assertFalse(LoginSp.getInstance().isLogin());
        assertEquals("", LoginSp.getInstance().getToken());
        // A new start does not go home by itself any more.
        d = new AppDriver().launch();
        assertFalse(d.current() instanceof MainActivity);

        // Without a context: the server ends the session and the service's next sync signs out.
        d = SignIn.newUser("13812001004");
        state().expireAllSessions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        d.settle();
        assertOn(d, MobileLoginActivity.class);
        assertFalse(LoginSp.getInstance().isLogin());
    }

    /** startUrl hands scheme links to SystemConfigBiz, which opens the page named. */
    @Test
    public void deepLinks() {
        AppDriver d = SignIn.newUser("13812001005");
        MainActivity.startUrl(d.current(), "cytetia://selfAddressList");
        assertOn(d.settle(), AddressManagerActivity.class);
        MainActivity.startUrl(d.current(), "cytetia://home");
        assertOn(d.settle(), MainActivity.class);
        MainActivity.startUrl(d.current(), "cytetia://gameMachineInfo?_json_={\"dmId\":3}");
        assertOn(d.settle(), GameActivity.class);
        assertTrue(d.texts().contains("Yellow Duck"));
        MainActivity.startUrl(d.current(), "cytetia://url?_json_={\"url\":\"https://api.example/page/help\"}");
        assertOn(d.settle(), BrowserActivity.class);
        assertEquals("https://api.example/page/help",
                shadowOf((WebView) d.current().findViewById(R.id.web_view)).getLastLoadedUrl());
        // A link of another app is ignored.
        MainActivity.startUrl(d.current(), "other://selfAddressList");
        assertOn(d.settle(), MainActivity.class);
    }

    /** The banner opens its page in the browser, which shows the page's title and opens the app's own links. */
    @Test
    public void browserShowsPageTitle() {
        AppDriver d = SignIn.newUser("13812001006");
        ViewPager banner = d.current().findViewById(R.id.home_banner);
        banner.getChildAt(0).performClick();
        d.settle();
        assertOn(d, BrowserActivity.class);
        WebView web = d.current().findViewById(R.id.web_view);
        assertEquals("https://api.example/page/help", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Help");
        assertTrue(d.texts().contains("Help"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "");
        assertTrue(d.texts().contains("Help"));

        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://api.example/page/invite"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "cytetia://selfDollList"));
        assertOn(d.settle(), UserWawaActivity.class);
    }

    /** AppService syncs the unread count and others' catches, and opens a pushed link. */
    @Test
    public void serviceSyncsMessagesAndOpensPush() {
        AppDriver d = SignIn.newUser("13812001007");
        assertTrue(d.texts().contains("[1]"));
        StubState.User me = state().userByMobile(13812001007L);
        StubState.User other = state().register(13812001008L, "x");
        other.nickName = "Lucky Catcher";
        state().winDoll(other, 3);
        state().addUserMessage(me, "hello", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        d.settle();
        assertTrue(d.texts().contains("[2]"));
        state().winDoll(other, 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        List<String> texts = d.settle().texts();
        assertTrue(texts.toString(), texts.toString().contains("Lucky Catcher"));

        d.current().startService(AppService.getPushMessage(d.current(), "cytetia://selfDollList"));
        assertOn(d.settle(), UserWawaActivity.class);
    }

    /** The server's sign-up tip shows once, on the new account's first visit home. */
    @Test
    public void tipShownOnce() {
        StubServers.start();
        state().register(13812001009L, MD5Utils.getRoundCutPwdStr(SignIn.PASSWORD)).signIns = 0;
        AppDriver d = new AppDriver().launch().tap("手机号登录").type("mobile", "13812001009")
                .type("password", SignIn.PASSWORD).tap("登录").tap("跳过");
        assertOn(d, MainActivity.class);
        assertTrue(d.texts().contains("注册成功, 送您100游戏币!"));
        d.tap("我知道了");
        assertTrue(state().userByMobile(13812001009L).tipsRead.contains(1));
        d = new AppDriver().launch();
        assertOn(d, MainActivity.class);
        assertFalse(d.texts().contains("注册成功, 送您100游戏币!"));
    }

    /** The update checker fetches on a thread of its own, which settle() can't see: wait for its dialog. */
    private static boolean offersUpdate(AppDriver d) {
        for (int i = 0; i < 20 && !d.texts().contains("[立即更新]"); i++) {
            d.settle();
        }
        return d.texts().contains("[立即更新]");
    }

    /** The settings check says there is no newer version; a newer one is offered, forced without a cancel. */
    @Test
    public void updateCheck() {
        AppDriver d = SignIn.newUser("13812001010");
        JsonObject update = state().catalogue.getAsJsonObject("update");
        assertFalse(d.texts().contains("[立即更新]"));
        openSettings(d);
        d.tap("检查更新");
        assertTrue(d.texts().contains("toast: 已经是最新版本"));
        try {
            // Level 0 is not pushed at the start, but the settings check offers the higher version.
            update.addProperty("versionNum", 2);
            update.addProperty("versionString", "1.1.0");
            d.tap("检查更新");
            assertTrue(d.texts().toString(), offersUpdate(d) && d.texts().contains("[以后再说]"));
            d.tap("以后再说");
            d = new AppDriver().launch();
            assertOn(d, MainActivity.class);
            assertFalse(d.texts().contains("[立即更新]"));
            // Level 2 is forced: offered from the start, with no way to put it off.
            update.addProperty("level", 2);
            d = new AppDriver().launch();
            assertTrue(d.texts().toString(), offersUpdate(d));
            assertFalse(d.texts().contains("[以后再说]"));
        } finally {
            update.addProperty("level", 0);
            update.addProperty("versionNum", 1);
            update.addProperty("versionString", "1.0.0");
        }
    }

    /** The install channel reaches the server; going offline is announced and refuses a checked tap. */
    @Test
    public void channelAndNetwork() {
        AppDriver d = SignIn.newUser("13812001011");
        assertEquals("official/net.gkzww.wwj", state().userByMobile(13812001011L).device.get("pushType"));

        d.tap("Brown Bear");
        assertOn(d, GameActivity.class);
        Intent lost = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        RuntimeEnvironment.getApplication().sendBroadcast(lost);
        List<String> texts = d.settle().texts();
        assertTrue(texts.toString(), texts.contains("toast: 网络连接已断开"));
        d.back();

        MainActivity.startUrl(d.current(), "cytetia://selfAddressList");
        d.settle().tap("添加");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        texts = d.tap("保存").texts();
        assertTrue(texts.toString(), texts.contains("toast: 网络不可用，请检查网络设置"));
    }
}
