/*
 * Holds a single integer balance, with a plain getter and setter.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 用户游戏币余额
 */
public class AccountMoney {
    private int money;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
