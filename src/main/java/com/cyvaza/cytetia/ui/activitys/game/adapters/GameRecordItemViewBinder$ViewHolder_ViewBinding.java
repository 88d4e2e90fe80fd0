/*
 * Butter Knife view binding for GameRecordItemViewBinder.ViewHolder. The constructor finds each
 * required view in the row by id, casts it to the field's type and assigns it, and unbind clears
 * those fields. The findRequired calls throw if an id is missing or the type does not match, and
 * name the field in the message. Because the fields are assigned directly, they must not be
 * private.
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

public class GameRecordItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private GameRecordItemViewBinder.ViewHolder target;

  @UiThread
  public GameRecordItemViewBinder$ViewHolder_ViewBinding(GameRecordItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
    target.dollname = Utils.findRequiredViewAsType(source, R.id.doll_name, "field 'dollname'", TextView.class);
    target.gameTime = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'gameTime'", TextView.class);
    target.gameResult = Utils.findRequiredViewAsType(source, R.id.game_result, "field 'gameResult'", TextView.class);
    target.dollPrice = Utils.findRequiredViewAsType(source, R.id.doll_price, "field 'dollPrice'", TextView.class);
    target.appealState = Utils.findRequiredViewAsType(source, R.id.appeal_state, "field 'appealState'", TextView.class);
    // videoPlayIconLayout is only shown or hidden, so it is kept as a plain View with no cast.
    target.videoPlayIconLayout = Utils.findRequiredView(source, R.id.video_play_icon_layout, "field 'videoPlayIconLayout'");
    target.gameCode = Utils.findRequiredViewAsType(source, R.id.game_code, "field 'gameCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRecordItemViewBinder.ViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the row's views.
    target.image = null;
    target.dollname = null;
    target.gameTime = null;
    target.gameResult = null;
    target.dollPrice = null;
    target.appealState = null;
    target.videoPlayIconLayout = null;
    target.gameCode = null;
  }
}
