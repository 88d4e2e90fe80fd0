/*
 * Binds WawaBillListActivity's recycler view and its money text view from one root and clears both
 * on unbind, which throws if the target was already cleared.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class WawaBillListActivity_ViewBinding implements Unbinder {
  private WawaBillListActivity target;

  @UiThread
  public WawaBillListActivity_ViewBinding(WawaBillListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WawaBillListActivity_ViewBinding(WawaBillListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    // money must be a TextView with id money. A missing or differently typed view throws during
    // binding, before the activity can use either field.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaBillListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.money = null;
  }
}
