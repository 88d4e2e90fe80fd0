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
            if (words[0].equals("tap")) d.tap(step.trim().substring(4));
            else if (words[0].equals("type")) d.type(words[1], words.length > 2 ? words[2] : "");
            else if (words[0].equals("back")) d.back();
            else if (words[0].equals("wait")) { try { Thread.sleep(Long.parseLong(words[1])); } catch (Exception e) {} d.settle(); }
            System.out.print(d.screen());
        }
    }
}
