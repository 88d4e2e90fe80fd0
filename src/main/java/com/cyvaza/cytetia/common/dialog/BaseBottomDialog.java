/*
 * Base for dialogs that slide up from the bottom edge. The constructor installs the subclass
 * layout, then makes the window full-width and content-high, gives it a transparent background,
 * anchors it to the bottom and applies the bottom-dialog animation.
 */
package com.cyvaza.cytetia.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.cyvaza.cytetia.R;

public abstract class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Calls the subclass override during super construction, so getContentLayout must not rely
        // on subclass fields.
        this.setContentView(getContentLayout());
        this.setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.getAttributes().windowAnimations = R.style.BottomDialogAnimation;
    }

    @LayoutRes
    protected abstract int getContentLayout();

}
