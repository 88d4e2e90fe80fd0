/*
 * Binds OtherUserInfoActivity's seven view fields from its layout and routes clicks on rank_layout
 * to onClickRank. Every lookup is required, so the constructor must run after the content view is
 * set. unbind undoes the field assignments and the listener, and may be called only once.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multistateview.MultiStateView;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class OtherUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs. The null check there depends on this.
   */
  private OtherUserInfoActivity target;

  /**
   * Kept only so unbind can remove the rank_layout click listener.
   */
  private View view2131689738;

  @UiThread
  public OtherUserInfoActivity_ViewBinding(OtherUserInfoActivity target) {
    // Searches from the window's decor view, covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherUserInfoActivity_ViewBinding(final OtherUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
    target.mUserIdView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserIdView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCatchNumText = Utils.findRequiredViewAsType(source, R.id.user_catch_num_text, "field 'mCatchNumText'", TextView.class);
    target.mRankNumText = Utils.findRequiredViewAsType(source, R.id.user_rank_num_text, "field 'mRankNumText'", TextView.class);
    // The doll-list state view must exist here. The activity calls getErrorView on it in onCreate.
    target.mDollMultiStateView = Utils.findRequiredViewAsType(source, R.id.multi_state_view_doll, "field 'mDollMultiStateView'", MultiStateView.class);
    view = Utils.findRequiredView(source, R.id.rank_layout, "method 'onClickRank'");
    view2131689738 = view;
    // Debounced, so a fast double tap opens the rank list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRank();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OtherUserInfoActivity target = this.target;
    // Clearing target first makes a repeated unbind fail with a clear message instead of a
    // NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mNicknameView = null;
    target.mUserIdView = null;
    target.mRecyclerView = null;
    target.mCatchNumText = null;
    target.mRankNumText = null;
    target.mDollMultiStateView = null;

    // The listener captured target. Removing it keeps the view from holding the activity after
    // unbind.
    view2131689738.setOnClickListener(null);
    view2131689738 = null;
  }
}
