/*
 * A single Retrofit endpoint that POSTs an HttpParam body to index and returns an Observable of
 * HttpResult wrapping TestBo.
 */
package com.cyvaza.cytetia.core.http.api;

import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.TestBo;
import com.cyvaza.cytetia.core.http.HttpParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface TestApi {

    @POST("index")
    Observable<HttpResult<TestBo>>  index(@Body HttpParam body);

}
