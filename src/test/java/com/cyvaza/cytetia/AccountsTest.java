/*
 * Drives the app's account screens under Robolectric through AppDriver, with StubServers holding
 * the server-side users, codes and texts. A test seeds users with account() and moves between
 * screens with tap, type and settle. It then checks what is shown, the current activity, the saved
 * LoginSp, UserInfoSp and InstallSp values, and the users in StubServers' state. The phone,
 * password and code rules are also checked directly against LoginValidatorHelper, using the latest
 * toast as the message shown.
 */
package com.cyvaza.cytetia;

import android.webkit.WebView;
import android.widget.TextView;

import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.events.SetInviteCodeSuccessEvent;
import com.cyvaza.cytetia.core.sp.InstallSp;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.LoginValidatorHelper;
import com.cyvaza.cytetia.ui.activitys.account.DebugActivity;
import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.account.MobileBindActivity;
import com.cyvaza.cytetia.ui.activitys.account.MobileChangeActivity;
import com.cyvaza.cytetia.ui.activitys.account.MobileLoginActivity;
import com.cyvaza.cytetia.ui.activitys.account.MobileRegisterActivity;
import com.cyvaza.cytetia.ui.activitys.account.MobileUnbindActivity;
import com.cyvaza.cytetia.ui.activitys.account.RegisterAgreementActivity;
import com.cyvaza.cytetia.ui.activitys.common.PrivateProtocolActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, registration, password, phone, invite code, agreements, debug host. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    /**
     * Registers a user with the password already put through MD5Utils.getRoundCutPwdStr, the form
     * the server stores, so the app can sign in with the plain password. A signIns value of 0
     * sends that user's first sign-in to the invite code screen, while 1 goes straight home.
     */
    private static StubState.User account(long phone, String password, int signIns) {
        StubServers.start();
        StubState.User u = StubServers.state().register(phone, MD5Utils.getRoundCutPwdStr(password));
        u.signIns = signIns;
        return u;
    }

    private static void assertShown(AppDriver d, String text) {
        List<String> shown = d.texts();
        // The failure message lists every shown text, so a miss reveals what was on screen.
        assertTrue(text + " in " + shown, shown.contains(text));
    }

    /**
     * Reads the current text of a TextView in the front activity; the id must name a TextView or
     * the cast fails.
     */
    private static String field(AppDriver d, int id) {
        return ((TextView) d.current().findViewById(id)).getText().toString();
    }

    @Test
    public void signInWithPhoneAndPassword() {
        account(13811000401L, SignIn.PASSWORD, 1);
        // A ten-digit number is refused with the phone toast even with the right password.
        AppDriver d = new AppDriver().launch().tap("手机号登录")
                .type("mobile", "1381100040").type("password", SignIn.PASSWORD).tap("登录");
        assertShown(d, "toast: 请输入正确的手机号");
        // With a valid phone but an empty password, the app stays on MobileLoginActivity.
        d.type("mobile", "13811000401").type("password", "").tap("登录");
        assertShown(d, "toast: 请输入密码");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        d.type("password", SignIn.PASSWORD).tap("登录");
        assertEquals(MainActivity.class, d.current().getClass());
        // Reaching MainActivity alone is not enough; the login flag must also be saved.
        assertTrue(LoginSp.getInstance().isLogin());
        // After a logout the phone sign-in opens with the last phone filled in.
        MainActivity.startForLogout(d.current());
        d.settle();
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        assertEquals("13811000401", field(d, R.id.mobile));
    }

    @Test
    public void registerWithSmsCode() {
        AppDriver d = new AppDriver().launch().tap("手机号登录").tap("注册")
                .type("mobile", "13811000402").tap("btn_get_mobile_code");
        assertShown(d, "toast: 验证码已发送");
        // Asking for a code starts a countdown: the button is disabled and its label is digits
        // followed by S.
        assertFalse(d.current().findViewById(R.id.btn_get_mobile_code).isEnabled());
        assertTrue(field(d, R.id.btn_get_mobile_code).matches("\\d+S"));
        d.type("mobile_code", "000000").type("password", "newuser12").tap("注册");
        assertShown(d, "toast: 验证码错误");
        // A wrong code must leave no account behind on the server.
        assertNull(StubServers.state().userByMobile(13811000402L));
        // The stand-in's code was used up by the wrong try: ask again, then register.
        d.tap("btn_get_mobile_code").type("mobile_code", StubServers.state().smsCode).tap("注册");
        StubState.User u = StubServers.state().userByMobile(13811000402L);
        assertNotNull(u);
        // The server keeps the hashed password, and the token the app saved belongs to the new
        // user.
        assertEquals(MD5Utils.getRoundCutPwdStr("newuser12"), u.password);
        assertEquals(u, StubServers.state().userByToken(LoginSp.getInstance().getToken()));
        // A first sign-in without invite status goes on to the invite code screen.
        assertEquals(SetInviteCodeActivity.class, d.current().getClass());
    }

    @Test
    public void resetPassword() {
        account(13811000403L, "oldpass12", 1);
        // The forgot-password screen carries over the phone typed on the sign-in screen.
        AppDriver d = new AppDriver().launch().tap("手机号登录").type("mobile", "13811000403").tap("忘记密码？");
        assertEquals("13811000403", field(d, R.id.mobile));
        // The password short has five characters, below the eight-character minimum.
        d.tap("btn_get_mobile_code").type("mobile_code", "123456").type("password", "short").tap("btn_complete");
        assertShown(d, "toast: 密码长度为8-15位");
        d.type("password", "newpass12").tap("btn_complete");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        assertShown(d, "toast: 修改成功");
        // After the reset, the old password must fail and the new one succeed.
        d.type("password", "oldpass12").tap("登录");
        assertShown(d, "toast: 手机号或密码错误");
        d.type("password", "newpass12").tap("登录");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    @Test
    public void changeUnbindAndBindPhone() {
        AppDriver d = SignIn.newUser("13811000404");
        assertEquals("13811000404", UserInfoSp.getInstance().getPhone());
        MobileChangeActivity.start(d.current());
        // A wrong code must leave the saved phone unchanged.
        d.settle().type("mobile", "13811000405").tap("btn_get_mobile_code").type("mobile_code", "999999").tap("btn_bind");
        assertShown(d, "toast: 验证码错误");
        assertEquals("13811000404", UserInfoSp.getInstance().getPhone());
        d.tap("btn_get_mobile_code").type("mobile_code", "123456").tap("btn_bind");
        // A successful change updates both the local phone and the server's lookup by phone.
        assertEquals("13811000405", UserInfoSp.getInstance().getPhone());
        assertNotNull(StubServers.state().userByMobile(13811000405L));

        MobileUnbindActivity.start(d.current());
        d.settle();
        assertEquals("13811000405", field(d, R.id.mobile));
        // The unbind screen reuses the btn_bind id for its confirm button.
        d.tap("btn_get_mobile_code").type("mobile_code", "123456").tap("btn_bind");
        // Unbinding leaves an empty phone locally and removes the number from the server's lookup.
        assertEquals("", UserInfoSp.getInstance().getPhone());
        assertNull(StubServers.state().userByMobile(13811000405L));

        // With null as the second argument the bind screen offers a skip, and both binding and
        // skipping lead to MainActivity.
        MobileBindActivity.start(d.current(), null);
        d.settle();
        assertShown(d, "[跳过]");
        d.type("mobile", "13811000406").tap("btn_get_mobile_code").type("mobile_code", "123456").tap("btn_bind");
        assertEquals("13811000406", UserInfoSp.getInstance().getPhone());
        assertEquals(MainActivity.class, d.current().getClass());
        MobileBindActivity.start(d.current(), null);
        d.settle().tap("跳过");
        assertEquals(MainActivity.class, d.current().getClass());
    }

    public static class InviteEvents {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(SetInviteCodeSuccessEvent event) {
            seen.add(event);
        }
    }

    @Test
    public void inviteCodeAfterFirstSignIn() {
        // The inviter has signed in before, while the invitee has signIns 0, so the invitee's
        // sign-in stops at the invite code screen.
        StubState.User inviter = account(13811000407L, SignIn.PASSWORD, 1);
        account(13811000408L, SignIn.PASSWORD, 0);
        InviteEvents events = new InviteEvents();
        AppDriver d = new AppDriver().launch();
        // Registered before sign-in, so any success event posted during the flow is caught.
        Bus.register(events);
        d.tap("手机号登录").type("mobile", "13811000408").type("password", SignIn.PASSWORD).tap("登录");
        assertEquals(SetInviteCodeActivity.class, d.current().getClass());
        // Seven digits fail the format check; eight digits that match no user fail on the server
        // and post no event.
        d.type("invite_code", "1234567").tap("提交");
        assertShown(d, "toast: 邀请码为8位数字");
        d.type("invite_code", "99999999").tap("提交");
        assertShown(d, "toast: 邀请码提交失败");
        assertTrue(events.seen.isEmpty());
        d.type("invite_code", inviter.inviteCode).tap("提交");
        assertShown(d, "toast: 邀请码提交成功");
        // Exactly one event is posted per successful submit, and the server records the inviter's
        // code on the invitee.
        assertEquals(1, events.seen.size());
        assertEquals(inviter.inviteCode, StubServers.state().userByMobile(13811000408L).invitedBy);
        d.tap("立即使用");
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(LoginSp.getInstance().isLogin());
        Bus.unregister(events);
    }

    @Test
    public void inviteCodeSkipGoesHome() {
        account(13811000409L, SignIn.PASSWORD, 0);
        AppDriver d = new AppDriver().launch().tap("手机号登录")
                .type("mobile", "13811000409").type("password", SignIn.PASSWORD).tap("登录");
        assertEquals(SetInviteCodeActivity.class, d.current().getClass());
        // On the invite screen the login is not saved yet; skipping saves it along with the phone.
        assertFalse(LoginSp.getInstance().isLogin());
        d.tap("跳过");
        assertEquals(MainActivity.class, d.current().getClass());
        assertTrue(LoginSp.getInstance().isLogin());
        assertEquals("13811000409", UserInfoSp.getInstance().getPhone());
    }

    @Test
    public void platformSignInRefused() {
        AppDriver d = new AppDriver().launch();
        // Each of the three third-party buttons must show the same refusal toast and leave the
        // user on LoginActivity.
        for (String platform : new String[]{"微信登录", "QQ登录", "微博登录"}) {
            d.tap(platform);
            assertShown(d, "toast: platform not available");
            assertEquals(LoginActivity.class, d.current().getClass());
        }
        assertFalse(LoginSp.getInstance().isLogin());
    }

    private static String webText(AppDriver d) {
        WebView web = d.current().findViewById(R.id.web_view);
        // Null when the WebView never received loadDataWithBaseURL; otherwise the data string of
        // the last such call, as recorded by Robolectric's shadow.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void agreementAndPrivateProtocolShowServerText() {
        StubServers.start();
        JsonObject texts = StubServers.state().catalogue.getAsJsonObject("texts");
        // Taking the register text out of the catalogue makes the agreement load fail.
        JsonElement register = texts.remove("register");
        AppDriver d;
        try {
            d = new AppDriver().launch().tap("《用户注册协议》");
            assertEquals(RegisterAgreementActivity.class, d.current().getClass());
            assertShown(d, "[加载失败，点击重试]");
            assertNull(webText(d));
        } finally {
            texts.add("register", register);
        }
        d.tap("加载失败，点击重试");
        // After the retry, the WebView holds exactly the server's register text and the failure
        // label is gone.
        assertEquals(register.getAsString(), webText(d));
        assertFalse(d.texts().contains("[加载失败，点击重试]"));

        PrivateProtocolActivity.start(d.current());
        d.settle();
        // The private protocol screen shows the catalogue's privacy text.
        assertEquals(texts.get("privacy").getAsString(), webText(d));
    }

    @Test
    public void debugHostSwitch() {
        AppDriver d = new AppDriver().launch();
        DebugActivity.start(d.current());
        d.settle();
        // The label prefix shows which host is active. Each tap on change_host_url toggles between
        // HOST_REMOTE and HOST_LOCAL and saves the choice in InstallSp, so two taps return to the
        // start.
        assertEquals("外网：" + DebugActivity.HOST_REMOTE, field(d, R.id.host_url));
        d.tap("change_host_url");
        assertEquals(DebugActivity.HOST_LOCAL, InstallSp.getInstance().getHostUrl());
        assertEquals("内网：" + DebugActivity.HOST_LOCAL, field(d, R.id.host_url));
        d.tap("change_host_url");
        assertEquals(DebugActivity.HOST_REMOTE, InstallSp.getInstance().getHostUrl());
        assertEquals("外网：" + DebugActivity.HOST_REMOTE, field(d, R.id.host_url));
    }

    @Test
    public void loginValidatorRules() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // Each row holds an input, the expected result and the expected toast, with null meaning
        // no toast. Inputs are rejected when empty, ten or twelve digits long, starting with 12 or
        // 154, or containing a letter; accepted examples start with 138, 147 and 177.
        Object[][] mobiles = {{"", false, "请输入手机号"}, {"1381100040", false, "请输入正确的手机号"},
                {"138110004012", false, "请输入正确的手机号"}, {"12811000401", false, "请输入正确的手机号"},
                {"15411000401", false, "请输入正确的手机号"}, {"1381100040a", false, "请输入正确的手机号"},
                {"13811000401", true, null}, {"14711000401", true, null}, {"17711000401", true, null}};
        for (Object[] m : mobiles) {
            // Resetting before each row makes a null toast mean this input showed none.
            ShadowToast.reset();
            // The input is the assertion message, so a failure names its row.
            assertEquals((String) m[0], m[1], LoginValidatorHelper.mobile(c, (String) m[0]));
            assertEquals((String) m[0], m[2], ShadowToast.getTextOfLatestToast());
        }
        // Lengths 7 and 16 fail while 8 and 15 pass, so both limits are inclusive.
        Object[][] passwords = {{"", false, "请输入密码"}, {"abcdefg", false, "密码长度为8-15位"},
                {"abcdefgh", true, null}, {"abcdefghijklmno", true, null}, {"abcdefghijklmnop", false, "密码长度为8-15位"}};
        for (Object[] p : passwords) {
            ShadowToast.reset();
            assertEquals((String) p[0], p[1], LoginValidatorHelper.password(c, (String) p[0]));
            assertEquals((String) p[0], p[2], ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
        assertFalse(LoginValidatorHelper.mobileCode(c, ""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Any non-empty code, even one character, passes this check; only emptiness is tested
        // here.
        assertTrue(LoginValidatorHelper.mobileCode(c, "1"));
    }
}
