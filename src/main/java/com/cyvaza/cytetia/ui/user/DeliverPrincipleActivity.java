/*
 * Shows the delivery rules page: start passes a URL under the "url" extra, and getContentLayout
 * hands BaseLayoutActivity the layout for this screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.ui.activitys.h5.SonicSessionClientImpl;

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
}
