/*
 * Builds the single OkHttpClient used for API calls and signs every POST request. The app
 * interceptor reads the POST body as text and fills a key-sorted map of device, network, token and
 * request-id headers. It joins that map as key=value pairs separated by '&', then appends the key
 * from CertificationProvider and the body. The lowercase MD5 of that string goes out as the sign
 * header, along with the base headers. Requests with any other method pass through untouched.
 */
package com.cyvaza.cytetia.core.http;

import android.os.Build;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.utils.ChannelUtils;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.common.utils.NetworkUtils;
import com.cyvaza.cytetia.core.sp.InstallSp;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.jni.CertificationProvider;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

/**
 * @ClassName OkHttpUtils
 * @Description 对请求参数进行处理
 */
public class OkHttpUtils {

    private static final String TAG = "OkHttpUtils";
    private static final boolean DEBUG = false;
    private static OkHttpClient sClient;
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static String sAppRequestKey;
    private static final String HEADER_FORM_DATA = "form-data; name=\"";
    private static final String HEADER_FILENAME = "\"; filename=\"";

    private OkHttpUtils() {
    }

    /**
     * Synchronized lazy singleton: the first caller builds the client with 30-second connect and
     * read timeouts, and later callers get the same instance.
     */
    public static synchronized OkHttpClient getInstance() {
        if (sClient == null) {

            // Interceptors run in the order they are added, so the logging interceptor sees the
            // request after the signing interceptor has added its headers.
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(getAppInterceptor())
                    .addInterceptor(new HttpRequestLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                        @Override
                        public void log(String msg) {
                        }
                    }))
                    .build();
        }
        return sClient;
    }

    public static Interceptor getAppInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Only POST requests get the base headers and the sign; GET and other methods
                // proceed without either.
                if (request.method().equals("POST")) {
                    RequestBody requestBody = request.body();
                    // The body is written into a buffer so its text can go into the signature. The
                    // charset comes from the body's content type and falls back to UTF-8.
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    Charset charset = UTF8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    String params = buffer.readString(charset);
                    // Built once per request, so the devtime and reqid that are signed are the
                    // same values sent as headers below.
                    TreeMap<String, String> headers = getBaseHeaders();
                    // fromNet is false, so entries with empty values such as an empty token still
                    // appear as "token=" in the signed string.
                    String signStr = getSignString(false, headers);
                    // Plain concatenation with no separators: a header string
                    // "apiversion=1&...&token=t", then the request key, then a body "a=1", all run
                    // together.
                    String md5main = signStr + getAppRequestKey() + params;
                    String sign = getMd5(md5main);
                    Request.Builder newBuilder = request.newBuilder();
                    // Sets every signed header on the outgoing request, replacing any header of
                    // the same name.
                    Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, String> next = iterator.next();
                        newBuilder.header(next.getKey(), next.getValue());
                    }
                    // Lowercased so the sign header is lowercase hex whatever case MD5Utils
                    // returns.
                    newBuilder.header("sign", sign.toLowerCase());
                    return chain.proceed(newBuilder.build());
                } else {
                    return chain.proceed(request);
                }
            }
        };
    }

    /**
     * A TreeMap keeps keys in sorted order, so the signed string always starts apiversion,
     * appversion, channel, devid and so on.
     */
    private static TreeMap<String, String> getBaseHeaders() {
        TreeMap<String, String> headers = new TreeMap<>();

        headers.put("devid", getDevid());
        headers.put("devname", getDevname());
        headers.put("devsystem", "Android " + Build.VERSION.SDK_INT);
        headers.put("nettype", String.valueOf(getNetType()));
        headers.put("platform", "1");
        headers.put("channel", ChannelUtils.getChannel(App.getContext()) + "/net.gkzww.wwj");
        // Device time in whole seconds since the epoch.
        headers.put("devtime", String.valueOf(System.currentTimeMillis() / 1000));
        headers.put("language", "0");
        headers.put("appversion", "1.0.0");
        headers.put("apiversion", "1");
        headers.put("token", getToken());
        headers.put("reqid", getReqid());
        headers.put("lng", "0.0");
        headers.put("lat", "0.0");
        return headers;
    }

    /**
     * Synchronized and cached: the native provider is called again only while the stored key is
     * null or empty.
     */
    public static synchronized String getAppRequestKey() {
        if (TextUtils.isEmpty(sAppRequestKey)) {
            sAppRequestKey = CertificationProvider.getAppRequestKey();
        }
        return sAppRequestKey;
    }

    private static String getToken() {
        return LoginSp.getInstance().getToken();
    }

    private static String getReqid() {
        // A UUID with its dashes removed has 32 hex characters, and the first 16 become the
        // request id.
        return UUID.randomUUID().toString().replaceAll("-", "").substring(0, 16);
    }

    private static String getDevname() {
        return Build.DEVICE + "; " + Build.BRAND + "; " + Build.MODEL;
    }

    private static String getDevid() {
        return InstallSp.getInstance().getDevId();
    }

    /**
     * 0-未课查看 1-其他 2-2G;3-3G;4-4G;9-wifi
     */
    private static int getNetType() {
        // Maps the NetworkUtils code to the header value. For example, 1 becomes 9 and -1 becomes
        // 1, while 2, 3 and 4 keep their values and any other code stays 0.
        int netWorkType = NetworkUtils.getNetWorkType(App.getContext());
        int type = 0;
        if (netWorkType == 1) {
            type = 9;
        } else if (netWorkType == 4) {
            type = 4;
        } else if (netWorkType == 3) {
            type = 3;
        } else if (netWorkType == -1) {
            type = 1;
        } else if (netWorkType == 2) {
            type = 2;
        }
        return type;
    }

    /**
     * Joins entries in the map's iteration order as key=value&... and trims the last '&'. Null
     * values are always skipped, and empty values are also skipped when fromNet is true. For {a=1,
     * b="", c=null} this gives "a=1&b=" when fromNet is false and "a=1" when it is true. A null or
     * empty map returns "".
     */
    public static String getSignString(boolean fromNet, Map<String, String> treeMap) {
        String result = "";
        if (treeMap == null || treeMap.size() == 0) {
            return result;
        }

        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getValue() == null) {
                continue;
            }
            if (fromNet) {
                if (!TextUtils.isEmpty(entry.getValue())) {
                    sb.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue())).append("&");
                }
            } else {
                sb.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue())).append("&");
            }
        }

        result = sb.substring(0, sb.length() - 1);
        return result;
    }

    public static String getMd5(String resource) {
        return MD5Utils.getMd5(resource);
    }


}
