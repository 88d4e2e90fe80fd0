/*
 * Wires MobileRegisterActivity to its layout with ButterKnife. The constructor looks up each view
 * by id, stores it in the activity's fields, and attaches debounced click listeners that call the
 * activity's handlers. Views that carry listeners are also kept here so unbind can detach them.
 * unbind nulls the activity's fields, removes the listeners, and works only once; a second call
 * throws.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;

public class MobileRegisterActivity_ViewBinding implements Unbinder {
  private MobileRegisterActivity target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners; btn_register
   * has no activity field and is stored only here.
   */
  private View view2131689969;

  private View view2131689691;

  private View view2131689734;

  @UiThread
  public MobileRegisterActivity_ViewBinding(MobileRegisterActivity target) {
    // Searching from the window's decor view lets ids placed anywhere in the activity's content be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileRegisterActivity_ViewBinding(final MobileRegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method affected, so a layout mismatch fails here at bind time.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    view2131689969 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // posted, so a quick double tap sends one code request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetMobileCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileRegisterActivity target = this.target;
    // Reading target and then clearing it makes unbind single-use: on a repeated call the null
    // check raises IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mPasswordView = null;
    target.mMobileCodeGetView = null;
    target.mClearPwd = null;

    // Removing the listeners drops the anonymous classes' references to target, so these views no
    // longer reach the activity.
    view2131689969.setOnClickListener(null);
    view2131689969 = null;
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
  }
}
