/*
 * Stand-in for the update checker library's check worker (org.lzh.framework.updatepluginlib), for
 * this build only: check fetches the check URL with OkHttp (GET, or POST with an empty body, as the
 * CheckEntity says) and returns the answer's body; the app may override it.
 */
package org.lzh.framework.updatepluginlib.business;

import org.lzh.framework.updatepluginlib.model.CheckEntity;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class UpdateWorker {

    private static OkHttpClient client;

    protected String check(CheckEntity entity) throws Exception {
        Request.Builder builder = new Request.Builder().url(entity.getUrl());
        if ("POST".equalsIgnoreCase(entity.getMethod())) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
        try (Response response = client().newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("update check failed: HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    public String doCheck(CheckEntity entity) throws Exception {
        return check(entity);
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
