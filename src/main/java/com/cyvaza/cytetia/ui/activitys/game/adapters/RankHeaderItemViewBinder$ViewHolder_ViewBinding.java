/*
 * Looks up the four header views of a RankHeaderItemViewBinder.ViewHolder under a source view and
 * nulls them on unbind. A missing id, or a view of another class, makes the constructor throw. A
 * second unbind throws, since the target has already been cleared.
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

public class RankHeaderItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private RankHeaderItemViewBinder.ViewHolder target;

  @UiThread
  public RankHeaderItemViewBinder$ViewHolder_ViewBinding(RankHeaderItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.catchNumText = Utils.findRequiredViewAsType(source, R.id.doll_catch_num_text, "field 'catchNumText'", TextView.class);
    target.rankText = Utils.findRequiredViewAsType(source, R.id.doll_rank_text, "field 'rankText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankHeaderItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.catchNumText = null;
    target.rankText = null;
  }
}
