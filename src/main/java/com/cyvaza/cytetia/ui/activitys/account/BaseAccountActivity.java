/*
 * Shared base for the account screens. It picks the root layout by whether a toolbar is wanted,
 * and turns on the up arrow with the account back icon when navigationUp() says so. It also closes
 * the screen whenever a LoginSuccessEvent arrives, so every account screen still open goes away
 * once login completes.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.events.LoginSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAccountActivity extends BaseLayoutActivity {
    /**
     * Delivered on the main thread, so finish() runs there whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public int getRootLayout() {
        return hasToolbar() ? R.layout.base_account_layout : R.layout.base_container;
    }

    @Override
    protected boolean isRoundTopBg() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        // actionBar is used without a null check, so returning true from navigationUp() requires
        // that the chosen root layout installed a support action bar.
        if (navigationUp()) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_account_icon);
        }
    }
}
