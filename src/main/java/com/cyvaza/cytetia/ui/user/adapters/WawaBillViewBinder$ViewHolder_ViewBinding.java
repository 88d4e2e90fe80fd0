/*
 * Fills a bill row holder's text, time and amount TextViews from the row's own view and sets them
 * back to null on unbind, which may run only once.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class WawaBillViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private WawaBillViewBinder.ViewHolder target;

  @UiThread
  public WawaBillViewBinder$ViewHolder_ViewBinding(WawaBillViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row layout lacks bill_text, bill_time
    // or bill_money, or if one of them is not a TextView.
    target.billText = Utils.findRequiredViewAsType(source, R.id.bill_text, "field 'billText'", TextView.class);
    target.billTime = Utils.findRequiredViewAsType(source, R.id.bill_time, "field 'billTime'", TextView.class);
    target.billMoney = Utils.findRequiredViewAsType(source, R.id.bill_money, "field 'billMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaBillViewBinder.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.billText = null;
    target.billTime = null;
    target.billMoney = null;
  }
}
