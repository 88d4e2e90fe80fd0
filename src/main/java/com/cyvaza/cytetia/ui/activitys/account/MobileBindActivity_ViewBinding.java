/*
 * Wires MobileBindActivity's mobile and code fields and its two buttons to views looked up under a
 * source view, then undoes that wiring in unbind. The constructor stores the target, assigns each
 * field by id, and attaches click listeners that call onClickGetMobileCode and onClickBind. The
 * two clicked views are kept in fields so that unbind can detach their listeners. unbind may be
 * called at most once, after construction.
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

public class MobileBindActivity_ViewBinding implements Unbinder {
  private MobileBindActivity target;

  private View view2131689732;

  private View view2131689969;

  @UiThread
  public MobileBindActivity_ViewBinding(MobileBindActivity target) {
    // Using the window's decor view as the source lets lookups reach any view in the activity's
    // layout, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileBindActivity_ViewBinding(final MobileBindActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    // Kept so unbind can clear this listener; the same button is also held by
    // target.mMobileCodeGetView, which unbind nulls separately.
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
    MobileBindActivity target = this.target;
    // A repeated unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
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
