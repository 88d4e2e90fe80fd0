/*
 * Shows the delivery rules page: start passes a URL under the "url" extra, and getContentLayout
 * hands BaseLayoutActivity the layout for this screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.ui.activitys.h5.SonicSessionClientImpl;
import com.tencent.sonic.sdk.SonicEngine;
import com.tencent.sonic.sdk.SonicSession;
import com.tencent.sonic.sdk.SonicSessionConfig;

/**
 * 发货原则
 */

public class DeliverPrincipleActivity extends BaseLayoutActivity {
    private static final String PARAM_URL = "url";
    private SonicSessionClientImpl mSonicSessionClient;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, DeliverPrincipleActivity.class);
        starter.putExtra(PARAM_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_deliver_principle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.send_wawa_principle);
        String url = getIntent().getStringExtra(PARAM_URL);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        mSonicSessionClient = new SonicSessionClientImpl();
        mSonicSessionClient.bindWebView(webView);
        SonicSession session = SonicEngine.getInstance().createSession(url, new SonicSessionConfig.Builder().build());
        if (session != null) {
            session.bindClient(mSonicSessionClient);
            mSonicSessionClient.clientReady();
        } else {
            mSonicSessionClient.loadUrl(url, null);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSonicSessionClient != null) {
            mSonicSessionClient.destroy();
        }
        super.onDestroy();
    }
}
