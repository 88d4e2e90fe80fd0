/*
 * Fills the six view fields of a GameTicketItemViewBinder.ViewHolder from a row view, and empties
 * them again on unbind. The constructor looks up each field by its id under the given source view.
 * unbind nulls the fields and drops the holder. It may run only once per binding, because a second
 * call finds no target and throws.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class GameTicketItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private GameTicketItemViewBinder.ViewHolder target;

  @UiThread
  public GameTicketItemViewBinder$ViewHolder_ViewBinding(GameTicketItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view is not of the given class,
    // so the row layout must contain all six ids.
    target.image = Utils.findRequiredViewAsType(source, R.id.ticket_image, "field 'image'", CustomImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.ticket_name, "field 'name'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.ticket_money, "field 'money'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.ticket_code, "field 'code'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.ticket_last_time, "field 'time'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.ticket_user_state, "field 'state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameTicketItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.money = null;
    target.code = null;
    target.time = null;
    target.state = null;
  }
}
