/*
 * Retrofit endpoints for recharging: the price list, order history, a back-order lookup, placing
 * an order for either payment channel and cancelling an order. Each POSTs an HttpParam body and
 * returns an Observable of HttpResult.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.AlipayEntity;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.PayOrderBack;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PayApi {

    int PAYTYPE_ALIPAY = 3;
    int PAYTYPE_WEIXIN = 4;

    @POST("pay/price/list")
    Observable<HttpResult<RechargeEntity>> getRechargeData(@Body HttpParam param);
    String KEY_NEXT= "next";

    @POST("pay/order/list")
    Observable<HttpResult<PayOrderListEntity>> getOrderList(@Body HttpParam param);

    @POST("pay/back/order")
    Observable<HttpResult<PayOrderBack>> getBackOrder(@Body HttpParam param);
    String KEY_PAYTYPE= "paytype";
    String KEY_NUM = "num";
    String KEY_PRICE = "price";

    /**
     * This call and getAliPayOrder both post to pay/order and differ only in the declared result
     * type. The caller must call the one that matches the payment channel it requests, or the
     * reply is parsed into the wrong entity.
     */
    @POST("pay/order")
    Observable<HttpResult<WeiXinPayEntity>> getWeiXinPayOrder(@Body HttpParam param);

    @POST("pay/order")
    Observable<HttpResult<AlipayEntity>> getAliPayOrder(@Body HttpParam param);
    String KEY_KEY = "key";
    String KEY_TEXT = "text";

    @POST("pay/cancel/order")
    Observable<HttpResult<Object>> getCanclePayOrder(@Body HttpParam param);

}
