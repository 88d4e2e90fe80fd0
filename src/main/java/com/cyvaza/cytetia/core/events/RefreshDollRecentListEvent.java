/*
 * Event carrying one doll id, set at construction and readable only through getDollId.
 */
package com.cyvaza.cytetia.core.events;

public class RefreshDollRecentListEvent {

    private int dollId;

    public RefreshDollRecentListEvent(int dollId) {
        this.dollId = dollId;
    }

    public int getDollId() {
        return dollId;
    }
}
