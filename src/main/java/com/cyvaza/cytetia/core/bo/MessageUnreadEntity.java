/*
 * Holds a single int unReadNum count, read and written through plain accessors.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageUnreadEntity {
    private int unReadNum;

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
