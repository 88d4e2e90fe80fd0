/*
 * Read-only event carrying four ints for one game update: status, countdown, player id and game
 * id. All four are set together by the constructor and exposed only through getters.
 */
package com.cyvaza.cytetia.core.events;

public class SocketGameStatusEvent {

    private int gameStatus;
    private int countDown;
    private int playerId;

    private int gameId;


    public SocketGameStatusEvent(int gameStatus, int countDown, int playerId, int gameId) {
        this.gameStatus = gameStatus;
        this.countDown = countDown;
        this.playerId = playerId;
        this.gameId = gameId;
    }


    public int getGameStatus() {
        return gameStatus;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getPlayerId() {
        return playerId;
    }

    public int getGameId() {
        return gameId;
    }
}
