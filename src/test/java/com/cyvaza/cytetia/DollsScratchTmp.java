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
            else if (words[0].equals("pick")) { android.app.Activity picker = d.current(); d.tap(words[1]); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); d.settle(); org.robolectric.Shadows.shadowOf(d.current()).receiveResult(picker.getIntent(), org.robolectric.Shadows.shadowOf(picker).getResultCode(), org.robolectric.Shadows.shadowOf(picker).getResultIntent()); d.settle(); }
            else if (words[0].equals("long")) { longPress(d.current().getWindow().getDecorView(), words[1]); d.settle(); }
            else if (words[0].equals("tapparent")) { ((android.view.View) d.current().findViewById(d.current().getResources().getIdentifier(words[1], "id", d.current().getPackageName())).getParent()).performClick(); d.settle(); }
            else if (words[0].equals("bill")) { com.cyvaza.cytetia.ui.user.WawaBillActivity.start(d.current()); d.settle(); }
            else if (words[0].equals("rules")) { com.cyvaza.cytetia.ui.user.DeliverPrincipleActivity.start(d.current(), words[1]); d.settle(); System.out.println("url=" + org.robolectric.Shadows.shadowOf((android.webkit.WebView) d.current().findViewById(R.id.web_view)).getLastLoadedUrl()); }
            else if (words[0].equals("contact")) { com.cyvaza.cytetia.ui.user.SelectContactActivity.start(d.current()); d.settle(); }
            else if (words[0].equals("money")) { u.money = Long.parseLong(words[1]); continue; }
            else if (words[0].equals("shipped")) { for (StubState.Game g : StubServers.state().dollsOf(u.uId)) if (g.withType == 2) g.expressStatus = 2; continue; }
            else if (words[0].equals("scroll")) { android.support.v7.widget.RecyclerView rv = d.current().findViewById(R.id.recycler_view); rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); d.settle(); rv.scrollToPosition(rv.getAdapter().getItemCount() - 1); d.settle(); System.out.println("items=" + rv.getAdapter().getItemCount()); }
            else if (words[0].equals("clip")) { System.out.println("clip=" + ((android.content.ClipboardManager) d.current().getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getPrimaryClip()); continue; }
            else if (words[0].equals("tapif")) { if (d.texts().contains("[" + words[1] + "]")) d.tap(words[1]); }
            else if (words[0].equals("tap")) d.tap(step.trim().substring(4));
            else if (words[0].equals("type")) d.type(words[1], words.length > 2 ? words[2] : "");
            else if (words[0].equals("back")) d.back();
            else if (words[0].equals("wait")) { try { Thread.sleep(Long.parseLong(words[1])); } catch (Exception e) {} d.settle(); }
            System.out.print(d.screen());
        }
        if (u != null) { System.out.println("money=" + u.money); for (StubState.Game g : StubServers.state().dollsOf(u.uId)) System.out.println("doll " + g.dcrId + " " + g.dollId + " withType=" + g.withType + " uads=" + g.uadsId); for (StubState.Address a : u.addresses) System.out.println("addr " + a.uadsId + " " + a.name + " " + a.phone + " " + a.province + a.city + a.county + " " + a.address + " def=" + a.isDefault); }
    }

    static boolean longPress(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            android.view.View at = v; while (!at.isLongClickable()) at = (android.view.View) at.getParent();
            at.performLongClick(); return true;
        }
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) if (longPress(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
