/*
 * Binds RecordHistoryActivity's calendar and two text fields to the views with their ids, looked
 * up under a root view. The one-argument constructor uses the window's decor view as that root.
 * unbind nulls the fields and drops the target, so a second unbind throws.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.widget.CustomCalendar;

public class RecordHistoryActivity_ViewBinding implements Unbinder {
  private RecordHistoryActivity target;

  @UiThread
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordHistoryActivity_ViewBinding(RecordHistoryActivity target, View source) {
    this.target = target;

    // Butterknife's findRequiredViewAsType throws if the id is missing or the view is of another
    // type, naming the field in the message.
    target.mCalendar = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'mCalendar'", CustomCalendar.class);
    target.mPunchCardDays = Utils.findRequiredViewAsType(source, R.id.punch_card_days, "field 'mPunchCardDays'", TextView.class);
    target.mPunchCardMoney = Utils.findRequiredViewAsType(source, R.id.punch_card_money, "field 'mPunchCardMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordHistoryActivity target = this.target;
    // The target is cleared below, so this guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCalendar = null;
    target.mPunchCardDays = null;
    target.mPunchCardMoney = null;
  }
}
