/*
 * Connects EditUserInfoActivity to its layout through Butter Knife. The constructor looks up five
 * required views and assigns them to the activity's fields. It also attaches debounced click
 * listeners to four layouts, each calling the matching onClick method. The clickable views are
 * kept in fields so unbind can remove their listeners and drop every reference.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class EditUserInfoActivity_ViewBinding implements Unbinder {
  private EditUserInfoActivity target;

  private View view2131689682;

  private View view2131689680;

  private View view2131689685;

  private View view2131689687;

  @UiThread
  public EditUserInfoActivity_ViewBinding(EditUserInfoActivity target) {
    // With no source view given, bindings are looked up from the window's decor view, so the
    // content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditUserInfoActivity_ViewBinding(final EditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or has a different type fails the binding at this point
    // instead of leaving a null field.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
    target.mUidView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUidView'", TextView.class);
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGenderView'", TextView.class);
    target.mBirthdayView = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthdayView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_layout, "method 'onClickChangeNickname'");
    view2131689682 = view;
    // The debouncing listener drops a click that arrives soon after the previous one, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeNickname();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_avatar, "method 'onClickChangeAvatar'");
    view2131689680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_layout, "method 'onClickChangeGender'");
    view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_layout, "method 'onClickChangeBirthday'");
    view2131689687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeBirthday();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoActivity target = this.target;
    // A second unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mNicknameView = null;
    target.mUidView = null;
    target.mGenderView = null;
    target.mBirthdayView = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    view2131689682.setOnClickListener(null);
    view2131689682 = null;
    view2131689680.setOnClickListener(null);
    view2131689680 = null;
    view2131689685.setOnClickListener(null);
    view2131689685 = null;
    view2131689687.setOnClickListener(null);
    view2131689687 = null;
  }
}
