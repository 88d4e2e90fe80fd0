/*
 * Shows the private protocol page: the base class handles the states and the rendering, and
 * doLoadHtml only hands this activity, itself a BizCallback<TextEntity>, to
 * AppBiz.getPrivateProtocol.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.cytetia.biz.AppBiz;

public class PrivateProtocolActivity extends BaseRequestWebViewActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, PrivateProtocolActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void doLoadHtml() {
        AppBiz.getPrivateProtocol(this);
    }
}
