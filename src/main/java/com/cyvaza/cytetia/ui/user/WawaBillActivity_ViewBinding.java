/*
 * Binds WawaBillActivity's wawabiText TextView and its CustomRecyclerView, from the ids wawabiText
 * and recycler_view, and nulls both on unbind.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class WawaBillActivity_ViewBinding implements Unbinder {
  private WawaBillActivity target;

  @UiThread
  public WawaBillActivity_ViewBinding(WawaBillActivity target) {
    // The search root is the decor view, so the layout has to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WawaBillActivity_ViewBinding(WawaBillActivity target, View source) {
    this.target = target;

    // Each lookup checks the type and throws IllegalStateException with the field name if the view
    // is absent or of another class.
    target.wawabiText = Utils.findRequiredViewAsType(source, R.id.wawabiText, "field 'wawabiText'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaBillActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wawabiText = null;
    target.mRecyclerView = null;
  }
}
