/*
 * Binds and releases the five views of a RankItemViewBinder.ViewHolder. The constructor looks up
 * each view by id in the row's view and stores it in a holder field. unbind sets those fields back
 * to null so the row views can be released, and it may run only once per binding.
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
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class RankItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private RankItemViewBinder.ViewHolder target;

  @UiThread
  public RankItemViewBinder$ViewHolder_ViewBinding(RankItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the layout lacks that id or the view
    // there has another type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.catchNumText = Utils.findRequiredViewAsType(source, R.id.catch_num_text, "field 'catchNumText'", TextView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.rank_text, "field 'rankText'", TextView.class);
    target.rankIcon = Utils.findRequiredViewAsType(source, R.id.rank_icon, "field 'rankIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.catchNumText = null;
    target.rankText = null;
    target.rankIcon = null;
  }
}
