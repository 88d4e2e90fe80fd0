/*
 * Stand-in for VasSonic's engine (com.tencent.sonic), for this build only: createSession always
 * returns null, so callers load their URL in the WebView directly.
 */
package com.tencent.sonic.sdk;

public class SonicEngine {

    private static final SonicEngine INSTANCE = new SonicEngine();

    public static SonicEngine getInstance() {
        return INSTANCE;
    }

    public SonicSession createSession(String url, SonicSessionConfig config) {
        return null;
    }
}
