package com.cyvaza.cytetia;

import com.cyvaza.stub.AppDriver;
import com.cyvaza.stub.StubServers;
import com.cyvaza.stub.StubState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DollsScratchTmp {
    @Test
    public void run() {
        String phone = System.getProperty("phone", "13817009999");
        StubServers.start();
        StubState.User u = null;
        AppDriver d = null;
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            if (words[0].equals("signin")) { d = SignIn.newUser(phone); u = StubServers.state().userByMobile(Long.parseLong(phone)); }
            else if (words[0].equals("win")) { StubServers.state().winDoll(u, Integer.parseInt(words[1])); continue; }
            else if (words[0].equals("addr")) { StubState.Address a = new StubState.Address(); a.uadsId = 9000 + u.addresses.size(); a.name = words[1]; a.phone = "13900000000"; a.address = "Road " + words[1]; a.province = "北京市"; a.city = "北京市"; a.county = "东城区"; a.isDefault = u.addresses.isEmpty() ? 1 : 0; u.addresses.add(a); continue; }
            else if (words[0].equals("clock")) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(words[1]))); d.settle(); }
            else if (words[0].equals("tapif")) { if (d.texts().contains("[" + words[1] + "]")) d.tap(words[1]); }
            else if (words[0].equals("tap")) d.tap(step.trim().substring(4));
            else if (words[0].equals("type")) d.type(words[1], words.length > 2 ? words[2] : "");
            else if (words[0].equals("back")) d.back();
            else if (words[0].equals("wait")) { try { Thread.sleep(Long.parseLong(words[1])); } catch (Exception e) {} d.settle(); }
            System.out.print(d.screen());
        }
        if (u != null) { System.out.println("money=" + u.money); for (StubState.Game g : StubServers.state().dollsOf(u.uId)) System.out.println("doll " + g.dcrId + " " + g.dollId + " withType=" + g.withType + " uads=" + g.uadsId); for (StubState.Address a : u.addresses) System.out.println("addr " + a.uadsId + " " + a.name + " " + a.phone + " " + a.province + a.city + a.county + " " + a.address + " def=" + a.isDefault); }
    }
}
