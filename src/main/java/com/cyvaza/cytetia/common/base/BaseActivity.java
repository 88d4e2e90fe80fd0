/*
 * Base for every activity. It plays slide transitions when the activity opens and when finish() is
 * called, reports onResume and onPause to Baidu StatService, and offers toast shortcuts. It also
 * collects Rx subscriptions so they are cancelled together in onDestroy, before super.onDestroy
 * runs.
 */
package com.cyvaza.cytetia.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.statusbar.StatusBarCompat;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.common.widget.CustomToolbar;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created lazily by addSubscription and nulled by unsubscription, so it exists only while at
     * least one subscription has been added since the last cancel.
     */
    private CompositeSubscription mCompositeSubscription;

    protected void addSubscription(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * Nulling the field after unsubscribe means a later addSubscription builds a fresh composite.
     * An RxJava composite that has been unsubscribed cancels anything added to it at once.
     */
    protected void unsubscription() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
            mCompositeSubscription = null;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enterAnimation();
    }

    @Override
    protected void onDestroy() {
        unsubscription();
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation must come after super.finish(), because overridePendingTransition
        // only affects a transition that has just been started.
        exitAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void toast(String text) {
        ToastUtils.toast(this, text);
    }

    public void toast(int textId) {
        ToastUtils.toast(this, textId);
    }

    protected void enterAnimation() {
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    protected void exitAnimation() {
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Makes the toolbar transparent and hides its bottom line so the content shows through the
     * translucent status bar.
     */
    protected void translucentStatusBar(CustomToolbar toolbar) {
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setDrawBottomLine(false);
        StatusBarCompat.translucentStatusBar(this, true);
    }


}
