/*
 * Builds a plain Dialog from the reward layout, centered and using the shared dialog animation,
 * with chainable setters for the message, background image, button text, callbacks and cancel
 * behavior. The close icon acts as cancel and the button acts as ok. Each runs its optional
 * callback, ignoring the result, and then dismisses. The dialog appears only when show() is
 * called.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

public class RewardDialog {

    private Dialog mDialog;

    private TextView mContentText;
    private final ImageView mRewardBgIv;

    private OnSingleConfirmCallback mOkClick ;
    private OnSingleConfirmCallback mCancelClick ;
    private TextView mOkText;


    public RewardDialog(Activity activity ) {
        mDialog = new Dialog(activity , R.style.CommonDialog);
        mDialog.setContentView(R.layout.reward_dialog_layout);
        // Full width and wrapped height. setCommonDialog reads the window attributes after this,
        // so the width set here is kept.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCommonDialog(mDialog);
        mContentText = (TextView) mDialog.findViewById(R.id.content);
        mRewardBgIv = (ImageView) mDialog.findViewById(R.id.reward_dialog_bg);

        mDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon is the only control wired to the cancel callback.
                if (mCancelClick != null){
                    mCancelClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });

        mOkText = (TextView) mDialog.findViewById(R.id.btn);

        mOkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOkClick != null){
                    mOkClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });
    }

    public void show(){
        mDialog.show();
    }

    public RewardDialog content(String str) {
        mContentText.setText(str);
        return this;
    }
    /**
     * This overload keeps the span styling carried by the SpannableString.
     */
    public RewardDialog content(SpannableString str) {
        mContentText.setText(str);
        return this;
    }

    public RewardDialog rewardBg(@DrawableRes int resId) {
        mRewardBgIv.setImageResource(resId);
        return this;
    }

    public RewardDialog onOkClick(OnSingleConfirmCallback callback) {
        mOkClick = callback;
        return this;
    }

    public RewardDialog onCancelClick(OnSingleConfirmCallback callback) {
        mCancelClick = callback;
        return this;
    }

    /**
     * A back-press cancel calls neither callback, since only the two click listeners invoke them.
     */
    public RewardDialog cancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public RewardDialog canceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public RewardDialog ok(@StringRes int resid) {
        mOkText.setText(resid);
        return this ;
    }

    public RewardDialog ok(CharSequence str) {
        mOkText.setText(str);
        return this ;
    }

    private void setCommonDialog(Dialog dialog){
        setCommonDialog(dialog, Gravity.CENTER);
    }

    /**
     * No width or background is set here, so those come from the dialog style and the setLayout
     * call in the constructor.
     */
    protected void setCommonDialog(Dialog dialog, int gravity){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wl);
        window.setGravity(gravity);
    }
}
