package com.cyvaza.cytetia;

import android.content.Intent;
import android.os.Looper;

import com.cyvaza.stub.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitesScratchTmp {
    @Test
    public void explore() {
        long t0=System.currentTimeMillis(); AppDriver d = SignIn.newUser("13818000001");
        System.out.println((System.currentTimeMillis()-t0)+" "+d.screen());
        d.tap("home_tab_mine");
        System.out.println((System.currentTimeMillis()-t0)+" "+d.screen());
        d.tap("邀请有奖");
        System.out.println((System.currentTimeMillis()-t0)+" "+d.screen());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        d.settle();
        System.out.println((System.currentTimeMillis()-t0)+" "+d.screen());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + next);
        d.tap("分享邀请码");
        System.out.println((System.currentTimeMillis()-t0)+" "+d.screen());
    }
}
