/*
 * Click listener base class that, when built with an Activity, checks network availability first
 * and shows a network-error toast instead of forwarding the click when offline; built without one,
 * it always forwards to onNewClick.
 */
package com.cyvaza.cytetia.common.utils;

import android.app.Activity;
import android.view.View;

import com.cyvaza.cytetia.R;

public abstract class CheckNetWorkOnClickListener implements View.OnClickListener {

    private boolean hasCheckNetwork;

    private Activity mActivirty;

    public CheckNetWorkOnClickListener() {
        this(null);
    }

    /**
     * The check is enabled only when an Activity is given, because both the toast and its string
     * need that Activity.
     */
    public CheckNetWorkOnClickListener(Activity mActivirty) {
        if(mActivirty != null) {
            hasCheckNetwork = true;
        } else {
            hasCheckNetwork = false;
        }

        this.mActivirty = mActivirty;
    }

    @Override
    public void onClick(View v) {
        if(hasCheckNetwork) {
            if(!NetworkUtils.isAvailable(mActivirty)) {
                ToastUtils.showToast(mActivirty, mActivirty.getString(R.string.net_work_error));
            } else {
                onNewClick(v);
            }
        } else {
            onNewClick(v);
        }
    }

    /**
     * Subclasses put their click handling here; it runs only after the check passes or when no
     * check is set.
     */
    protected abstract void onNewClick(View v);
}
