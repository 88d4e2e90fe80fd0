/*
 * Page of UserMessageEntity items from ListEntity, plus an unread count that reads 0 until set.
 */
package com.cyvaza.cytetia.core.bo.message;

import com.cyvaza.cytetia.core.bo.ListEntity;

public class MessageList extends ListEntity<UserMessageEntity> {

    /**
     * 未读数，只在收件箱第一页由 MessageBiz 填入
     */
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
