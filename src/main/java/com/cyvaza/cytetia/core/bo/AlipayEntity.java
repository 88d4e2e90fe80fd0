/*
 * Plain data holder for a payment order: an order code and a nested bean that holds the order
 * text. Neither class checks its values, and fields that are not set stay null.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 创建支付宝支付的对象
 */
public class AlipayEntity {
    /**
     * Named like WeiXinPayEntity's fields, since both are read from the same pay/order answer.
     */
    private String busOrderCode;
    private AlipayDataBean AlipayData;

    public String getBusOrderCode() {
        return busOrderCode;
    }

    public void setBusOrderCode(String busOrderCode) {
        this.busOrderCode = busOrderCode;
    }

    public AlipayDataBean getAlipayData() {
        return AlipayData;
    }

    public void setAlipayData(AlipayDataBean AlipayData) {
        this.AlipayData = AlipayData;
    }

    /**
     * Static, so it can be built on its own without an enclosing AlipayEntity.
     */
    public static class AlipayDataBean {
        /**
         * 支付宝订单信息，直接交给 PayTask
         */
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
