/*
 * Serializable holder of one int count; it is 0 until set, the same as an empty inbox.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

/**
 * 未读消息数
 */
public class MessageUnreadNum implements Serializable {
    private int unReadNum;

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
