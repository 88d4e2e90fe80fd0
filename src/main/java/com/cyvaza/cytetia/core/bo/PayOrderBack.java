/*
 * Holds the single int result the server returns after a payment.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 支付结果回调返回
 */
public class PayOrderBack {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
