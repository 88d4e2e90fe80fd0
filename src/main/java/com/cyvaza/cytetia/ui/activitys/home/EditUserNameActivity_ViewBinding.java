/*
 * Binds EditUserNameActivity's mUsernameView to the EditText with id username and clears it again
 * on unbind. The one-argument constructor searches the activity window's decor view, so the
 * content view must already be set when it runs. A second unbind throws because target is nulled
 * first.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class EditUserNameActivity_ViewBinding implements Unbinder {
    private EditUserNameActivity target;

    @UiThread
    public EditUserNameActivity_ViewBinding(EditUserNameActivity target) {
        // Uses the whole window's decor view as the search root for the activity's views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditUserNameActivity_ViewBinding(EditUserNameActivity target, View source) {
        this.target = target;

        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears this binding's reference before the field, so a repeated call finds null and
        // throws.
        EditUserNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUsernameView = null;
    }
}
