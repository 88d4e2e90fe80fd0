/*
 * Stand-in for VasSonic's session client (com.tencent.sonic), for this build only. No Sonic session
 * exists here (SonicEngine.createSession answers null), so clientReady does nothing and the
 * subclass's WebView loads its URL directly.
 */
package com.tencent.sonic.sdk;

import android.os.Bundle;

import java.util.HashMap;

public abstract class SonicSessionClient {

    public boolean clientReady() {
        return false;
    }

    public abstract void loadUrl(String url, Bundle extraData);

    public abstract void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
                                             String historyUrl);

    public abstract void loadDataWithBaseUrlAndHeader(String baseUrl, String data, String mimeType,
                                                      String encoding, String historyUrl,
                                                      HashMap<String, String> headers);
}
