/*
 * Holds a single text resource id, fixed at construction.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageEndFooter {
    public final int textResid;

    public MessageEndFooter(int textResid) {
        this.textResid = textResid;
    }
}
