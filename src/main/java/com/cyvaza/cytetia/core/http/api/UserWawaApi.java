/*
 * Retrofit endpoints for the user's dolls and their delivery: listing dolls and bills, requesting
 * express shipping or exchange, reading system config, managing delivery addresses and getting
 * postage. Each POSTs an HttpParam body and returns an Observable of HttpResult. The String
 * constants are body field names grouped after the call they sit beside.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.EXchangeTimeEntity;
import com.cyvaza.cytetia.core.bo.ExpressEntity;
import com.cyvaza.cytetia.core.bo.ExpressListEntity;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.PostageEntity;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;
import com.cyvaza.cytetia.core.bo.UserWawaListEntity;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface UserWawaApi {

    /**
     * Shares the user/doll/list path with UserInfoApi.getDollList but parses the reply into
     * UserWawaListEntity.
     */
    @POST("user/doll/list")
    Observable<HttpResult<UserWawaListEntity>> getUserWawaList(@Body HttpParam param);
    String KEY_NEXT = "next";

    @POST("user/account/list")
    Observable<HttpResult<WawaBillEntity>> getWawaBillList(@Body HttpParam param);
    String KEY_DCRDLIST = "dcrIdList";
    String KEY_DCRID = "dcrId";
    @POST("user/doll/express")
    Observable<HttpResult<WawaEntity>> expressWawa(@Body HttpParam param);
    String KEY_DOLLOD = "dollId";
    String KEY_ADDRESS = "address";

    @POST("user/doll/exchange")
    Observable<HttpResult<EXchangeTimeEntity>> exchangeWawa(@Body HttpParam param);

    @POST("comm/system/conf")
    Observable<HttpResult<SystemConfigEntity>> getSystemConfig(@Body HttpParam param);


    @POST("user/express/list")
    Observable<HttpResult<ExpressListEntity>> getExpressList(@Body HttpParam param);

    @POST("user/express/info")
    Observable<HttpResult<ExpressEntity>> getExpressInfo(@Body HttpParam param);

    /**
     * The address field keys below follow this call. modifyExpress and addExpress both return
     * Object-typed results, so callers see only the envelope's outcome.
     */
    @POST("user/express/set")
    Observable<HttpResult<Object>> modifyExpress(@Body HttpParam param);
    String KEY_ISDEFAULT = "isDefault";
    String KEY_PROVINCE = "province";
    String KEY_CITY = "city";
    String KEY_COUNTRY = "county";
    String KEY_NAME = "name";
    String KEY_PHONE = "phone";

    @POST("user/express/add")
    Observable<HttpResult<Object>> addExpress(@Body HttpParam param);

    @POST("user/express/del")
    Observable<HttpResult<Object>> delExpress(@Body HttpParam param);

    @POST("user/doll/express/postage")
    Observable<HttpResult<PostageEntity>> getPostage(@Body HttpParam param);
    String KEY_POSTAGE = "postage";
    String KEY_UADSID = "uadsId";


}
