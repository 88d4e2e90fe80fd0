/*
 * Wraps OkHttp's HttpLoggingInterceptor as an interceptor and routes its log lines through a
 * DelegateLogger to the logger passed in. Because the level is set to NONE, the wrapped
 * interceptor hands each request on down the chain and returns its response without writing any
 * log lines.
 */
package com.cyvaza.cytetia.core.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @ClassName HttpRequestLoggingInterceptor
 * @Description OkHttp Intercetpr 拦截器
 */
public class HttpRequestLoggingInterceptor implements Interceptor {
    private static final String TAG = "WeTooHttpLogging";

    private volatile static int sApiRequestCount = 0;
    private volatile static int sApiErrorCount = 0;
    private volatile static long sTotalDuration = 0;
    private volatile static int sLastDuration = 0;
    final private static ThreadLocal<StringBuffer> sLoggingBuffer = new ThreadLocal<>();
    HttpLoggingInterceptor mInterceptor;

    public HttpRequestLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        // Level NONE makes the wrapped interceptor pass requests straight through, so the supplied
        // logger receives no messages.
        mInterceptor = new HttpLoggingInterceptor(new DelegateLogger(logger)).setLevel(HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        System.currentTimeMillis();
        chain.request();

        try {
            // The rest of the chain runs inside the wrapped interceptor, and any IOException it
            // throws reaches the caller unchanged.
            Response response = mInterceptor.intercept(chain);
            System.currentTimeMillis();
            return response;
        } catch (IOException e) {
            throw e;
        }
    }

    /**
     * Adapter that forwards each message to the logger given in its constructor.
     */
    static class DelegateLogger implements HttpLoggingInterceptor.Logger {
        HttpLoggingInterceptor.Logger mLogger;

        public DelegateLogger(HttpLoggingInterceptor.Logger logger) {
            mLogger = logger;
        }

        @Override
        public void log(String message) {
            mLogger.log(message);
        }
    }
}
