/*
 * Stand-in servers (test code): the stand-in of the game's HTTP API. A MockWebServer dispatcher
 * that answers every endpoint of the app's Retrofit interfaces (core/http/api) as the app's
 * HttpResult ({errcode, errmsg, token, data, event}) from the shared StubState. It checks the
 * headers OkHttpUtils sets and the "sign" header (md5 of the sorted header string, the request key
 * from the system property cytetia.appRequestKey, and the body), the token of user calls (100011
 * when unknown or expired) and the required fields (-1). It also takes the COS uploads (PUT
 * /cos/{bucket}/{key}, signed as handed out) and serves them back, the static images, videos and
 * the share zip under /static/, and the web pages under /page/.
 */
package com.cyvaza.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubHttp extends Dispatcher {

    /** The headers OkHttpUtils signs, in any order (they are sorted as the app sorts them). */
    static final String[] SIGNED_HEADERS = {"devid", "devname", "devsystem", "nettype", "platform", "channel",
            "devtime", "language", "appversion", "apiversion", "token", "reqid", "lng", "lat"};
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    final StubState state;
    final Map<String, Api> routes = new HashMap<>();
    final Gson gson = new GsonBuilder().serializeNulls().create();
    byte[] shareZip;

    public interface Api {
        JsonElement call(Req r);
    }

    public StubHttp(StubState state) {
        this.state = state;
        AccountHandler.register(this);
        AppHandler.register(this);
        DollHandler.register(this);
        GameHandler.register(this);
        MessageHandler.register(this);
        PayHandler.register(this);
        PunchCardHandler.register(this);
        TestHandler.register(this);
        UserInfoHandler.register(this);
        UserWawaHandler.register(this);
        shareZip = UserInfoHandler.buildShareZip(state);
    }

    void route(String path, Api api) {
        routes.put(path, api);
    }

    static String md5(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        try {
            if ("PUT".equals(request.getMethod()) && path.startsWith("/cos/")) {
                return putFile(request, path);
            } else if ("GET".equals(request.getMethod())) {
                return get(path);
            } else if ("POST".equals(request.getMethod())) {
                return post(request, path.substring(1));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
        return new MockResponse().setResponseCode(405);
    }

    private MockResponse post(RecordedRequest request, String path) {
        Buffer raw = request.getBody();
        String body = raw.readUtf8();
        Api api = routes.get(path);
        if (api == null) {
            return new MockResponse().setResponseCode(404).setBody("no such endpoint: " + path);
        }
        String token = request.getHeader("token");
        try {
            checkSign(request, body);
            JsonObject json;
            try {
                JsonElement e = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
                json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(ApiError.PARAM, "请求格式错误");
            }
            Req r = new Req(path, json, token, state);
            JsonElement data = api.call(r);
            JsonObject result = new JsonObject();
            result.addProperty("errcode", 0);
            result.addProperty("errmsg", "");
            String answerToken = r.answerToken != null ? r.answerToken
                    : (r.userOrNull() != null ? token : "");
            result.addProperty("token", answerToken);
            result.add("data", data == null ? JsonNull.INSTANCE : data);
            JsonObject event = new JsonObject();
            event.addProperty("accountChange", r.accountChange);
            event.addProperty("statChange", r.statChange);
            result.add("event", event);
            return json(result);
        } catch (ApiError e) {
            JsonObject result = new JsonObject();
            result.addProperty("errcode", e.code);
            result.addProperty("errmsg", e.getMessage());
            result.addProperty("token", "");
            result.add("data", JsonNull.INSTANCE);
            return json(result);
        }
    }

    private MockResponse json(JsonObject result) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(result));
    }

    private void checkSign(RecordedRequest request, String body) {
        TreeMap<String, String> headers = new TreeMap<>();
        for (String name : SIGNED_HEADERS) {
            String value = request.getHeader(name);
            if (value == null) throw new ApiError(ApiError.PARAM, "缺少请求头: " + name);
            headers.put(name, value);
        }
        String key = System.getProperty("cytetia.appRequestKey");
        if (key == null || key.isEmpty()) return;
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        sb.setLength(sb.length() - 1);
        String expected = md5(sb + key + body);
        if (!expected.equals(request.getHeader("sign"))) {
            throw new ApiError(ApiError.PARAM, "签名错误");
        }
    }

    private MockResponse putFile(RecordedRequest request, String path) {
        String key = path.substring("/cos/".length());
        int slash = key.indexOf('/');
        key = slash < 0 ? key : key.substring(slash + 1);
        StubState.Upload upload;
        synchronized (state) {
            upload = state.uploads.get(key);
        }
        if (upload == null) return new MockResponse().setResponseCode(404).setBody("unknown key");
        if (!upload.sign.equals(request.getHeader("Authorization"))) {
            return new MockResponse().setResponseCode(403).setBody("bad sign");
        }
        synchronized (state) {
            state.files.put(key, request.getBody().readByteArray());
        }
        return new MockResponse().setBody("{\"code\":0,\"message\":\"SUCCESS\"}");
    }

    private MockResponse get(String path) {
        if (path.startsWith("/cos/")) {
            String key = path.substring("/cos/".length());
            int slash = key.indexOf('/');
            key = slash < 0 ? key : key.substring(slash + 1);
            byte[] data;
            synchronized (state) {
                data = state.files.get(key);
            }
            if (data == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setBody(new Buffer().write(data));
        } else if (path.startsWith("/static/")) {
            if (path.endsWith(".zip")) {
                return new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(shareZip));
            } else if (path.endsWith(".png")) {
                return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
            }
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(new byte[16]));
        } else if (path.startsWith("/page/")) {
            JsonObject pages = state.catalogue.getAsJsonObject("pages");
            String name = path.substring("/page/".length());
            if (!pages.has(name)) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(pages.get(name).getAsString());
        }
        return new MockResponse().setResponseCode(404);
    }
}
