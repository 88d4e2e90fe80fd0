/*
 * Single shared entry point that hands out Retrofit service proxies for each API interface. The
 * instance is built on the first getApiManager call from RetrofitManager's Retrofit, so every
 * service shares one base URL, one Gson converter, one RxJava call adapter and the OkHttp client
 * that signs POST requests. Each getter creates its proxy with Retrofit.create on its first call
 * and returns the cached proxy after that. Callers therefore never construct services themselves;
 * they call getApiManager() and then the getter for the service they need.
 */
package com.cyvaza.cytetia.core.http;

import com.cyvaza.cytetia.core.http.api.AccountApi;
import com.cyvaza.cytetia.core.http.api.AppApi;
import com.cyvaza.cytetia.core.http.api.DollApi;
import com.cyvaza.cytetia.core.http.api.GameApi;
import com.cyvaza.cytetia.core.http.api.MessageApi;
import com.cyvaza.cytetia.core.http.api.PayApi;
import com.cyvaza.cytetia.core.http.api.PunchCardApi;
import com.cyvaza.cytetia.core.http.api.TestApi;
import com.cyvaza.cytetia.core.http.api.UserInfoApi;
import com.cyvaza.cytetia.core.http.api.UserWawaApi;

import retrofit2.Retrofit;

/**
 * @ClassName ApiManager
 * @Description Api请求管理类
 */
public class ApiManager {

    /**
     * Set once in the constructor and used by every getter; all proxies come from this one
     * Retrofit.
     */
    private Retrofit mRetrofit;
    private TestApi mTestApi;
    private AccountApi mAccountApi;
    private AppApi mAppApi;
    private UserInfoApi mUserInfoApi;
    private MessageApi mMessageApi;
    private GameApi mGameApi;
    private PayApi mPayApi;
    private DollApi mDollApi;
    private PunchCardApi mPunchCardApi;
    private UserWawaApi mUserWawaApi;

    /**
     * Private so the Holder field is the only instance, created with the shared Retrofit.
     */
    private ApiManager(Retrofit retrofit) {
        this.mRetrofit = retrofit;
    }

    public static ApiManager getApiManager() {
        return Holder.sApiManager;
    }

    /**
     * Lazy pattern repeated by every getter: the null check means Retrofit.create runs only on the
     * first call, and later calls return the same proxy object.
     */
    public TestApi getTestApi() {
        if (mTestApi == null) {
            mTestApi = mRetrofit.create(TestApi.class);
        }
        return mTestApi;
    }

    public AccountApi getAccountApi() {
        if (mAccountApi == null) {
            mAccountApi = mRetrofit.create(AccountApi.class);
        }
        return mAccountApi;
    }

    public AppApi getAppApi() {
        if (mAppApi == null) {
            mAppApi = mRetrofit.create(AppApi.class);
        }
        return mAppApi;
    }

    public UserInfoApi getUserInfoApi() {
        if (mUserInfoApi == null) {
            mUserInfoApi = mRetrofit.create(UserInfoApi.class);
        }
        return mUserInfoApi;
    }

    public MessageApi getMessageApi() {
        if (mMessageApi == null) {
            mMessageApi = mRetrofit.create(MessageApi.class);
        }
        return mMessageApi;
    }

    public GameApi getGameApi() {
        if (mGameApi == null) {
            mGameApi = mRetrofit.create(GameApi.class);
        }
        return mGameApi;
    }

    public PayApi getPayApi() {
        if (mPayApi == null) {
            mPayApi = mRetrofit.create(PayApi.class);
        }
        return mPayApi;
    }

    public DollApi getDollApi() {
        if (mDollApi == null) {
            mDollApi = mRetrofit.create(DollApi.class);
        }
        return mDollApi;
    }

    public PunchCardApi getPunchCardApi() {
        if (mPunchCardApi == null) {
            mPunchCardApi = mRetrofit.create(PunchCardApi.class);
        }
        return mPunchCardApi;
    }

    public UserWawaApi getUserWawaApi() {
        if (mUserWawaApi == null) {
            mUserWawaApi = mRetrofit.create(UserWawaApi.class);
        }
        return mUserWawaApi;
    }

    /**
     * Holder idiom: the JVM initialises this class, and so builds the ApiManager and the Retrofit
     * behind it, only when getApiManager first touches sApiManager.
     */
    private static class Holder {
        private static ApiManager sApiManager = new ApiManager(RetrofitManager.getRetrofit());
    }

}
