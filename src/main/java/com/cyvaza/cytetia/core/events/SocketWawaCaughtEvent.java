/*
 * Event reporting the result of a catch attempt as one of three state constants. The game id and
 * the user are added through setters after construction.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

/**
 * Desc : 抓住娃娃回调, 用来区分是
 * 1. 等待中
 * 2. 抓住了娃娃
 * 3. 没有抓到娃娃
 */

public class SocketWawaCaughtEvent {
    public static final int CAUGHT_STATE_WAITING = 1;
    public static final int CAUGHT_STATE_CAUGHT = 2;
    public static final int CAUGHT_STATE_NOT_CAUGHT = 3;

    private int caughtState;
    private int gameId;
    /**
     * 只有抓取结果成功后, 才需要的返回
     */
    private SocketGameUserEntity user;

    /**
     * Takes any int and does not check it against the three constants above. gameId and user stay
     * 0 and null until their setters run.
     */
    public SocketWawaCaughtEvent(int caughtState) {
        this.caughtState = caughtState;
    }

    public int getCaughtState() {
        return caughtState;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public SocketGameUserEntity getUser() {
        return user;
    }

    public void setUser(SocketGameUserEntity user) {
        this.user = user;
    }
}
