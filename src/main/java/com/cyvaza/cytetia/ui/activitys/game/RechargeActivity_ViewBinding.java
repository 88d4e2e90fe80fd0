/*
 * Binds five views of RechargeActivity and routes clicks on the contact-service button to
 * startCenter. The button is kept in view2131689740, so unbind can remove its listener and release
 * the listener's reference to the activity. unbind nulls the target first and throws on a second
 * call.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  private View view2131689740;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // The field named text takes the view with id text; each of the five lookups throws if its id
    // is missing or its type differs.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
    target.mUserAccount = Utils.findRequiredViewAsType(source, R.id.user_account, "field 'mUserAccount'", TextView.class);
    target.mUserId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'mUserId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact_service, "method 'startCenter'");
    view2131689740 = view;
    // The debounced listener ignores repeated taps until the main thread runs its next message, so
    // one quick double tap calls startCenter once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCenter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.text = null;
    target.mAvatarView = null;
    target.mUserAccount = null;
    target.mUserId = null;

    view2131689740.setOnClickListener(null);
    view2131689740 = null;
  }
}
