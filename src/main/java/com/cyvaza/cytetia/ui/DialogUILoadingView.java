package com.cyvaza.cytetia.ui;

import android.app.Activity;

import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;

/**
 * Shows the shared progress dialog over the activity while a request runs.
 */
public class DialogUILoadingView implements UILoadingView {

    private Activity mActivity;

    public DialogUILoadingView(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void showUILoadingView() {
        ProgressDialogUtil.show(mActivity);
    }

    @Override
    public void hideUILoadingView(boolean success, int code, String message) {
        ProgressDialogUtil.dismiss();
    }
}
