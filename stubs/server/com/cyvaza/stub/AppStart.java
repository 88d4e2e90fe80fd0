/*
 * The README's start command: `mvn test -Dtest=AppStart -Dsteps="..."`. It launches the app's
 * launcher activity under Robolectric against the stand-ins and prints what the screen shows, then
 * plays the typed steps, printing the screen after each. Steps are separated by ';':
 *   tap LABEL          tap the view whose text or id name is LABEL
 *   type LABEL TEXT    type TEXT into the field whose id name or hint is LABEL
 *   back               press back
 */
package com.cyvaza.stub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() {
        AppDriver driver = new AppDriver().launch();
        System.out.print(driver.screen());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            if (words[0].equals("tap")) {
                driver.tap(step.trim().substring(4));
            } else if (words[0].equals("type")) {
                driver.type(words[1], words.length > 2 ? words[2] : "");
            } else if (words[0].equals("back")) {
                driver.back();
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.print(driver.screen());
        }
    }
}
