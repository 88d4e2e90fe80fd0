/*
 * Retrofit endpoints for app-level content: the tips list and a tips state report, the
 * registration and privacy agreement texts, report categories and banners. Each POSTs an HttpParam
 * body and returns an Observable of HttpResult, and no call depends on another.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.ReportList;
import com.cyvaza.cytetia.core.bo.TextEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.core.bo.home.BannerList;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface AppApi {

    @POST("self/tips/list")
    Observable<HttpResult<ListEntity<TipsEntity>>> getTipsList(@Body HttpParam param);

    /**
     * The result is typed Object, so callers can use only the HttpResult envelope and get no typed
     * payload.
     */
    @POST("self/tips/report")
    Observable<HttpResult<Object>> reportTipsState(@Body HttpParam param);

    @POST("comm/system/register")
    Observable<HttpResult<TextEntity>> registerProtocol(@Body HttpParam param);

    @POST("comm/system/privacy")
    Observable<HttpResult<TextEntity>> privacyProtocol(@Body HttpParam param);

    @POST("comm/report/type/list")
    Observable<HttpResult<ReportList>> reportList(@Body HttpParam param);

    @POST("comm/banner/list")
    Observable<HttpResult<BannerList>> getBannerList(@Body HttpParam param);
}
