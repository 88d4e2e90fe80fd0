/*
 * Fills a message row holder's six view fields from its item view and clears them on unbind. Five
 * lookups check the view's type, but unreadDot is taken as a plain View, so any view type with
 * that id will do. A second unbind throws.
 */
package com.cyvaza.cytetia.ui.activitys.message.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserMessageItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private UserMessageItemViewBinder.ViewHolder target;

  @UiThread
  public UserMessageItemViewBinder$ViewHolder_ViewBinding(UserMessageItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row layout lacks the id or holds a
    // different view type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CustomImageView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", CustomImageView.class);
    target.unreadDot = Utils.findRequiredView(source, R.id.unread_dot, "field 'unreadDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMessageItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.nickname = null;
    target.time = null;
    target.content = null;
    target.image = null;
    target.unreadDot = null;
  }
}
