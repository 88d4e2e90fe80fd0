/*
 * Connects RechargeViewBinder.ViewHolder to its row. The constructor finds the name, money and
 * price TextViews by id in the row view and stores them in the holder; unbind drops them and the
 * holder.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class RechargeViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RechargeViewBinder.ViewHolder target;

  @UiThread
  public RechargeViewBinder$ViewHolder_ViewBinding(RechargeViewBinder.ViewHolder target, View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup throw, naming the field.
    target.nameText = Utils.findRequiredViewAsType(source, R.id.recharge_name, "field 'nameText'", TextView.class);
    target.moneyText = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'moneyText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.recharge_price, "field 'priceText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeViewBinder.ViewHolder target = this.target;
    // Only the first unbind succeeds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameText = null;
    target.moneyText = null;
    target.priceText = null;
  }
}
