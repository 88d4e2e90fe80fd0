/*
 * Static helpers that send payment requests through the PayApi from ApiManager and pass each
 * response to a BizCallback. The order-creation methods send the gift key, count, price and a
 * fixed paytype code: 4 for the WeiXin order and 3 for the Ali order. The back-order and cancel
 * methods wrap a single caller-supplied string under the key "text". Every request is composed
 * with SchedulerUtils.net() and subscribed with an HttpSubscriber that forwards code, message and
 * data, or the HttpRequestException, to the callback unchanged. No state is kept between calls,
 * and the PayApi is fetched again on each call.
 */
package com.cyvaza.cytetia.biz;

import com.cyvaza.cytetia.core.bo.AlipayEntity;
import com.cyvaza.cytetia.core.bo.PayOrderBack;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.PayApi;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

public class PayBiz {

    /**
     * The private constructor blocks instantiation, so every member is used statically.
     */
    private PayBiz() {
    }

    /**
     * The paytype 4 sent here selects the WeiXin order. The method returns nothing, so the order
     * entity reaches the caller only through callback.onSuccess, and errors only through
     * callback.onFail.
     */
    public static void getWeiXinPayOrder(String giftId, int count, int price, final BizCallback<WeiXinPayEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("key", giftId)
                .put("num", count)
                .put("price", price)
                .put("paytype", 4)
                .build();
        getPayApi().getWeiXinPayOrder(param)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<WeiXinPayEntity>() {
                    @Override
                    protected void onSuccess(int code, String msg, WeiXinPayEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * This mirrors the WeiXin order method, with two differences: it sends paytype 3 and calls the
     * getAliPayOrder endpoint, whose response is read as an AlipayEntity.
     */
    public static void getAliPayOrder(String giftId, int count, int price, final BizCallback<AlipayEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("key", giftId)
                .put("num", count)
                .put("price", price)
                .put("paytype", 3)
                .build();
        getPayApi().getAliPayOrder(param)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<AlipayEntity>() {
                    @Override
                    protected void onSuccess(int code, String msg, AlipayEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }


    /**
     * The WeiXin and Ali back-order methods build the same "text" parameter and share
     * getBackOrder, so the request itself carries nothing that tells the two payment channels
     * apart.
     */
    public static void getWeiXinPayBackOrder(String strParam, BizCallback<PayOrderBack> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("text", strParam).build();
        getBackOrder(param, callback);
    }

    public static void getAliPayBackOrder(String strParam, BizCallback<PayOrderBack> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("text", strParam).build();
        getBackOrder(param, callback);
    }

    /**
     * The WeiXin and Ali cancel methods both delegate to getCancleBackOrder unchanged, so they
     * send the same request.
     */
    public static void getWeiXinPayCancleOrder(String strParam, BizCallback<Object> callback) {
        getCancleBackOrder(strParam, callback);
    }

    public static void getAliPayCancleOrder(String strParam, BizCallback<Object> callback) {
        getCancleBackOrder(strParam, callback);
    }

    /**
     * Posts the string under "text" to the cancel endpoint. The response data is untyped Object
     * and is passed through without inspection.
     */
    private static void getCancleBackOrder(String strParam, final BizCallback<Object> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("text", strParam).build();
        getPayApi().getCanclePayOrder(param)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<Object>() {
                    @Override
                    protected void onSuccess(int code, String msg, Object data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * This is the shared body of both back-order methods. The caller supplies the already-built
     * params, and the PayOrderBack result or the failure goes straight to the callback.
     */
    private static void getBackOrder(HttpParam param, final BizCallback<PayOrderBack> callback) {
        getPayApi().getBackOrder(param)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<PayOrderBack>() {
                    @Override
                    protected void onSuccess(int code, String msg, PayOrderBack data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * The recharge data request takes no arguments, so HttpParam.EMPTY is sent.
     */
    public static void getRechargeData(final BizCallback<RechargeEntity> callback) {
        getPayApi().getRechargeData(HttpParam.EMPTY)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<RechargeEntity>() {
                    @Override
                    protected void onSuccess(int code, String msg, RechargeEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }

    /**
     * The next value is passed unchanged under the key "next", so any paging position is tracked
     * by the caller and not by this class.
     */
    public static void getHistoryOrderList(String next, final BizCallback<PayOrderListEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("next", next)
                .build();
        getPayApi().getOrderList(param)
                .compose(SchedulerUtils.net())
                .subscribe(new HttpSubscriber<PayOrderListEntity>() {
                    @Override
                    protected void onSuccess(int code, String msg, PayOrderListEntity data) {
                        callback.onSuccess(code, msg, data);
                    }

                    @Override
                    protected void onFail(HttpRequestException e) {
                        callback.onFail(e);
                    }
                });
    }


    /**
     * This is public and looks the PayApi up from the ApiManager singleton on every call; nothing
     * is cached here.
     */
    public static PayApi getPayApi() {
        return ApiManager.getApiManager().getPayApi();
    }

}
