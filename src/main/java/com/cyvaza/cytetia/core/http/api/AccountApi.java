/*
 * Declares the Retrofit endpoints for signing in, signing in through another account type, signing
 * up, resetting the password, changing the account and binding or unbinding it. Each method POSTs
 * an HttpParam body to a path relative to the Retrofit base URL and returns an RxJava Observable
 * of an HttpResult envelope. Most flows pair a path ending in code, whose result is a plain
 * String, with the action path of the same prefix, whose result is a UserInfoEntity. The String
 * constants are body field names, declared beside the call they sit next to.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AccountApi {

    @POST("account/signin")
    Observable<HttpResult<UserInfoEntity>> signin(@Body HttpParam body);
    String KEY_MOBILE = "mobile";
    String KEY_PASSWORD = "password";

    @POST("account/other/signin")
    Observable<HttpResult<UserInfoEntity>> signinOther(@Body HttpParam body);
    String KEY_TYPE = "type";
    String KEY_OPENID = "openid";
    String KEY_UNIONID = "unionid";
    String KEY_TOKEN = "token";
    String KEY_INFO = "info";


    @POST("account/signup/code")
    Observable<HttpResult<String>> signupCode(@Body HttpParam body);


    @POST("account/signup")
    Observable<HttpResult<UserInfoEntity>> signup(@Body HttpParam body);
    String KEY_VERIFY = "verify";
    String KEY_PF = "pf";


    @POST("account/password/code")
    Observable<HttpResult<String>> passwordCode(@Body HttpParam body);


    /**
     * Named changePassword but posts to password/reset, and returns a UserInfoEntity like the
     * other action calls.
     */
    @POST("account/password/reset")
    Observable<HttpResult<UserInfoEntity>> changePassword(@Body HttpParam body);


    @POST("account/change/code")
    Observable<HttpResult<String>> changeCode(@Body HttpParam body);

    @POST("account/change")
    Observable<HttpResult<UserInfoEntity>> change(@Body HttpParam body);

    @POST("account/bind/code")
    Observable<HttpResult<String>> bindCode(@Body HttpParam body);

    @POST("account/bind")
    Observable<HttpResult<UserInfoEntity>> bind(@Body HttpParam body);

    @POST("account/unbind/code")
    Observable<HttpResult<String>> unbindCode(@Body HttpParam body);

    @POST("account/unbind")
    Observable<HttpResult<UserInfoEntity>> unbind(@Body HttpParam body);


}
