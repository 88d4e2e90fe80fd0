/*
 * Wires AboutActivity to its layout. It stores the app-version TextView in mAppVersionView and
 * makes a tap on the about icon call onClickLogo; unbind clears the field, removes the click
 * listener and forgets the icon view.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    /**
     * The icon view is kept so unbind can remove its listener.
     */
    private View view2131689750;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AboutActivity_ViewBinding(final AboutActivity target, View source) {
        this.target = target;

        View view;
        target.mAppVersionView = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'mAppVersionView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.about_icon_image, "method 'onClickLogo'");
        view2131689750 = view;
        // The debouncing listener ignores a second click that arrives before the first one has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppVersionView = null;

        // Dropping the listener releases the reference it holds to the activity.
        view2131689750.setOnClickListener(null);
        view2131689750 = null;
    }
}
