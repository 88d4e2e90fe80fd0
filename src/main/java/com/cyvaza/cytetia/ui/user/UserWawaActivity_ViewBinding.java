/*
 * Butter Knife view binding for UserWawaActivity: the constructor looks up each bound view in the
 * source view, throwing if a required one is missing, and wires select_layout and deliver_layout
 * clicks to selectLayout and deliverWawa. unbind reverses this by nulling every bound field and
 * removing both click listeners.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class UserWawaActivity_ViewBinding implements Unbinder {
  private UserWawaActivity target;

  /**
   * Holds the select_layout view so unbind can detach its click listener.
   */
  private View view2131689804;

  /**
   * Holds the deliver_layout view so unbind can detach its click listener.
   */
  private View view2131689801;

  @UiThread
  public UserWawaActivity_ViewBinding(UserWawaActivity target) {
    // This form binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserWawaActivity_ViewBinding(final UserWawaActivity target, View source) {
    this.target = target;

    target.mRecyclewView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclewView'", CustomRecyclerView.class);
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.select_wawa, "field 'mSelectImg'", ImageView.class);
    target.mUnselectImg = Utils.findRequiredViewAsType(source, R.id.unselect_wawa, "field 'mUnselectImg'", ImageView.class);
    target.selectCount = Utils.findRequiredViewAsType(source, R.id.selectCount, "field 'selectCount'", TextView.class);
    // The view is found once, type-checked by castView before the field is assigned, and kept for
    // unbind.
    View view = Utils.findRequiredView(source, R.id.select_layout, "field 'select_layout' and method 'selectLayout'");
    target.select_layout = Utils.castView(view, R.id.select_layout, "field 'select_layout'", RelativeLayout.class);
    view2131689804 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
    // selectLayout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliver_layout, "field 'deliver_layout' and method 'deliverWawa'");
    target.deliver_layout = Utils.castView(view, R.id.deliver_layout, "field 'deliver_layout'", FrameLayout.class);
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliverWawa();
      }
    });
    target.deliver_Text = Utils.findRequiredViewAsType(source, R.id.deliver_Text, "field 'deliver_Text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWawaActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclewView = null;
    target.mSelectImg = null;
    target.mUnselectImg = null;
    target.selectCount = null;
    target.select_layout = null;
    target.deliver_layout = null;
    target.deliver_Text = null;

    // Removing the listeners drops their references to the activity.
    view2131689804.setOnClickListener(null);
    view2131689804 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
  }
}
