/*
 * Shows HTML text, fetched by a subclass's request, inside a WebView, switching between the
 * loading, content and error views of BaseLayoutActivity. onCreate configures the WebView, makes
 * the error view's retry run the same load, and starts the first load. Each load shows the loading
 * view, then calls doLoadHtml, whose request must report back to this activity's onSuccess or
 * onFail.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.bo.TextEntity;

public abstract class BaseRequestWebViewActivity extends BaseLayoutActivity implements BizCallback<TextEntity> {
    @BindView(R.id.web_view)
    WebView mWebView;


    @Override
    protected int getContentLayout() {
        return R.layout.activity_web_view_common;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setupWebView and loadHtml use mWebView, so the base onCreate must already have inflated
        // getContentLayout and bound the field.
        super.onCreate(savedInstanceState);
        setupWebView();
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHtml();
            }
        });
        loadHtml();
    }

    /**
     * A null base URL means relative links in the HTML have no real page to resolve against.
     */
    protected void showHtml(String html) {
        mWebView.loadDataWithBaseURL(null, html, "text/html",
                "utf-8", null);
    }

    /**
     * Must end in a call to onSuccess or onFail, otherwise the loading view shown by loadHtml
     * never goes away.
     */
    abstract protected void doLoadHtml();

    private void loadHtml() {
        showLoadingView();
        doLoadHtml();
    }

    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
    }

    @Override
    public void onSuccess(int requestCode, String id, TextEntity entity) {
        showContentView();
        // The content view is shown before rendering, so the text appears as soon as the WebView
        // lays it out.
        showHtml(entity.getText());
    }

    @Override
    public void onFail(Throwable e) {
        showErrorView();
    }

}
