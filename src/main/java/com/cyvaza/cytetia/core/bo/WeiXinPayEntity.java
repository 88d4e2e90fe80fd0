package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * 创建微信支付的对象
 */
public class WeiXinPayEntity implements Serializable {
    /**
     * Bean mapping uses the field names as written, so the capitalised WxData and AlipayData must
     * match the payload keys.
     */
    private String busOrderCode;
    private int result;
    private WxDataBean WxData;
    /**
     * Typed as Object, so its content is not parsed into any structure here; callers must cast or
     * convert it themselves.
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

    /**
     * Stores the given bean as is; a null here leaves getWxData returning null.
     */
    public void setWxData(WxDataBean WxData) {
        this.WxData = WxData;
    }

    public Object getAlipayData() {
        return AlipayData;
    }

    public void setAlipayData(Object AlipayData) {
        this.AlipayData = AlipayData;
    }
}
