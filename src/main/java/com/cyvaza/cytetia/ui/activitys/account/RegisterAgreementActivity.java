/*
 * Shows the registration agreement inside the shared request-backed web view screen, with the
 * loading step handed to AppBiz.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.cytetia.biz.AppBiz;
import com.cyvaza.cytetia.ui.activitys.common.BaseRequestWebViewActivity;

public class RegisterAgreementActivity extends BaseRequestWebViewActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, RegisterAgreementActivity.class);
        context.startActivity(starter);
    }

    /**
     * Supplies the load step for the base screen; getRegisterProtocol receives this activity as
     * its only argument.
     */
    @Override
    protected void doLoadHtml() {
        AppBiz.getRegisterProtocol(this);
    }
}
