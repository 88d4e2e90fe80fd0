/*
 * Binds MobileLoginActivity's mobile, password, clear-icon, agreement-text and debug fields to
 * views under a source view. It also routes clicks on the clear icon and on the register,
 * forgot-password, login and agreement buttons to the matching target methods. Each clicked view
 * is stored in its own field so that unbind can remove its listener. unbind reverses every
 * assignment: it nulls the target's fields, detaches the listeners and releases the stored views.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  private MobileLoginActivity target;

  private View view2131689691;

  private View view2131689734;

  private View view2131689735;

  private View view2131689733;

  private View view2131689707;

  @UiThread
  public MobileLoginActivity_ViewBinding(MobileLoginActivity target) {
    // Searches the whole window through the decor view, so the content layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
    // One lookup serves both the mClearPwd field and the click binding; castView then checks that
    // the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.clear_pwd, "field 'mClearPwd' and method 'onClickClearPwd'");
    target.mClearPwd = Utils.castView(view, R.id.clear_pwd, "field 'mClearPwd'", ImageView.class);
    view2131689691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClearPwd();
      }
    });
    target.mProtocalText = Utils.findRequiredViewAsType(source, R.id.protocol_text, "field 'mProtocalText'", TextView.class);
    // mDebugView is typed as a plain View, so no cast is needed and a view of any type with this
    // id is accepted.
    target.mDebugView = Utils.findRequiredView(source, R.id.debug, "field 'mDebugView'");
    // The register, forgot-password, login and agreement buttons are bound only for clicks, so the
    // target has no fields for them.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClickRegister'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'onClickForgetPassword'");
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClickLogin'");
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onClickProtocol'");
    view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mPasswordView = null;
    target.mClearPwd = null;
    target.mProtocalText = null;
    target.mDebugView = null;

    // Removing listeners drops the views' references to these listeners and, through the captured
    // target, to the activity.
    view2131689691.setOnClickListener(null);
    view2131689691 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
  }
}
