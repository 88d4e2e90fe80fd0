/*
 * ButterKnife binding for WawaItemViewBinder.ViewHolder, reached through the ButterKnife.bind call
 * in the holder's constructor. The constructor finds each annotated view in the row's root and
 * stores it in the holder. A missing view, or one of the wrong type, fails with the field name in
 * the message. unbind clears the target and all six fields and may run only once; a second call
 * throws IllegalStateException.
 */
package com.cyvaza.cytetia.ui.activitys.home.adapters.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class WawaItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private WawaItemViewBinder.ViewHolder target;

  @UiThread
  public WawaItemViewBinder$ViewHolder_ViewBinding(WawaItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // cardView and statusBg are looked up as plain View with no type check; the other views are
    // cast to their declared widget types.
    target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.image = Utils.findRequiredViewAsType(source, R.id.wawa_image, "field 'image'", CustomImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'name'", TextView.class);
    target.statusText = Utils.findRequiredViewAsType(source, R.id.wawa_game_status_text, "field 'statusText'", TextView.class);
    target.statusBg = Utils.findRequiredView(source, R.id.wawa_game_status_bg, "field 'statusBg'");
    target.price = Utils.findRequiredViewAsType(source, R.id.wawa_price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.image = null;
    target.name = null;
    target.statusText = null;
    target.statusBg = null;
    target.price = null;
  }
}
