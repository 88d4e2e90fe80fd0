/*
 * Event telling whether a user joined or left a machine. The flag is fixed at construction, while
 * the player is attached afterwards through setPlayer, so getPlayer returns null until that call.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * Desc : 用户上机和下机的事件
 */

public class SocketChangePlayerEvent {
    /**
     * 如果该值为true, 表示一个用户加入娃娃机参与游戏.
     * 如果该值为false, 表示一个用户从娃娃机下机.
     */
    private boolean isOnGame;

    /**
     * 作为主玩家或者观察者的用户上机
     */
    private SocketGameUserEntity player;
    public SocketChangePlayerEvent(boolean isOnGame) {
        this.isOnGame = isOnGame;
    }

    public SocketGameUserEntity getPlayer() {
        return player;
    }

    public void setPlayer(SocketGameUserEntity player) {
        this.player = player;
    }

    public boolean isOnGame() {
        return isOnGame;
    }
}
