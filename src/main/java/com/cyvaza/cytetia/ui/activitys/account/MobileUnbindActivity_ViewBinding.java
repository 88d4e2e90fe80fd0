/*
 * Binds MobileUnbindActivity's number and code fields, and wires debounced clicks on the get-code
 * and bind buttons to onClickGetMobileCode and onClickBind. Lookups throw during construction if
 * an id is missing from the layout. unbind clears the fields, detaches both listeners, and throws
 * if called a second time.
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

public class MobileUnbindActivity_ViewBinding implements Unbinder {
  private MobileUnbindActivity target;

  private View view2131689969;

  private View view2131689732;

  @UiThread
  public MobileUnbindActivity_ViewBinding(MobileUnbindActivity target) {
    // Searching from the decor view covers the whole window, so ids placed anywhere in the layout
    // resolve.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileUnbindActivity_ViewBinding(final MobileUnbindActivity target, View source) {
    this.target = target;

    View view;
    target.mMobileView = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileView'", EditText.class);
    target.mMobileCodeView = Utils.findRequiredViewAsType(source, R.id.mobile_code, "field 'mMobileCodeView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView' and method 'onClickGetMobileCode'");
    target.mMobileCodeGetView = Utils.castView(view, R.id.btn_get_mobile_code, "field 'mMobileCodeGetView'", MobileCodeTextView.class);
    view2131689969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGetMobileCode();
      }
    });
    // btn_bind has no activity field; the view is stored only in view2131689732 so unbind can
    // remove its listener.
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
    MobileUnbindActivity target = this.target;
    // Clearing target right after the check turns any later unbind call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMobileView = null;
    target.mMobileCodeView = null;
    target.mMobileCodeGetView = null;

    // Listeners are cleared before their references are dropped; after this, clicks on these views
    // reach nothing.
    view2131689969.setOnClickListener(null);
    view2131689969 = null;
    view2131689732.setOnClickListener(null);
    view2131689732 = null;
  }
}
