/*
 * Binds InviteRewardActivity's annotated view fields and click handlers to views in its layout,
 * and clears them again on unbind. The constructor looks up each view by id and fails with the
 * quoted description if a required view is missing or has the wrong type. It also wires the record
 * and share buttons to their handler methods through debouncing listeners. unbind nulls every
 * field and detaches both listeners, and it can succeed only once.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MaxHeightLinearLayout;

public class InviteRewardActivity_ViewBinding implements Unbinder {
  private InviteRewardActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor; shareBtnView plays the
   * same role for the share button.
   */
  private View checkInviteRecordView;

  private View shareBtnView;

  @UiThread
  public InviteRewardActivity_ViewBinding(InviteRewardActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRewardActivity_ViewBinding(final InviteRewardActivity target, View source) {
    this.target = target;

    View view;
    target.mInviteTips = Utils.findRequiredViewAsType(source, R.id.invite_tips, "field 'mInviteTips'", TextView.class);
    target.mUserNickNameTips = Utils.findRequiredViewAsType(source, R.id.invite_nick_name, "field 'mUserNickNameTips'", TextView.class);
    target.mUserInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'mUserInviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_invite_record, "field 'mCheckRecord' and method 'onClickCheckInviteRecord'");
    target.mCheckRecord = Utils.castView(view, R.id.check_invite_record, "field 'mCheckRecord'", TextView.class);
    checkInviteRecordView = view;
    // DebouncingOnClickListener drops rapid repeated taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCheckInviteRecord();
      }
    });
    target.mShareLayout = Utils.findRequiredView(source, R.id.share_invite_code_layout, "field 'mShareLayout'");
    target.mShareNameCode = Utils.findRequiredViewAsType(source, R.id.share_invite_name_and_code, "field 'mShareNameCode'", TextView.class);
    target.mShareTipListLayout = Utils.findRequiredViewAsType(source, R.id.share_tip_list, "field 'mShareTipListLayout'", MaxHeightLinearLayout.class);
    target.mShareQrcode = Utils.findRequiredViewAsType(source, R.id.share_qrcode, "field 'mShareQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.share_btn, "method 'onClickShareBtn'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShareBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInviteTips = null;
    target.mUserNickNameTips = null;
    target.mUserInviteCode = null;
    target.mCheckRecord = null;
    target.mShareLayout = null;
    target.mShareNameCode = null;
    target.mShareTipListLayout = null;
    target.mShareQrcode = null;

    checkInviteRecordView.setOnClickListener(null);
    checkInviteRecordView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
