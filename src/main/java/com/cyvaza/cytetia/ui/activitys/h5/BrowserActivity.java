/*
 * In-app browser screen. start puts a URL in the intent, and onCreate configures the WebView with
 * JavaScript and DOM storage, loads that URL and keeps the screen title in step with the page
 * title. Links that SystemConfigBiz recognizes as the app's own are routed to app screens instead
 * of loaded. Back steps through page history before leaving, and the WebView is destroyed with the
 * activity.
 */
package com.cyvaza.cytetia.ui.activitys.h5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;

/**
 * 内置浏览器: 打开传入的链接, 标题栏显示网页标题
 */
public class BrowserActivity extends BaseLayoutActivity {
    private static final String PARAM_URL = "url";

    @BindView(R.id.web_view)
    WebView mWebView;

    public static void start(Context context, String url) {
        Intent starter = new Intent(context, BrowserActivity.class);
        starter.putExtra(PARAM_URL, url);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_web_view_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 网页中 app 自己的链接交给 SystemConfigBiz 打开对应的页面
                if (SystemConfigBiz.isAppSchemeUrl(BrowserActivity.this, url)) {
                    SystemConfigBiz.urlNavTo(BrowserActivity.this, url);
                    // Returning true stops the WebView from loading the link; false lets it load
                    // normally.
                    return true;
                }
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are skipped so the last title stays.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });

        mWebView.loadUrl(getIntent().getStringExtra(PARAM_URL));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one; only on the first page does it close
        // the screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed here; the WebView must not be used afterwards.
        mWebView.destroy();
        super.onDestroy();
    }
}
