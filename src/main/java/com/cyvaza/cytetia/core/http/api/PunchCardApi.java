/*
 * Retrofit endpoints for punch-card records: a list with year and month keys declared beside it,
 * adding a record and reading the latest record's info, each returning an Observable of
 * HttpResult.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardInfo;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardList;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PunchCardApi {

    @POST("punch/card/list")
    Observable<HttpResult<PunchCardList>> list(@Body HttpParam body);
    String KEY_YEAR = "year";
    String KEY_MONTH = "month";

    @POST("punch/card/add")
    Observable<HttpResult<PunchCardAddEntity>> add(@Body HttpParam body);

    @POST("punch/card/info")
    Observable<HttpResult<PunchCardInfo>> lastPunchCardInfo(@Body HttpParam body);
    String KEY_IS_AUTO = "isAuto";

}
