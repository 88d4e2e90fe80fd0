package com.cyvaza.cytetia;

import android.app.Activity;
import android.content.Intent;

import com.cyvaza.cytetia.ui.activitys.account.LoginActivity;
import com.cyvaza.cytetia.ui.activitys.account.MobileLoginActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.stub.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher starts under Robolectric and shows its sign-in choices. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSignInChoicesAndMobileOpensPhoneSignIn() {
        AppDriver d = new AppDriver().launch();
        assertEquals(LoginActivity.class, d.current().getClass());
        List<String> shown = d.texts();
        for (String choice : new String[]{"[微信登录]", "[QQ登录]", "[微博登录]", "[手机号登录]", "[《用户注册协议》]"}) {
            assertTrue(choice + " in " + shown, shown.contains(choice));
        }
        d.tap("手机号登录");
        assertEquals(MobileLoginActivity.class, d.current().getClass());
    }

    @Test
    public void launcherGuards() {
        // A launch that only brings the task forward finishes the new instance at once.
        Intent front = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Activity brought = Robolectric.buildActivity(LoginActivity.class, front).setup().get();
        assertTrue(brought.isFinishing());

        // A user still signed in (flag and token) goes from the launcher straight to the home screen.
        SignIn.newUser("13811000201");
        AppDriver again = new AppDriver().launch();
        assertEquals(MainActivity.class, again.current().getClass());
    }
}
