/*
 * Event carrying one unread count, fixed in a public final field.
 */
package com.cyvaza.cytetia.core.events;

public class UpdateUnreadCountEvent {

    public final int count;

    public UpdateUnreadCountEvent(int count) {
        this.count = count;
    }
}
