/*
 * Stand-in for Tencent COS's client (com.tencent.cos), for this build only: putObject PUTs the
 * request's local file with OkHttp to {endPoint}/{bucket}/{cosPath} (endPoint from COSConfig;
 * "https://" is added when it has no scheme), with the sign as the Authorization header and the
 * insert-only flag as the x-cos-insert-only header. Any 2xx answer is a success. The upload runs on
 * its own thread, is retried up to COSConfig's retry count when the server cannot be reached, and
 * the request's listener hears progress, success and failure on the main thread.
 */
package com.tencent.cos;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class COSClient {

    private final Context context;
    private final String appId;
    private final COSConfig config;
    private final String persistenceId;
    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public COSClient(Context context, String appId, COSConfig config, String persistenceId) {
        this.context = context;
        this.appId = appId;
        this.config = config == null ? new COSConfig() : config;
        this.persistenceId = persistenceId;
        this.client = new OkHttpClient.Builder()
                .connectTimeout(this.config.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(this.config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(this.config.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .build();
        this.client.dispatcher().setMaxRequests(Math.max(1, this.config.getMaxConnectionsCount()));
    }

    public void putObject(final PutObjectRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(request);
            }
        }, "cos-upload").start();
    }

    private void upload(final PutObjectRequest request) {
        String srcPath = request.getSrcPath();
        final File file = srcPath == null ? null : new File(srcPath);
        if (file == null || !file.isFile()) {
            failed(request, -1, "file not found: " + srcPath);
            return;
        }
        String url;
        try {
            url = objectUrl(request);
        } catch (IllegalArgumentException e) {
            failed(request, -1, "bad endpoint: " + e.getMessage());
            return;
        }
        Request.Builder builder = new Request.Builder()
                .url(url)
                .put(new FileBody(request, file));
        if (!TextUtils.isEmpty(request.getSign())) {
            builder.header("Authorization", request.getSign());
        }
        if (!TextUtils.isEmpty(request.getInsertOnly())) {
            builder.header("x-cos-insert-only", request.getInsertOnly());
        }
        Request httpRequest = builder.build();

        IOException lastError = null;
        // The loop tries at most getMaxRetryCount() + 1 times, so a count of 2 gives three tries.
        // Only an IOException, where no answer came back, leads to another try. Any HTTP answer,
        // even an error status, ends the loop at once.
        for (int attempt = 0; attempt <= Math.max(0, config.getMaxRetryCount()); attempt++) {
            try (Response response = client.newCall(httpRequest).execute()) {
                if (response.isSuccessful()) {
                    PutObjectResult result = new PutObjectResult();
                    result.code = 0;
                    result.msg = "SUCCESS";
                    result.access_url = url;
                    result.url = url;
                    result.resource_path = httpRequest.url().encodedPath();
                    succeeded(request, result);
                } else {
                    failed(request, response.code(), response.message());
                }
                return;
            } catch (IOException e) {
                lastError = e;
            }
        }
        failed(request, -1, String.valueOf(lastError));
    }

    private String objectUrl(PutObjectRequest request) {
        String base = config.getEndPoint();
        if (TextUtils.isEmpty(base)) {
            throw new IllegalArgumentException("no endpoint");
        }
        if (!base.startsWith("http://") && !base.startsWith("https://")) {
            base = "https://" + base;
        }
        StringBuilder url = new StringBuilder(base);
        trimSlash(url);
        if (!TextUtils.isEmpty(request.getBucket())) {
            url.append('/').append(request.getBucket());
        }
        String cosPath = request.getCosPath() == null ? "" : request.getCosPath();
        url.append(cosPath.startsWith("/") ? "" : "/").append(cosPath);
        // The built URL is checked with HttpUrl.parse first, so a malformed endpoint reaches the
        // listener as a failure rather than as an IllegalArgumentException from Request.Builder on
        // the upload thread.
        if (okhttp3.HttpUrl.parse(url.toString()) == null) {
            throw new IllegalArgumentException(url.toString());
        }
        return url.toString();
    }

    private static void trimSlash(StringBuilder url) {
        while (url.length() > 0 && url.charAt(url.length() - 1) == '/') {
            url.setLength(url.length() - 1);
        }
    }

    private void succeeded(final PutObjectRequest request, final PutObjectResult result) {
        final IUploadTaskListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(request, result);
            }
        });
    }

    private void failed(final PutObjectRequest request, int code, String msg) {
        final IUploadTaskListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        final COSResult result = new PutObjectResult();
        result.code = code;
        result.msg = msg;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(request, result);
            }
        });
    }

    private void progress(final PutObjectRequest request, final long current, final long total) {
        final IUploadTaskListener listener = request.getListener();
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(request, current, total);
            }
        });
    }

    private class FileBody extends RequestBody {
        private final PutObjectRequest request;
        private final File file;

        FileBody(PutObjectRequest request, File file) {
            this.request = request;
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = file.length();
            long written = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, read);
                    written += read;
                    // Progress is posted once for each buffer of up to 8192 bytes. A 20000-byte
                    // file reports 8192, then 16384, then 20000 of 20000. Each retry writes the
                    // body again, so the count starts again from zero.
                    progress(request, written, total);
                }
            }
        }
    }
}
