/*
 * Static entry points for the user's doll, address, postage, bill and system-config HTTP calls.
 * Each method packs its arguments into an HttpParam under fixed key strings, calls the matching
 * UserWawaApi method, applies SchedulerUtils.net() and subscribes an HttpSubscriber that forwards
 * onSuccess(code, message, data) and onFail(HttpRequestException) unchanged to the caller's
 * BizCallback. No state is kept between calls, and each call starts one request of its own.
 * Results reach the caller only through the callback. The key strings are what the request
 * carries, so renaming a Java parameter changes nothing, but changing a key string changes the
 * request.
 */
package com.cyvaza.cytetia.biz;

import com.cyvaza.cytetia.core.bo.EXchangeTimeEntity;
import com.cyvaza.cytetia.core.bo.ExpressListEntity;
import com.cyvaza.cytetia.core.bo.PostageEntity;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.bo.UserWawaListEntity;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.http.ApiManager;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.http.api.UserWawaApi;
import com.cyvaza.cytetia.core.rx.HttpSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;

import java.util.ArrayList;

public class UserWawaBiz {
    /**
     * The API is fetched from ApiManager on every call rather than cached here, so each request
     * uses whatever instance ApiManager holds at that moment.
     */
    public static UserWawaApi getUserWawaApi() {
        return ApiManager.getApiManager().getUserWawaApi();
    }

    /**
     * The next value goes out unchanged under the key next. This class never reads or builds it,
     * so paging continuation is entirely the caller's job, as in getUserExpressList and
     * getWawaBillList.
     */
    public static void getUserWawaList(String next, final BizCallback<UserWawaListEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("next", next).build();
        // The explicit type witness on net() is what lets the transformer's generic type match
        // this observable's element type; without it the compose call would not type-check.
        getUserWawaApi().getUserWawaList(param).compose(SchedulerUtils.<UserWawaListEntity>net()).subscribe(new HttpSubscriber<UserWawaListEntity>() {
            @Override
            protected void onSuccess(int code, String message, UserWawaListEntity data) {
                // The callback is only dereferenced here and in onFail, so a null callback is not
                // noticed at call time; it throws only when the response or failure arrives.
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * The fields are sent exactly as given, with isDefault as a raw int. modifyAddress sends the
     * same seven fields plus uadsId and calls modifyExpress instead.
     */
    public static void addExpress(int isDefault, String name, String phone, String address, String province, String city, String county, final BizCallback<Object> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("isDefault", isDefault).put("name", name).put("phone", phone).put("address", address).put("province", province).put("city", city).put("county", county).build();
        // Object is used because no response body is read here; whatever arrives is handed to the
        // callback as is.
        getUserWawaApi().addExpress(param).compose(SchedulerUtils.<Object>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String message, Object data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    public static void getUserExpressList(String next, final BizCallback<ExpressListEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("next", next).build();
        getUserWawaApi().getExpressList(param).compose(SchedulerUtils.<ExpressListEntity>net()).subscribe(new HttpSubscriber<ExpressListEntity>() {
            @Override
            protected void onSuccess(int code, String message, ExpressListEntity data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * Both ids are sent together in one request, and the result is delivered as an
     * EXchangeTimeEntity.
     */
    public static void exchangeWawa(int dcrId, int dollId, final BizCallback<EXchangeTimeEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("dcrId", dcrId).put("dollId", dollId).build();
        getUserWawaApi().exchangeWawa(param).compose(SchedulerUtils.<EXchangeTimeEntity>net()).subscribe(new HttpSubscriber<EXchangeTimeEntity>() {
            @Override
            protected void onSuccess(int code, String message, EXchangeTimeEntity data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    public static void getPostage(ArrayList<Integer> integers, int uadsId, final BizCallback<PostageEntity> callback) {
        // The list object itself is put under dcrIdList; how it is encoded on the wire is left to
        // HttpParam.
        HttpParam param = new HttpParam.HttpParamBuilder().put("dcrIdList", integers).put("uadsId", uadsId).build();
        getUserWawaApi().getPostage(param).compose(SchedulerUtils.<PostageEntity>net()).subscribe(new HttpSubscriber<PostageEntity>() {
            @Override
            protected void onSuccess(int code, String message, PostageEntity data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * This method repeats the dcrIdList and uadsId pair that getPostage takes and adds postage.
     * Nothing here links the two calls, so the caller must pass the same list and address id to
     * both.
     */
    public static void expressWawa(ArrayList<Integer> integers, int uadsId, int postage, final BizCallback<WawaEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("dcrIdList", integers).put("uadsId", uadsId).put("postage", postage).build();
        getUserWawaApi().expressWawa(param).compose(SchedulerUtils.<WawaEntity>net()).subscribe(new HttpSubscriber<WawaEntity>() {
            @Override
            protected void onSuccess(int code, String message, WawaEntity data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    public static void getSystemConfig(final BizCallback<SystemConfigEntity> callback) {
        // With no arguments to send, the shared HttpParam.EMPTY is used in place of building a new
        // one.
        HttpParam param = HttpParam.EMPTY;
        getUserWawaApi().getSystemConfig(param).compose(SchedulerUtils.<SystemConfigEntity>net()).subscribe(new HttpSubscriber<SystemConfigEntity>() {
            @Override
            protected void onSuccess(int code, String message, SystemConfigEntity data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * uadsId picks the stored address to change, and the remaining fields are its new values.
     */
    public static void modifyAddress(int uadsId, int isDefault, String name, String phone, String address, String province, String city, String county, final BizCallback<Object> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("uadsId", uadsId).put("isDefault", isDefault).put("name", name).put("phone", phone).put("address", address).put("province", province).put("city", city).put("county", county).build();
        getUserWawaApi().modifyExpress(param).compose(SchedulerUtils.<Object>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String message, Object data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    /**
     * Only uadsId is sent, so the record to delete is picked by that id alone.
     */
    public static void delExpress(int uadsId, final BizCallback<Object> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("uadsId", uadsId).build();
        getUserWawaApi().delExpress(param).compose(SchedulerUtils.<Object>net()).subscribe(new HttpSubscriber<Object>() {
            @Override
            protected void onSuccess(int code, String message, Object data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }

    public static void getWawaBillList(String next, final BizCallback<WawaBillEntity> callback) {
        HttpParam param = new HttpParam.HttpParamBuilder().put("next", next).build();
        getUserWawaApi().getWawaBillList(param).compose(SchedulerUtils.<WawaBillEntity>net()).subscribe(new HttpSubscriber<WawaBillEntity>() {
            @Override
            protected void onSuccess(int code, String message, WawaBillEntity data) {
                callback.onSuccess(code, message, data);
            }

            @Override
            protected void onFail(HttpRequestException e) {
                callback.onFail(e);
            }
        });
    }
}
