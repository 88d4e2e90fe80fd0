/*
 * Serializable holder of four int values, lastNum, lastTime, piece and money, each 0 until set.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

import java.io.Serializable;

public class PunchCardInfo implements Serializable {
    private int lastNum;
    private int lastTime;
    private int piece;
    private int money;
    /**
     * Getters and setters pass the ints straight through with no range checks, so negative or
     * overflowed values are kept as given.
     */
    public int getLastNum() {
        return lastNum;
    }

    public void setLastNum(int lastNum) {
        this.lastNum = lastNum;
    }

    public int getLastTime() {
        return lastTime;
    }

    public void setLastTime(int lastTime) {
        this.lastTime = lastTime;
    }

    public int getPiece() {
        return piece;
    }

    public void setPiece(int piece) {
        this.piece = piece;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
