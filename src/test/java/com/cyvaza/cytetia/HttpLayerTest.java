/*
 * Exercises the app's HTTP layer first end to end, through AppDriver against StubServers, and then
 * one piece at a time. HttpResultFilterFunc1 turns a server answer's errcode into an exception.
 * HttpCallbackSubscriber, HttpToastSubscriber and HttpExcetionSubscriber turn those exceptions and
 * transport errors into HttpRequestException failures, toasts and a logout. The tests share
 * process-wide state through the LoginSp singleton and the application's queue of started
 * activities, so each check reads that state right after the call that changed it.
 */
package com.cyvaza.cytetia;

import android.content.Intent;

import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.exceptions.HttpCommonException;
import com.cyvaza.cytetia.core.exceptions.HttpParamException;
import com.cyvaza.cytetia.core.exceptions.HttpTokenException;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.rx.HttpCallbackSubscriber;
import com.cyvaza.cytetia.core.rx.HttpExcetionSubscriber;
import com.cyvaza.cytetia.core.rx.HttpResultFilterFunc1;
import com.cyvaza.cytetia.core.rx.HttpToastSubscriber;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.ui.activitys.account.MobileLoginActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The app's HTTP layer against the stand-in server, and its error branches. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    @Test
    public void signInRoundTripWithWrongPasswordFirst() {
        long phone = 13811000301L;
        StubServers.start();
        StubState s = StubServers.state();
        // The password is stored already hashed with MD5Utils.getRoundCutPwdStr, so that the later
        // sign-in with SignIn.PASSWORD in this test is accepted.
        StubState.User user = s.register(phone, MD5Utils.getRoundCutPwdStr(SignIn.PASSWORD));
        user.signIns = 1;
        AppDriver d = new AppDriver().launch().tap("手机号登录")
                .type("mobile", String.valueOf(phone)).type("password", "wrongpass1").tap("登录");
        // A rejected password must leave the app on the sign-in screen with the token still the
        // empty string, which is what the later assertSame depends on.
        assertTrue(d.texts().contains("toast: 手机号或密码错误"));
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        assertEquals("", LoginSp.getInstance().getToken());

        // Only the password field is retyped; the mobile number typed before is still in place on
        // the same screen.
        d.type("password", SignIn.PASSWORD).tap("登录");
        assertEquals(MainActivity.class, d.current().getClass());
        // The token the stand-in handed out is the one the app stored and sends.
        assertSame(user, s.userByToken(LoginSp.getInstance().getToken()));
    }

    @Test
    public void expiredTokenGoesBackToSignIn() {
        AppDriver d = SignIn.newUser("13811000302");
        // Expiring the token on the server side makes the next request fail with a token error,
        // and opening the mine tab is that request.
        StubServers.state().expireToken(LoginSp.getInstance().getToken());
        d.tap("home_tab_mine");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
        assertTrue(d.texts().contains("toast: 登录失效,请重新登录"));
        assertFalse(LoginSp.getInstance().isLogin());
        assertEquals("", LoginSp.getInstance().getToken());
    }

    /**
     * Every result carries the fixed payload "data", so a success path can be told apart from a
     * failure by whether that payload arrives.
     */
    private static HttpResult<String> result(int errcode, String errmsg, String token) {
        HttpResult<String> r = new HttpResult<>();
        r.setErrcode(errcode);
        r.setErrmsg(errmsg);
        r.setToken(token);
        r.setData("data");
        return r;
    }

    @Test
    public void filterThrowsByErrcodeAndKeepsToken() {
        HttpResultFilterFunc1<String> filter = new HttpResultFilterFunc1<>();
        LoginSp.getInstance().setToken("old");
        HttpResult<String> ok = result(0, "", "t1");
        // With errcode 0 the filter returns the same object and stores its token, so the stored
        // "old" becomes "t1".
        assertSame(ok, filter.call(ok));
        assertEquals("t1", LoginSp.getInstance().getToken());
        // An empty token in a successful answer does not overwrite the stored one, so "t1" is
        // kept.
        filter.call(result(0, "", ""));
        assertEquals("t1", LoginSp.getInstance().getToken());

        // Both 100011 and 200001 map to a token error, -1 to a parameter error and 100002 to a
        // common error. Each exception must carry errmsg as its message.
        Object[][] cases = {{-1, HttpParamException.class}, {100011, HttpTokenException.class},
                {200001, HttpTokenException.class}, {100002, HttpCommonException.class}};
        for (Object[] c : cases) {
            try {
                filter.call(result((Integer) c[0], "msg" + c[0], "t2"));
                fail("no throw for " + c[0]);
            } catch (RuntimeException e) {
                assertEquals(c[1], e.getClass());
                assertEquals("msg" + c[0], e.getMessage());
            }
        }
        // None of the failing answers stored its token "t2".
        assertEquals("t1", LoginSp.getInstance().getToken());
    }

    /** Records what HttpCallbackSubscriber hands to its callback. */
    private static class Seen implements BizCallback<String> {
        String data;
        HttpRequestException failure;

        @Override
        public void onSuccess(int code, String message, String data) {
            this.data = data;
        }

        @Override
        public void onFail(Throwable throwable) {
            failure = (HttpRequestException) throwable;
        }
    }

    /**
     * Feeds one answer through onNext of a fresh subscriber; error does the same through onError.
     */
    private static Seen next(HttpResult<String> r) {
        Seen seen = new Seen();
        new HttpCallbackSubscriber<>(seen).onNext(r);
        return seen;
    }

    private static Seen error(Throwable e) {
        Seen seen = new Seen();
        new HttpCallbackSubscriber<>(seen).onError(e);
        return seen;
    }

    @Test
    public void subscribersTurnErrorsIntoTheAppsFailures() {
        // The user starts logged in so that the later checks show that only token errors log out.
        LoginSp.getInstance().setLogin(true);
        LoginSp.getInstance().setToken("t0");
        Seen ok = next(result(0, "", "t1"));
        assertEquals("data", ok.data);
        assertNull(ok.failure);
        assertEquals("t1", LoginSp.getInstance().getToken());

        // A parameter error keeps errcode -1 as the failure's code and keeps HttpParamException as
        // its cause.
        Seen param = next(result(-1, "参数错误: mobile", ""));
        assertEquals(-1, param.failure.getCode());
        assertEquals("参数错误: mobile", param.failure.getMessage());
        assertTrue(param.failure.getCause() instanceof HttpParamException);
        Seen common = next(result(100002, "验证码错误", ""));
        assertEquals("验证码错误", common.failure.getMessage());
        assertTrue(common.failure.getCause() instanceof HttpCommonException);
        assertNull(common.data);
        assertTrue(LoginSp.getInstance().isLogin());

        // An IOException becomes the network message, any other exception becomes the
        // internal-error message, and an HttpCommonException keeps its errmsg.
        assertEquals("网络异常，请查证", error(new IOException("down")).failure.getMessage());
        assertEquals("内部错误", error(new IllegalStateException("bug")).failure.getMessage());
        assertEquals("余额不足", error(new HttpCommonException(result(100007, "余额不足", ""))).failure.getMessage());
        assertTrue(LoginSp.getInstance().isLogin());

        // A token error, as an answer or as a thrown error, fails the call and logs the user out.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Seen token = next(result(100011, "登录失效,请重新登录", ""));
        assertEquals(100011, token.failure.getCode());
        assertTrue(token.failure.getCause() instanceof HttpTokenException);
        assertLoggedOut();
        // The first token error logged the user out, so the login flag and token are set again
        // before the thrown-error case.
        LoginSp.getInstance().setLogin(true);
        LoginSp.getInstance().setToken("t2");
        assertEquals("expired", error(new HttpTokenException(result(200001, "expired", ""))).failure.getMessage());
        assertLoggedOut();

        // The other subscribers: a toast of the message, and the same mapping for plain results.
        new HttpToastSubscriber<String>() {
            @Override
            protected void onSuccess(int code, String message, String data) {
            }
        }.onNext(result(100005, "房间不存在", ""));
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        final HttpRequestException[] plain = new HttpRequestException[1];
        HttpExcetionSubscriber<String> subscriber = new HttpExcetionSubscriber<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(HttpRequestException e) {
                plain[0] = e;
            }
        };
        subscriber.onError(new IOException("down"));
        assertEquals("网络异常，请查证", plain[0].getMessage());
        subscriber.onError(new HttpParamException(result(-1, "参数错误: id", "")));
        assertEquals("参数错误: id", plain[0].getMessage());
        LoginSp.getInstance().setLogin(true);
        subscriber.onError(new HttpTokenException(result(100011, "gone", "")));
        assertEquals("gone", plain[0].getMessage());
        assertLoggedOut();
    }

    /**
     * Checks the cleared login state, the toast, and a started MainActivity whose "logout" extra
     * is true. Each call consumes one intent from the queue.
     */
    private static void assertLoggedOut() {
        assertFalse(LoginSp.getInstance().isLogin());
        assertEquals("", LoginSp.getInstance().getToken());
        assertEquals("登录失效,请重新登录", ShadowToast.getTextOfLatestToast());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("logout", false));
    }
}
