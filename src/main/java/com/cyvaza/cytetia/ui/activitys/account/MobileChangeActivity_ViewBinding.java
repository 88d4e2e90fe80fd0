/*
 * Connects MobileChangeActivity's two input fields and its code button to views found under a
 * source view, and routes clicks on the code and bind buttons to onClickGetMobileCode and
 * onClickBind. Everything the constructor sets is released by unbind in the same field-by-field
 * way. The two must stay in step whenever a binding is added or removed.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;

public class MobileChangeActivity_ViewBinding implements Unbinder {
  private MobileChangeActivity target;

  private View view2131689969;

  private View view2131689732;

  @UiThread
  public MobileChangeActivity_ViewBinding(MobileChangeActivity target) {
    // With no source given, the activity's decor view is searched, which requires the content view
    // to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileChangeActivity_ViewBinding(final MobileChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    // findRequiredView throws if btn_get_mobile_code is absent; the description string only labels
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    view2131689969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetMobileCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bind, "method 'onClickBind'");
    view2131689732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileChangeActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException, so unbind runs at
    // most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mMobileCodeGetView = null;

    view2131689969.setOnClickListener(null);
    view2131689969 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;
  }
}
