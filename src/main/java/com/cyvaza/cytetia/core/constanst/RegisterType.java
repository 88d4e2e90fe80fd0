/*
 * Interface used as a holder of int constants for the sign-up channels, numbered 0 to 3.
 */
package com.cyvaza.cytetia.core.constanst;

public interface RegisterType {

    /**
     * 手机号码注册.
     */
    int PHONE = 0;

    /**
     * 微信注册.
     */
    int WEIXIN = 1;

    /**
     * QQ注册.
     */
    int QQ = 2;

    /**
     * 微博注册.
     */
    int WEIBO = 3;
}
