package com.cyvaza.cytetia;

import android.os.Looper;

import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScratchTmp {
    static { System.setProperty("robolectric.bindRealServices", "true"); }
    void p(AppDriver d, String what) { System.out.println("### " + what); System.out.print(d.screen()); }

    @Test
    public void explore() {
        long t = System.currentTimeMillis();
        AppDriver d = SignIn.newUser("13812000004");
        System.out.println("signin ms " + (System.currentTimeMillis() - t));
        System.out.println("urlHelp=" + com.cyvaza.cytetia.core.sp.SystemConfigSp.getInstance().getUrlHelp());
        try { for (java.lang.reflect.Field f : com.cyvaza.cytetia.biz.SystemConfigBiz.class.getDeclaredFields()) { f.setAccessible(true); if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) System.out.println(f.getName() + "=" + f.get(null)); } } catch (Exception e) { throw new RuntimeException(e); }
        System.out.println("total ms " + (System.currentTimeMillis() - t));
    }
}
