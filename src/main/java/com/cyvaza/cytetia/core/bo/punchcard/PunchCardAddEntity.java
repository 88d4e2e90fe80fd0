/*
 * Two ints from the server after a check-in: piece counts tickets and money gives their coin
 * value. The bean does not compute one from the other.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

/**
 * 打卡奖励: 游戏券张数和折合的币数
 */
public class PunchCardAddEntity {
    private int piece;
    private int money;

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
