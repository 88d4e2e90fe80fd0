/*
 * Carries an int isFull and a text as a mutable bean, the same two fields that InviteRecordEntity
 * also holds.
 */
package com.cyvaza.cytetia.core.bo.invite;

public class SetInviteSuccessEntity {
    private int isFull;
    private String text;

    public int getIsFull() {
        return isFull;
    }

    public void setIsFull(int isFull) {
        this.isFull = isFull;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
