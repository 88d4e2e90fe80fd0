/*
 * Connects a UserWawaItemViewBinder.ViewHolder to the six views of its inflated row and releases
 * them again. The constructor resolves each id against the row view and assigns the matching
 * holder field. unbind reverses that by clearing its own target and then nulling the same six
 * fields.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserWawaItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
    private UserWawaItemViewBinder.ViewHolder target;

    @UiThread
    public UserWawaItemViewBinder$ViewHolder_ViewBinding(UserWawaItemViewBinder.ViewHolder target, View source) {
        this.target = target;

        // findRequiredView returns a plain View for fields typed View, and findRequiredViewAsType
        // also checks the class. Either one throws when the id is missing and names the field in
        // the message.
        target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
        target.image = Utils.findRequiredViewAsType(source, R.id.wawa_image, "field 'image'", CustomImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.wawa_name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.wawa_time, "field 'time'", TextView.class);
        target.videoPlayIcon = Utils.findRequiredViewAsType(source, R.id.video_play_icon, "field 'videoPlayIcon'", ImageView.class);
        target.videoPlayIconLayout = Utils.findRequiredView(source, R.id.video_play_icon_layout, "field 'videoPlayIconLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        UserWawaItemViewBinder.ViewHolder target = this.target;
        // Because target is cleared before the fields, a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardView = null;
        target.image = null;
        target.name = null;
        target.time = null;
        target.videoPlayIcon = null;
        target.videoPlayIconLayout = null;
    }
}
