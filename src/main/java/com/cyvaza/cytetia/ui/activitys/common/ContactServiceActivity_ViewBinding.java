/*
 * Connects ContactServiceActivity's annotated fields and click methods to the views of its layout,
 * and later disconnects them. The constructor looks up every required view under source, stores
 * the two display views on the activity, and attaches debouncing click listeners to the four
 * buttons that call back into the activity. Those buttons are also held in this object's fields so
 * that unbind can detach their listeners. unbind clears everything and may run only once.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class ContactServiceActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks this binding as cleared.
     */
    private ContactServiceActivity target;

    /**
     * Each of these holds a view that got a click listener, so unbind can reach it again; the two
     * display views are not stored here.
     */
    private View view2131689672;
    private View view2131689673;
    private View view2131689674;
    private View view2131689677;

    @UiThread
    public ContactServiceActivity_ViewBinding(ContactServiceActivity target) {
        // The window's decor view is the search root, so the activity's content view must already
        // be set or the lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactServiceActivity_ViewBinding(final ContactServiceActivity target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of another type, throws an exception that quotes this
        // description, so a layout mismatch shows up at bind time.
        target.mQrcodeView = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'mQrcodeView'", ImageView.class);
        target.mQrcodeTipView = Utils.findRequiredViewAsType(source, R.id.qrcode_tip, "field 'mQrcodeTipView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_service_qq, "method 'onClickCopy'");
        view2131689672 = view;
        // The debouncing listener ignores further clicks until a runnable it posts to the view has
        // run, so a quick double tap copies once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on because onClickCopy switches on its id.
                target.onClickCopy(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_service_mail, "method 'onClickCopy'");
        view2131689673 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCopy(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_service_wechat_public_number, "method 'onClickCopy'");
        view2131689674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCopy(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.common_question, "method 'onClickCommonQuestion'");
        view2131689677 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCommonQuestion();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactServiceActivity target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mQrcodeView = null;
        target.mQrcodeTipView = null;

        // Removing the listener drops the anonymous object that captured target, so the button no
        // longer keeps the activity reachable.
        view2131689672.setOnClickListener(null);
        view2131689672 = null;
        view2131689673.setOnClickListener(null);
        view2131689673 = null;
        view2131689674.setOnClickListener(null);
        view2131689674 = null;
        view2131689677.setOnClickListener(null);
        view2131689677 = null;
    }
}
