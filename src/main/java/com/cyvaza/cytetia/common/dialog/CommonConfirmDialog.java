/*
 * Builds a two-button confirm dialog on a MaterialDialog with a custom layout and exposes fluent
 * setters that each return the same instance for chaining. The constructor creates the dialog and
 * shows it at once, sized to four fifths of the screen width and centered, then wires the ok and
 * cancel buttons. Each button runs its optional callback and then dismisses the dialog. Setters
 * can still change text, visibility and callbacks after the dialog is visible, since they act on
 * the live views.
 */
package com.cyvaza.cytetia.common.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

import timber.log.Timber;

/**
 * 类描述：通用确认对话框
 */

public class CommonConfirmDialog {
    private final MaterialDialog mDialog;

    private TextView mTitleText;
    private TextView mContentText;
    private TextView mOkText;
    private TextView mCancelText;
    private View mDiliver;
    private AppCompatActivity mActivity;
    /**
     * Read before the dialog is created, because setCommonDialog sizes the window from it.
     */
    private int mScreenWidth;

    private OnSingleConfirmCallback mOkClick;
    private OnSingleConfirmCallback mCancelClick;

    public CommonConfirmDialog(AppCompatActivity activity) {
        mActivity = activity;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        // The builder chain ends in show(), so the dialog is already visible when the constructor
        // returns.
        mDialog = createMaterialDialog(R.layout.dialog_common_confirm);

        mTitleText = (TextView) mDialog.findViewById(R.id.dialog_title);
        mContentText = (TextView) mDialog.findViewById(R.id.content);
        mOkText = (TextView) mDialog.findViewById(R.id.ok);
        mCancelText = (TextView) mDialog.findViewById(R.id.cancel);
        mDiliver = mDialog.findViewById(R.id.diliver);
        mOkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismissal; with a null callback the button only closes
                // the dialog.
                if (mOkClick != null) {
                    mOkClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCancelClick != null) {
                    mCancelClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });
    }

    public MaterialDialog getDialog() {
        return mDialog;
    }


    public CommonConfirmDialog title(CharSequence title) {
        // Logs the title under the class's name as the tag.
        Timber.tag(this.getClass().getSimpleName()).d("setTitle: %s", title);
        // An empty or null title hides the header row instead of leaving a blank line.
        if (TextUtils.isEmpty(title)) {
            mTitleText.setVisibility(View.GONE);
        } else {
            mTitleText.setVisibility(View.VISIBLE);
        }
        mTitleText.setText(title);
        return this;
    }

    public CommonConfirmDialog title(int resid) {
        // Resolves the string first so the empty-title check also applies to resource titles.
        return title(mTitleText.getResources().getString(resid));
    }

    public CommonConfirmDialog content(CharSequence content) {
        mContentText.setText(content);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog content(int resid) {
        mContentText.setText(resid);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog cancel(int resid) {
        mCancelText.setText(resid);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog cancel(CharSequence text) {
        mCancelText.setText(text);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog ok(int resid) {
        mOkText.setText(resid);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog ok(CharSequence text) {
        mOkText.setText(text);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog cancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog showCancel(boolean show) {
        mCancelText.setVisibility(show ? View.VISIBLE : View.GONE);
        // The divider between the buttons shows only when both are visible. This checks the other
        // button's current visibility, so toggling the buttons in either order leaves the divider
        // matching them.
        mDiliver.setVisibility(show && mOkText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog showOk(boolean show) {
        mOkText.setVisibility(show ? View.VISIBLE : View.GONE);
        mDiliver.setVisibility(show && mCancelText.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
        return CommonConfirmDialog.this;
    }

    public CommonConfirmDialog canceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return CommonConfirmDialog.this;
    }

    /**
     * Replaces any earlier ok callback; pass null to make the button only dismiss.
     */
    public CommonConfirmDialog onOkClick(OnSingleConfirmCallback callback) {
        mOkClick = callback;
        return this;
    }

    public CommonConfirmDialog onCancelClick(OnSingleConfirmCallback callback) {
        mCancelClick = callback;
        return this;
    }

    /**
     * This listener fires on back-press or outside-touch cancels. The cancel button does not go
     * through it, because its handler dismisses the dialog rather than cancelling it.
     */
    public CommonConfirmDialog cancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
        return CommonConfirmDialog.this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private MaterialDialog createMaterialDialog(int resId) {
        // Defaults to cancelable by back press and outside touch; cancelable() and
        // canceledOnTouchOutside() can change this later.
        return this.createMaterialDialog(resId, true);
    }

    private MaterialDialog createMaterialDialog(int resId, boolean cancelAble) {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity).customView(resId, false)
                .cancelable(cancelAble)
                .canceledOnTouchOutside(cancelAble)
                .show();
        setCommonDialog(dialog);
        return dialog;
    }

    private void setCommonDialog(MaterialDialog dialog) {
        setCommonDialog(dialog, Gravity.CENTER);
    }

    /**
     * Protected so subclasses can apply the same width, animation and background with another
     * gravity.
     */
    protected void setCommonDialog(MaterialDialog dialog, int gravity) {
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Uses integer math: a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels.
        lp.width = mScreenWidth * 4 / 5;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        w.setAttributes(lp);
        w.setGravity(gravity);
        // The transparent window background lets the custom layout's own background and corners
        // show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
