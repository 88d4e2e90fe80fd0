/*
 * Binds AddReceiperActivity's annotated fields to views found under a root view, and routes clicks
 * on address_layout to selectAddress. The one-argument constructor uses the activity window's
 * decor view as that root. unbind nulls every bound field and detaches the click listener. A
 * second unbind call throws IllegalStateException, because target is already null.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class AddReceiperActivity_ViewBinding implements Unbinder {
  private AddReceiperActivity target;

  /**
   * Holds the clicked view so that unbind can remove its listener.
   */
  private View view2131689791;

  @UiThread
  public AddReceiperActivity_ViewBinding(AddReceiperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddReceiperActivity_ViewBinding(final AddReceiperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or if the view has a
    // different type.
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.phone_edit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phone_edit'", EditText.class);
    // The view is looked up once, so the same instance fills address_layout and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.address_layout, "field 'address_layout' and method 'selectAddress'");
    target.address_layout = Utils.castView(view, R.id.address_layout, "field 'address_layout'", RelativeLayout.class);
    view2131689791 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap opens the
    // picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.addressText = Utils.findRequiredViewAsType(source, R.id.addressText, "field 'addressText'", TextView.class);
    target.detail_address = Utils.findRequiredViewAsType(source, R.id.detail_address, "field 'detail_address'", EditText.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddReceiperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_edit = null;
    target.phone_edit = null;
    target.address_layout = null;
    target.addressText = null;
    target.detail_address = null;
    target.arrow = null;

    view2131689791.setOnClickListener(null);
    view2131689791 = null;
  }
}
