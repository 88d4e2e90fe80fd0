package com.cyvaza.cytetia;

import android.content.Intent;
import android.os.Looper;
import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitesGameScratchTmp {
    static { System.setProperty("robolectric.bindRealServices", "true"); }
    void step(AppDriver d, String label) {
        try { d.tap(label); } catch (IllegalArgumentException e) { System.out.println("!! no view " + label); }
        System.out.println("> " + label + "\n" + d.screen());
    }
    @Test
    public void run() {
        AppDriver d = SignIn.newUser("13818000031");
        StubServers.state().setNextCatch(true);
        step(d, "Brown Bear");
        step(d, "start_game");
        step(d, "抓");
        for (int i = 0; i < 10; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); d.settle(); if (d.texts().toString().contains("放弃")) break; }
        System.out.println(d.screen());
        step(d, "放弃");
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.share_wawa_caught).performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) System.out.println("INTENT " + next + " " + next.getExtras());
            try { Thread.sleep(30); } catch (InterruptedException e) { }
        }
    }
}
