/*
 * Serializable bundle pairing the latest caught-doll message (MessageCatchDoll) with an
 * unread-count object (MessageUnreadNum); each field stays null until its setter runs, so readers
 * must check both.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;

public class MessageSyncData  implements Serializable {

    /**
     * 抓中娃娃消息
     */
    private MessageCatchDoll dcrIdLast ;

    /**
     * 未读消息
     */
    private MessageUnreadNum msgNum ;

    public MessageCatchDoll getDcrIdLast() {
        return dcrIdLast;
    }

    public void setDcrIdLast(MessageCatchDoll dcrIdLast) {
        this.dcrIdLast = dcrIdLast;
    }

    public MessageUnreadNum getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(MessageUnreadNum msgNum) {
        this.msgNum = msgNum;
    }
}
