/*
 * A mutable, Serializable bean that pairs a dcaId with a GameOperation direction and a position.
 */
package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

public class GameCamera implements Serializable{
    private int dcaId;

    /**
     * The class is Serializable, so when this object is serialized, direction must hold a
     * serializable GameOperation or null.
     */
    private GameOperation direction;

    /**
     * 摄像头位置
     */
    private int postion;

    public int getDcaId() {
        return dcaId;
    }

    public void setDcaId(int dcaId) {
        this.dcaId = dcaId;
    }

    public GameOperation getDirection() {
        return direction;
    }

    public void setDirection(GameOperation direction) {
        this.direction = direction;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }
}
