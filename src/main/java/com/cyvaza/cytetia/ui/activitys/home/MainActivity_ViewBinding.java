/*
 * Wires a MainActivity's views and tap handlers, then undoes them. The constructor looks up four
 * views by id into the activity's fields. It also attaches listeners to the message and mine tabs
 * that call onClickMessage and onClickMine. Those two tab views are kept in fields so unbind can
 * reach them again, and unbind may run only once per binding.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view2131689700;
    private View view2131689702;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Searches the window's whole decor view, so the content view must already be set or the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException, naming the field, if the id is absent or the
        // view has another type.
        target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBannerPager'", ViewPager.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mMsgUnreadNum = Utils.findRequiredViewAsType(source, R.id.home_msg_unread_num, "field 'mMsgUnreadNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.home_tab_message, "method 'onClickMessage'");
        view2131689700 = view;
        // The debouncing listener ignores a further tap, on any view using such a listener, until
        // the main thread has run again after the tap it handled, so a quick double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.home_tab_mine, "method 'onClickMine'");
        view2131689702 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMine();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of running the clean-up
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBannerPager = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mMsgUnreadNum = null;

        // The anonymous listeners hold the activity, so detaching them keeps the tab views from
        // referring to it after unbind.
        view2131689700.setOnClickListener(null);
        view2131689700 = null;
        view2131689702.setOnClickListener(null);
        view2131689702 = null;
    }
}
