/*
 * Serializable result of creating a payment order: an order code, a result int, a pay type int,
 * WeChat app-pay parameters in the nested WxDataBean and Alipay data kept as an untyped Object.
 * The class only stores values; nothing here builds, signs or checks a payment request.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * 创建微信支付的对象
 */
public class WeiXinPayEntity implements Serializable {
    private String busOrderCode;
    private int result;
    private WxDataBean WxData;
    /**
     * Typed as Object, so its runtime class depends on whatever filled it; check the type before
     * casting.
     */
    private Object AlipayData;
    private int busPayType;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getBusOrderCode() {
        return busOrderCode;
    }

    public void setBusOrderCode(String busOrderCode) {
        this.busOrderCode = busOrderCode;
    }

    public int getBusPayType() {
        return busPayType;
    }

    public void setBusPayType(int busPayType) {
        this.busPayType = busPayType;
    }

    public WxDataBean getWxData() {
        return WxData;
    }

    public void setWxData(WxDataBean WxData) {
        this.WxData = WxData;
    }

    public Object getAlipayData() {
        return AlipayData;
    }

    public void setAlipayData(Object AlipayData) {
        this.AlipayData = AlipayData;
    }

    /**
     * Holds the parameter set a WeChat app payment needs: app id, partner id, prepay id, nonce
     * string, timestamp, package value and signature, each stored exactly as given.
     */
    public static class WxDataBean implements Serializable {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * Held as an int rather than a String or long.
         */
        private int timestamp;
        /**
         * package is a reserved word in Java, so the package value cannot use that name as a
         * field.
         */
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public int getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
