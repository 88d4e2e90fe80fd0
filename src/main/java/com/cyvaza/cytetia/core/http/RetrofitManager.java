/*
 * Holds the one Retrofit instance, which combines a lenient Gson converter, the RxJava call
 * adapter, the stored host URL and the signing OkHttp client.
 */
package com.cyvaza.cytetia.core.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvaza.cytetia.core.sp.InstallSp;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @ClassName RetrofitManager
 * @Description Retrofit管理类
 */
public class RetrofitManager {

    private RetrofitManager() {
    }

    public static Retrofit getRetrofit() {
        return Holder.sRetrofit;
    }

    private static Gson getGson() {
        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        return new GsonBuilder().setLenient().create();
    }

    private static class Holder {
        /**
         * Built when getRetrofit is first called, so the base URL is read from InstallSp only
         * once; later changes to the stored host do not reach this instance.
         */
        private static Retrofit sRetrofit = new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .baseUrl(InstallSp.getInstance().getHostUrl())
                .client(OkHttpUtils.getInstance())
                .build();
    }

}
