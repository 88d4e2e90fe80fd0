/*
 * money is set once by the constructor and exposed only through a getter.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 充值成功，带上最新余额
 */
public class RechargeSuccessEvent {

    private int money;

    public RechargeSuccessEvent(int money) {
        this.money = money;
    }

    public int getMoney() {
        return money;
    }
}
