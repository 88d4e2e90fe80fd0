/*
 * Connects a DeliverItemViewBinder.ViewHolder to the views of its inflated row and later releases
 * them. The constructor looks up the image and name views by id and stores them in the holder's
 * fields. unbind clears those fields and its own reference, so it can succeed only once.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class DeliverItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private DeliverItemViewBinder.ViewHolder target;

    @UiThread
    public DeliverItemViewBinder$ViewHolder_ViewBinding(DeliverItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different class, and the
        // message names the holder field, so a layout without these views fails at bind time.
        target.wawa_Img = Utils.findRequiredViewAsType(source, R.id.wawa_img, "field 'wawa_Img'", CustomImageView.class);
        target.wawa_name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'wawa_name'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeliverItemViewBinder.ViewHolder target = this.target;
        // A second unbind finds target already null and fails here instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wawa_Img = null;
        target.wawa_name = null;
    }
}
