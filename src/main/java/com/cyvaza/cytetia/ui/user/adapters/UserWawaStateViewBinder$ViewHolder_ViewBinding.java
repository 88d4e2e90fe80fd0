/*
 * Connects one inflated row view to the fields of a UserWawaStateViewBinder.ViewHolder and can
 * later disconnect them. The constructor looks up each child view by its resource id in the source
 * view and stores it in the matching holder field. unbind() reverses this by nulling every field.
 * The binding can be cleared only once, because the holder reference is dropped on the first call.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserWawaStateViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which is how a second unbind() call is detected.
   */
  private UserWawaStateViewBinder.ViewHolder target;

  @UiThread
  public UserWawaStateViewBinder$ViewHolder_ViewBinding(UserWawaStateViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class, so a renamed id fails at construction rather than later; the quoted text names
    // the field in that error.
    target.mSelectImg = Utils.findRequiredViewAsType(source, R.id.select_wawa, "field 'mSelectImg'", ImageView.class);
    target.mUnselectImg = Utils.findRequiredViewAsType(source, R.id.unselect_wawa, "field 'mUnselectImg'", ImageView.class);
    target.mWawaImg = Utils.findRequiredViewAsType(source, R.id.wawa_Img, "field 'mWawaImg'", CustomImageView.class);
    target.mWawaName = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'mWawaName'", TextView.class);
    target.mWawaPrice = Utils.findRequiredViewAsType(source, R.id.wawa_price, "field 'mWawaPrice'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.type, "field 'mState'", TextView.class);
    target.mSendtime = Utils.findRequiredViewAsType(source, R.id.send_time, "field 'mSendtime'", TextView.class);
    target.deliverOneWawa = Utils.findRequiredViewAsType(source, R.id.deliverOneWawa, "field 'deliverOneWawa'", TextView.class);
    target.exchangeWawa = Utils.findRequiredViewAsType(source, R.id.exchangeWawa, "field 'exchangeWawa'", TextView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", RelativeLayout.class);
    // split_view and footer_view are only shown or hidden, so they are kept as plain View with no
    // cast.
    target.split_view = Utils.findRequiredView(source, R.id.split_view, "field 'split_view'");
    target.exchange_layout = Utils.findRequiredViewAsType(source, R.id.exchange_layout, "field 'exchange_layout'", RelativeLayout.class);
    target.footer_view = Utils.findRequiredView(source, R.id.footer_view, "field 'footer_view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserWawaStateViewBinder.ViewHolder target = this.target;
    // Calling unbind twice throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the holder's fields, and the local copy is used for the rest of
    // the method.
    this.target = null;

    target.mSelectImg = null;
    target.mUnselectImg = null;
    target.mWawaImg = null;
    target.mWawaName = null;
    target.mWawaPrice = null;
    target.mTime = null;
    target.mState = null;
    target.mSendtime = null;
    target.deliverOneWawa = null;
    target.exchangeWawa = null;
    target.content_layout = null;
    target.split_view = null;
    target.exchange_layout = null;
    target.footer_view = null;
  }
}
