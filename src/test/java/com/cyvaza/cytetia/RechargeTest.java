package com.cyvaza.cytetia;

import com.cyvaza.stub.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    @Test
    public void explore() {
        long t0=System.currentTimeMillis();
        AppDriver d = SignIn.newUser("13814000002");
        System.out.println("signin ms " + (System.currentTimeMillis()-t0));
        System.out.print(d.screen());
        d.tap("我的");
        System.out.println("ms " + (System.currentTimeMillis()-t0));System.out.print(d.screen());
        d.tap("mine_wawa_to_virtual_coin");
        System.out.print(d.screen());
        d.tap("60 coins");
        System.out.print(d.screen());
        d.tap("alipay");
        System.out.print(d.screen());
        System.out.print(d.screen());
    }
}
