/*
 * Declares a static Alipay entry point taking a key, a count and a price.
 */
package com.cyvaza.cytetia.helpers;

public class PayHelper {

    /**
     * 支付宝支付
     */
    public static void getAliPayCode(String key, int num, int price) {

    }
}
