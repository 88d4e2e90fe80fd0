/*
 * Event carrying one int count, fixed at construction in a public field.
 */
package com.cyvaza.cytetia.core.events;

public class MessageNewNumEvent {
    public final int newNum;

    public MessageNewNumEvent(int newNum) {
        this.newNum = newNum;
    }
}
