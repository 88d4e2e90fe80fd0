/*
 * Binds a SettingActivity: two SwitchButton toggles go into the activity's fields, and five rows
 * get debounced tap listeners. Those listeners call onClickLogout, onClickCheckUpdate,
 * onClickAbout, onClickPrivateProtocol and addressManager. Each tapped row is kept in its own view
 * field because unbind has to reach it again to remove the listener. unbind nulls the two toggles
 * and the five row fields, and throws if the binding was already cleared.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View view2131689760;
    private View view2131689761;
    private View view2131689762;
    private View view2131689763;
    private View view2131689764;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Uses the decor view as the search root, so call it only after the activity's layout has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view that is not a SwitchButton, makes this throw
        // IllegalStateException with the field's name.
        target.mSbMusicBg = Utils.findRequiredViewAsType(source, R.id.setting_sb_bg_music, "field 'mSbMusicBg'", SwitchButton.class);
        target.mSbMusicBtn = Utils.findRequiredViewAsType(source, R.id.setting_sb_btn_music, "field 'mSbMusicBtn'", SwitchButton.class);
        // The same local view is reused for each row; the row's own field keeps the reference that
        // unbind needs.
        view = Utils.findRequiredView(source, R.id.setting_logout, "method 'onClickLogout'");
        view2131689760 = view;
        // A tap is dropped while an earlier tap's re-enable is still waiting on the main thread,
        // so one quick double tap logs out once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLogout();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_check_update, "method 'onClickCheckUpdate'");
        view2131689761 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCheckUpdate();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_about, "method 'onClickAbout'");
        view2131689762 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAbout();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_private_protocol, "method 'onClickPrivateProtocol'");
        view2131689763 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPrivateProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_address_manager, "method 'addressManager'");
        view2131689764 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addressManager();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSbMusicBg = null;
        target.mSbMusicBtn = null;

        // The listeners capture the activity; removing them before dropping the row references
        // stops the rows from keeping it alive.
        view2131689760.setOnClickListener(null);
        view2131689760 = null;
        view2131689761.setOnClickListener(null);
        view2131689761 = null;
        view2131689762.setOnClickListener(null);
        view2131689762 = null;
        view2131689763.setOnClickListener(null);
        view2131689763 = null;
        view2131689764.setOnClickListener(null);
        view2131689764 = null;
    }
}
