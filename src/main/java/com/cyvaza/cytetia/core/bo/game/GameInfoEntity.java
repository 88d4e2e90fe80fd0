/*
 * Bundles one GameRoomEntity with one WawaEntity in a Serializable pair whose public final fields
 * are set once by the constructor and cannot be reassigned afterwards.
 */
package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.WawaEntity;

import java.io.Serializable;

public class GameInfoEntity implements Serializable{
    public final GameRoomEntity gameRoom;
    public final WawaEntity wawa;

    public GameInfoEntity(GameRoomEntity gameRoom, WawaEntity wawa) {
        this.gameRoom = gameRoom;
        this.wawa = wawa;
    }

}
