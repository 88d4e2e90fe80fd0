/*
 * Holds a single int msgNewNum count, read and written through plain accessors.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageNewNumEntity {
    private int msgNewNum;

    public int getMsgNewNum() {
        return msgNewNum;
    }

    public void setMsgNewNum(int msgNewNum) {
        this.msgNewNum = msgNewNum;
    }
}
