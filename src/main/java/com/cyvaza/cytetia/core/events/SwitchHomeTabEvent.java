/*
 * Event naming the home tab to switch to by one of three int constants.
 */
package com.cyvaza.cytetia.core.events;

public class SwitchHomeTabEvent {
    public static final int MESSAGE = 0;
    public static final int CONTACTS = 1;
    public static final int MINE = 2;

    public final int switchTo;

    public SwitchHomeTabEvent(int switchTo) {
        this.switchTo = switchTo;
    }
}
