/*
 * Event for one user entering or leaving a room. The direction and the user are fixed at
 * construction, and the prompt text is attached later through setContent.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * Desc : 用来记录娃娃机房间内的人数变更
 */

public class SocketUserTurnoverEvent {
    private SocketGameUserEntity user;

    /**
     * 如果为true, 表示进入: 如果isEnter为false, 表示离开
     */
    private boolean isEnter;

    /**
     * 进出房间的提示文案
     */
    private String content;

    /**
     * The flag comes first here, the reverse of the field order. content stays null until
     * setContent is called.
     */
    public SocketUserTurnoverEvent(boolean isEnter, SocketGameUserEntity user) {
        this.user = user;
        this.isEnter = isEnter;
    }

    public SocketGameUserEntity getUser() {
        return user;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
