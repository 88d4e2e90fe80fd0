/*
 * Fills the five view fields of a PayOrderViewBinder.ViewHolder from a row view and clears them on
 * unbind. Each lookup throws if its id is missing or has the wrong view class. unbind throws if
 * called a second time, because the target is already gone.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class PayOrderViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private PayOrderViewBinder.ViewHolder target;

  @UiThread
  public PayOrderViewBinder$ViewHolder_ViewBinding(PayOrderViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.payImg = Utils.findRequiredViewAsType(source, R.id.payImg, "field 'payImg'", ImageView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    // The timeText field is bound to the id named time.
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeText'", TextView.class);
    target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", TextView.class);
    target.payStateText = Utils.findRequiredViewAsType(source, R.id.pay_state, "field 'payStateText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayOrderViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payImg = null;
    target.desc = null;
    target.timeText = null;
    target.payMoney = null;
    target.payStateText = null;
  }
}
