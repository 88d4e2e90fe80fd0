/*
 * Retrofit endpoints for doll data: doll ranking, single doll info, recently caught dolls, a
 * ranking list and ranking share data. Results arrive as Observables of HttpResult, mostly
 * wrapping list entities, and the key constants name body fields.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.DollRankList;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DollApi {

    @POST("doll/ranking")
    Observable<HttpResult<ListEntity<DollRankEntity>>> getDollRankList(@Body HttpParam param);

    @POST("doll/info")
    Observable<HttpResult<DollInfoEntity>> getDollInfo(@Body HttpParam param);
    String KEY_DOLLID= "dollId";

    @POST("doll/recent")
    Observable<HttpResult<ListEntity<RecentCaughtDollEntity>>>  getRecentCaughtDollList(@Body HttpParam param);

    @POST("ranking/list")
    Observable<HttpResult<DollRankList>> getRankList(@Body HttpParam param);
    String KEY_TYPE= "type";

    @POST("ranking/share")
    Observable<HttpResult<ShareUserEntity>> getRankShare(@Body HttpParam param);
    /**
     * Field name for the next-page value. The same "next" string is declared again in several
     * sibling interfaces, and only the string reaches the request body, so any of those constants
     * gives the same field.
     */
    String KEY_NEXT = "next";

}
