/*
 * Holds a single text that is fixed at construction and has no setter, so it cannot change
 * afterwards.
 */
package com.cyvaza.cytetia.core.bo.invite;

public class InviteRecordFooter {
    private String text;

    public InviteRecordFooter(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
