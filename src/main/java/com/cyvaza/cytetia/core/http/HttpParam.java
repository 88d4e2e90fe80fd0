/*
 * Map of request parameters that can only be filled through its builder. Each put overload stores
 * its value and returns the builder, so calls can be chained before build().
 */
package com.cyvaza.cytetia.core.http;

import java.util.HashMap;

/**
 * @ClassName HttpParam
 * @Description Api请求参数
 */
public class HttpParam extends HashMap<String, Object> {
    /**
     * Shared instance created from a builder with no puts, so it holds no entries.
     */
    public static final HttpParam EMPTY = new HttpParamBuilder().build();

    /**
     * Private, so instances come only from HttpParamBuilder.
     */
    private HttpParam() {
    }

    public static class HttpParamBuilder {
        private HttpParam mHttpParam;

        public HttpParamBuilder() {
            this.mHttpParam = new HttpParam();
        }

        /**
         * The primitive overloads box the value (int becomes Integer) before it goes into the map.
         */
        public HttpParamBuilder put(String key, int value) {
            mHttpParam.put(key, value);
            return this;
        }

        public HttpParamBuilder put(String key, long value) {
            mHttpParam.put(key, value);
            return this;
        }

        public HttpParamBuilder put(String key, float value) {
            mHttpParam.put(key, value);
            return this;
        }

        public HttpParamBuilder put(String key, double value) {
            mHttpParam.put(key, value);
            return this;
        }

        public HttpParamBuilder put(String key, String value) {
            // A null String is stored as an empty string, so the map never holds null for this
            // overload; put(key, (Object) null) still stores null.
            mHttpParam.put(key, (value == null ? "" : value));
            return this;
        }

        public HttpParamBuilder put(String key, short value) {
            mHttpParam.put(key, value);
            return this;
        }

        public HttpParamBuilder put(String key, Object value) {
            mHttpParam.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own map rather than a copy, so further puts on the same builder
         * change the returned HttpParam.
         */
        public HttpParam build() {
            return mHttpParam;
        }
    }

}
