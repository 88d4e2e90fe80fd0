/*
 * Binds DeliverWawaActivity's view fields by id and wires clicks on the two address layouts and
 * the deliver button to selectAddress, addNewAddress and sendWawa. unbind undoes all of it. It
 * must be called only once, and only after the constructor.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class DeliverWawaActivity_ViewBinding implements Unbinder {
  private DeliverWawaActivity target;

  /**
   * Holds the clickable view so unbind can detach its listener; the same holds for the next two
   * fields.
   */
  private View view2131689796;

  private View view2131689799;

  private View view2131689801;

  @UiThread
  public DeliverWawaActivity_ViewBinding(DeliverWawaActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeliverWawaActivity_ViewBinding(final DeliverWawaActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in the error message.
    view = Utils.findRequiredView(source, R.id.receipt_address_layout, "field 'receipt_address_layout' and method 'selectAddress'");
    target.receipt_address_layout = Utils.castView(view, R.id.receipt_address_layout, "field 'receipt_address_layout'", RelativeLayout.class);
    view2131689796 = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.deliver_money = Utils.findRequiredViewAsType(source, R.id.deliver_money, "field 'deliver_money'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.empty_address_layout, "field 'empty_address_layout' and method 'addNewAddress'");
    target.empty_address_layout = Utils.castView(view, R.id.empty_address_layout, "field 'empty_address_layout'", RelativeLayout.class);
    view2131689799 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addNewAddress();
      }
    });
    target.receiper = Utils.findRequiredViewAsType(source, R.id.receiper, "field 'receiper'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.telePhoneText = Utils.findRequiredViewAsType(source, R.id.telePhoneText, "field 'telePhoneText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deliver_layout, "field 'deliver_layout' and method 'sendWawa'");
    target.deliver_layout = Utils.castView(view, R.id.deliver_layout, "field 'deliver_layout'", FrameLayout.class);
    view2131689801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendWawa();
      }
    });
    target.deliver_Text = Utils.findRequiredViewAsType(source, R.id.deliver_Text, "field 'deliver_Text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliverWawaActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners lets the activity be released, since the
    // listeners capture target.
    target.receipt_address_layout = null;
    target.deliver_money = null;
    target.mRecyclerView = null;
    target.empty_address_layout = null;
    target.receiper = null;
    target.addressText = null;
    target.telePhoneText = null;
    target.deliver_layout = null;
    target.deliver_Text = null;

    view2131689796.setOnClickListener(null);
    view2131689796 = null;
    view2131689799.setOnClickListener(null);
    view2131689799 = null;
    view2131689801.setOnClickListener(null);
    view2131689801 = null;
  }
}
