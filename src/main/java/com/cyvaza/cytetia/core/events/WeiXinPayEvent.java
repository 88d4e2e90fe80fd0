/*
 * Holds one payment result code, fixed at construction and read back through getType.
 */
package com.cyvaza.cytetia.core.events;

/**
 * 微信支付结果: 1 成功, 0 取消, -1 失败
 */
public class WeiXinPayEvent {

    private int type;

    public WeiXinPayEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
