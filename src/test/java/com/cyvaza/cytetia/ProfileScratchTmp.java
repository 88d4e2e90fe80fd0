package com.cyvaza.cytetia;

import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileScratchTmp {
    @Test
    public void walk() {
        AppDriver d = SignIn.newUser("13815000001");
        System.out.print(d.screen());
        d.tap("home_tab_mine");
        System.out.print(d.screen());
        d.tap("User110002");
        System.out.print(d.screen());
        d.tap("编辑资料");
        System.out.print(d.screen());
        d.tap("gender_layout");
        System.out.print(d.screen());
        d.tap("女");
        System.out.print(d.screen());
        d.tap("nickname_layout");
        System.out.print(d.screen());
        d.tap("确定");
        System.out.print(d.screen());
        d.type("username", "   ");
        d.tap("确定");
        System.out.print(d.screen());
        d.type("username", "Newname15");
        d.tap("确定");
        System.out.print(d.screen());
        d.tap("birthday_layout");
        System.out.print(d.screen());
        d.back(); d.back();
        System.out.print(d.screen());
        d.back();
        System.out.print(d.screen());
        d.tap("ic_menu_setting_icon");
        System.out.print(d.screen());
    }
}
