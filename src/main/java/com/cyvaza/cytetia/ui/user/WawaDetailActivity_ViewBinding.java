/*
 * Connects WawaDetailActivity's annotated fields and click handlers to the views of its layout,
 * and later releases them. The constructor looks up each id under the source view, casts the view
 * to the field's type and assigns it on the target. The three clickable views also get debouncing
 * listeners that call exchangeWawa, deliverWawa or copyText. unbind may run once after binding: it
 * nulls every field, detaches the listeners and drops its own references.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class WawaDetailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null marks the bindings as already cleared.
   */
  private WawaDetailActivity target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View exchangeWawaView;
  private View deliverWawaView;
  private View copyServiceMailView;

  @UiThread
  public WawaDetailActivity_ViewBinding(WawaDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WawaDetailActivity_ViewBinding(final WawaDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.wawa_state_text = Utils.findRequiredViewAsType(source, R.id.wawa_state_text, "field 'wawa_state_text'", TextView.class);
    target.save_time = Utils.findRequiredViewAsType(source, R.id.save_time, "field 'save_time'", TextView.class);
    target.save_time1 = Utils.findRequiredViewAsType(source, R.id.save_time1, "field 'save_time1'", TextView.class);
    target.wawa_name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'wawa_name'", TextView.class);
    target.wawa_Img = Utils.findRequiredViewAsType(source, R.id.wawa_Img, "field 'wawa_Img'", CustomImageView.class);
    target.wawa_value = Utils.findRequiredViewAsType(source, R.id.wawa_value, "field 'wawa_value'", TextView.class);
    target.wawa_time = Utils.findRequiredViewAsType(source, R.id.wawa_time, "field 'wawa_time'", TextView.class);
    target.exchange_layout = Utils.findRequiredViewAsType(source, R.id.exchange_layout, "field 'exchange_layout'", RelativeLayout.class);
    View view;
    // Clickable views are found and cast in two steps, so the same view can be kept for unbind.
    // The message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.exchangeWawa, "field 'exchangeWawa' and method 'exchangeWawa'");
    target.exchangeWawa = Utils.castView(view, R.id.exchangeWawa, "field 'exchangeWawa'", TextView.class);
    exchangeWawaView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exchangeWawa();
      }
    });
    view = Utils.findRequiredView(source, R.id.deliverWawa, "field 'deliverWawa' and method 'deliverWawa'");
    target.deliverWawa = Utils.castView(view, R.id.deliverWawa, "field 'deliverWawa'", TextView.class);
    deliverWawaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliverWawa();
      }
    });
    target.golds = Utils.findRequiredViewAsType(source, R.id.golds, "field 'golds'", ImageView.class);
    target.wawa_price = Utils.findRequiredViewAsType(source, R.id.wawa_price, "field 'wawa_price'", TextView.class);
    target.express_layout = Utils.findRequiredViewAsType(source, R.id.express_layout, "field 'express_layout'", RelativeLayout.class);
    target.express_name = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'express_name'", TextView.class);
    target.express_code = Utils.findRequiredViewAsType(source, R.id.express_code, "field 'express_code'", TextView.class);
    view = Utils.findRequiredView(source, R.id.copy_service_mail, "field 'copy_service_mail' and method 'copyText'");
    target.copy_service_mail = Utils.castView(view, R.id.copy_service_mail, "field 'copy_service_mail'", TextView.class);
    copyServiceMailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyText();
      }
    });
    target.game_code = Utils.findRequiredViewAsType(source, R.id.game_code, "field 'game_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WawaDetailActivity target = this.target;
    // A second unbind fails here, before it reaches the listener views that the first call already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wawa_state_text = null;
    target.save_time = null;
    target.save_time1 = null;
    target.wawa_name = null;
    target.wawa_Img = null;
    target.wawa_value = null;
    target.wawa_time = null;
    target.exchange_layout = null;
    target.exchangeWawa = null;
    target.deliverWawa = null;
    target.golds = null;
    target.wawa_price = null;
    target.express_layout = null;
    target.express_name = null;
    target.express_code = null;
    target.copy_service_mail = null;
    target.game_code = null;

    // Removing each listener drops the reference to target that the anonymous listener holds.
    exchangeWawaView.setOnClickListener(null);
    exchangeWawaView = null;
    deliverWawaView.setOnClickListener(null);
    deliverWawaView = null;
    copyServiceMailView.setOnClickListener(null);
    copyServiceMailView = null;
  }
}
