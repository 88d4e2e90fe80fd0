package com.cyvaza.cytetia;

import com.cyvaza.stub.AppDriver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScratchTmp {
    static { System.setProperty("robolectric.bindRealServices", "true"); }
    @Test
    public void run() {
        AppDriver d = SignIn.newUser("13813000001");
        System.out.print(d.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) continue;
            System.out.println("> " + step.trim());
            if (words[0].equals("tap")) { try { d.tap(step.trim().substring(4)); } catch (IllegalArgumentException e) { System.out.println("!! no view"); } }
            else if (words[0].equals("type")) d.type(words[1], words.length > 2 ? words[2] : "");
            else if (words[0].equals("back")) d.back();
            else if (words[0].equals("dump")) { android.app.Activity a = d.current(); for (String n : words[1].split(",")) { android.view.View v = a.findViewById(a.getResources().getIdentifier(n, "id", a.getPackageName())); System.out.println("  #" + n + " vis=" + (v == null ? "null" : v.getVisibility() + " en=" + v.isEnabled() + (v instanceof android.widget.TextView ? " text=" + ((android.widget.TextView) v).getText() : ""))); } }
            else if (words[0].equals("catch")) { com.cyvaza.stub.StubServers.state().setNextCatch(Boolean.valueOf(words[1])); }
            else if (words[0].equals("press")) { android.app.Activity a = d.current(); android.view.View v = a.findViewById(a.getResources().getIdentifier(words[1], "id", a.getPackageName())); long t = android.os.SystemClock.uptimeMillis(); v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, 1, 1, 0)); d.settle(); try { Thread.sleep(400); } catch (Exception e) {} v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, 1, 1, 1, 0)); d.settle(); System.out.println("  moves: " + com.cyvaza.stub.StubServers.state().room(1).current.moves); }
            else if (words[0].equals("dialogs")) { for (android.app.Dialog dg : org.robolectric.shadows.ShadowDialog.getShownDialogs()) { java.util.List<String> tx = new java.util.ArrayList<>(); collectT(dg.getWindow().getDecorView(), tx); System.out.println("  dialog " + dg.getClass().getName() + "@" + System.identityHashCode(dg) + " showing=" + dg.isShowing() + " " + tx); } }
            else if (words[0].equals("tag")) { android.app.Activity a = d.current(); System.out.println("  surface tag=" + a.findViewById(R.id.game_video_layout).getTag(R.id.game_surface_id) + " channel=" + io.agora.rtc.LiveChannels.getBroadcasters("room-1") + " onlookers=" + com.cyvaza.stub.StubServers.socket().onlookers(1)); }
            else if (words[0].equals("state")) { System.out.println("  server: " + com.cyvaza.stub.StubServers.state().userByMobile(13813000001L).money); }
            else if (words[0].equals("wait")) { try { Thread.sleep(Long.parseLong(words[1])); } catch (Exception e) {} d.settle(); }
            System.out.print(d.screen());
        }
    }

    static void collectT(android.view.View v, java.util.List<String> out) {
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectT(((android.view.ViewGroup) v).getChildAt(i), out);
    }
}
