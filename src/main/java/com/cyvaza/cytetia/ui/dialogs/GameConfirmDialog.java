/*
 * Wraps a MaterialDialog built from a custom confirm layout with a title, a message, an ok button
 * and a cancel button, and offers chainable setters that write straight into those views. The
 * constructor builds and shows the dialog at once, looks up its views, and wires both buttons so
 * each runs its optional callback and then dismisses. When a countdown is requested, a ten-step
 * countdown is subscribed at construction. When it completes, it dismisses the dialog and notifies
 * the countdown listener, and any dismissal unsubscribes it. Window width, animation and a
 * transparent background are applied once in setCommonDialog.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.utils.RxCountDown;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.ui.listener.CountdownFinishListener;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

import rx.Subscription;

import timber.log.Timber;

public class GameConfirmDialog {
    private AppCompatActivity mActivity;
    /**
     * Read by setCommonDialog while the dialog is being built, so it must be assigned before
     * createMaterialDialog runs in the constructor.
     */
    private int mScreenWidth;

    private final MaterialDialog mDialog;

    private TextView mTitleText;
    private TextView mContentText;
    private TextView mOkText;

    private OnSingleConfirmCallback mOkClick ;
    private OnSingleConfirmCallback mCancelClick ;

    private TextView mCancelText;
    private View mDiliver;
    /**
     * Holds the countdown subscription until the dialog is dismissed, when the dismiss listener
     * unsubscribes it and sets it back to null.
     */
    private Subscription mDismissSubscribe;
    private CountdownFinishListener mCountdownListener;
    /**
     * Fixed at construction, it decides both whether the countdown starts and whether
     * countdownListener keeps the listener it is given.
     */
    private boolean isNeedCountdown;

    public GameConfirmDialog(AppCompatActivity activity, boolean isNeedCountdown) {
        this.isNeedCountdown = isNeedCountdown;
        mActivity = activity;
        mScreenWidth  = mActivity.getResources().getDisplayMetrics().widthPixels;
        // createMaterialDialog shows the dialog as it builds it, so the views below are looked up
        // on a dialog that is already visible.
        mDialog = createMaterialDialog(R.layout.game_confirm_dialog);
        mTitleText = (TextView)mDialog.findViewById(R.id.dialog_title);
        mContentText = (TextView)mDialog.findViewById(R.id.content);
        mOkText = (TextView)mDialog.findViewById(R.id.ok);
        mCancelText = (TextView)mDialog.findViewById(R.id.cancel);
        mDiliver = mDialog.findViewById(R.id.diliver);

        if (isNeedCountdown) {
            // The ticks from onNext are ignored here. Only completion matters: the ok text is
            // cleared, the dialog is dismissed and the listener is told.
            mDismissSubscribe = RxCountDown.countdown(10).subscribe(new SubscriberAdapter<Integer>() {
                @Override
                public void onNext(Integer integer) {

                }

                @Override
                public void onCompleted() {
                    mOkText.setText("");
                    dismiss();
                    if (mCountdownListener != null) {
                        mCountdownListener.onCountdownFinish();
                    }
                }
            });
        }


        // Runs on every dismissal, whether it comes from a button, from dismiss(), from a cancel
        // or from the countdown itself, so the countdown stops once the dialog goes away.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissSubscribe != null) {
                    mDismissSubscribe.unsubscribe();
                    mDismissSubscribe = null;
                }
            }
        });

        mOkText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback runs before dismissal and its return value is ignored, so the ok
                // button always closes the dialog.
                if (mOkClick != null){
                    mOkClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });

        mCancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCancelClick != null){
                    mCancelClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });
    }

    public MaterialDialog getDialog() {
        return mDialog;
    }

    /**
     * A null or empty title hides the title view so no blank gap is left, and any other text makes
     * the view visible again.
     */
    public GameConfirmDialog title(CharSequence title) {
        Timber.tag(getClass().getSimpleName()).d("setTitle: %s", title);
        if (TextUtils.isEmpty(title)){
            mTitleText.setVisibility(View.GONE);
        }else {
            mTitleText.setVisibility(View.VISIBLE);
        }
        mTitleText.setText(title);
        return this;
    }

    public GameConfirmDialog title(@StringRes int resid) {
        // Resolved to a string first so the empty check in the CharSequence overload also applies
        // to text taken from resources.
        return title(mTitleText.getResources().getString(resid));
    }

    public GameConfirmDialog content(CharSequence content) {
        mContentText.setText(content);
        return this;
    }

    public GameConfirmDialog content(@StringRes int resid) {
        mContentText.setText(resid);
        return this;
    }

    public GameConfirmDialog cancel(@StringRes int resid) {
        mCancelText.setText(resid);
        return this;
    }

    public GameConfirmDialog cancel(CharSequence text) {
        mCancelText.setText(text);
        return this;
    }

    public GameConfirmDialog ok(@StringRes int resid) {
        mOkText.setText(resid);
        return this;
    }

    public GameConfirmDialog ok(CharSequence text) {
        mOkText.setText(text);
        return this;
    }

    public GameConfirmDialog cancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public GameConfirmDialog showCancel(boolean show) {
        mCancelText.setVisibility(show ? View.VISIBLE : View.GONE);
        // The divider shows only when both buttons are visible, judged against the ok button's
        // visibility at this moment. The order of calls therefore matters: showOk(false) followed
        // by showCancel(true) leaves the divider gone.
        mDiliver.setVisibility((show && mOkText.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        return this;
    }

    public GameConfirmDialog showOk(boolean show) {
        mOkText.setVisibility(show ? View.VISIBLE : View.GONE);
        // Mirrors showCancel, checking the cancel button's visibility at the moment of the call.
        mDiliver.setVisibility((show && mCancelText.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.GONE);
        return this;
    }

    public GameConfirmDialog canceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }



    public GameConfirmDialog onOkClick(OnSingleConfirmCallback callback) {
        mOkClick = callback;
        return this;
    }

    public GameConfirmDialog onCancelClick(OnSingleConfirmCallback callback) {
        mCancelClick = callback;
        return this;
    }
    public GameConfirmDialog cancelListener(DialogInterface.OnCancelListener listener) {
        mDialog.setOnCancelListener(listener);
        return this;
    }


    public GameConfirmDialog countdownListener(CountdownFinishListener listener) {
        // Without a countdown the listener is dropped, since nothing would ever call it.
        if (isNeedCountdown) {
            mCountdownListener = listener;
        }
        return this;
    }

    /**
     * The constructor has already shown the dialog, so this call makes it visible again after a
     * dismissal.
     */
    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    public boolean isShowing() {
        return mDialog.isShowing();
    }

    private MaterialDialog createMaterialDialog(int resId){
        return createMaterialDialog(resId,true);
    }

    private MaterialDialog createMaterialDialog(int resId, boolean cancelAble){
        // One flag controls both back-press cancel and cancel-on-touch-outside, and it is true
        // through the one-argument overload. Builder.show() displays the dialog before the window
        // adjustments are applied.
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity).customView(resId,false).cancelable(cancelAble).canceledOnTouchOutside(cancelAble).show();
        setCommonDialog(dialog);
        return dialog;
    }


    private void setCommonDialog(MaterialDialog dialog){
        setCommonDialog(dialog, Gravity.CENTER);
    }

    protected void setCommonDialog(MaterialDialog dialog, int gravity){
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Four fifths of the screen width, multiplied before dividing so integer division loses
        // less: a 1080 px screen gives 1080 * 4 / 5 = 864 px.
        wl.width = mScreenWidth * 4 / 5;
        wl.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wl);
        window.setGravity(gravity);

        //sets a transparent background for current dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
