/*
 * Shows a result dialog after a catch attempt. A layout supplied by the caller is inflated into a
 * container, its background is set to a success or a failure image, and a play-again button counts
 * down from ten. Building the dialog also shows it and starts the countdown. Each tick rewrites
 * the button label, and completion clears the label, dismisses the dialog and notifies the
 * countdown listener. Play again dismisses only when its callback allows it, cancel always
 * dismisses, and any dismissal stops the countdown.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.utils.RxCountDown;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.ui.listener.CountdownFinishListener;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

import rx.Subscription;

public class WawaCaughtConfirmDialog {

    private AppCompatActivity mActivity;
    private int mScreenWidth;

    private MaterialDialog mDialog;

    private TextView mPlayAgain;

    /**
     * Its boolean result decides whether a play-again click closes the dialog.
     */
    private OnSingleConfirmCallback mPlayAainClick;
    private OnSingleConfirmCallback mCancelClick;

    private View mCancel;
    private CountdownFinishListener mCountdownListener;
    private FrameLayout mPictureContainer;
    private ImageView mGifBackground;
    private Subscription mDismissSubscribe;

    public WawaCaughtConfirmDialog(AppCompatActivity activity, @LayoutRes int resId, boolean isFail) {
        mActivity = activity;
        // Needed by setCommonDialog during createMaterialDialog, so it is assigned first.
        mScreenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        mDialog = createMaterialDialog(R.layout.dialog_wawa_caught);
        mPlayAgain = (TextView) mDialog.findViewById(R.id.play_again);
        mCancel = mDialog.findViewById(R.id.cancel_play_again);

        // Seeds the label with 10 so it reads correctly before any countdown value arrives.
        mPlayAgain.setText(String.format(mActivity.getResources().getString(R.string.caught_wawa_play_again), 10));
        mPictureContainer = (FrameLayout) mDialog.findViewById(R.id.wawaw_caught_picture_container);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated with the container as parent so it gets matching layout params, but not
        // attached. It is added below after its image is chosen. The layout must contain an
        // ImageView with id background.
        View picture = layoutInflater.inflate(resId, mPictureContainer, false);
        mGifBackground = (ImageView) picture.findViewById(R.id.background);
        mGifBackground.setImageResource(isFail ? R.drawable.ic_game_catch_fail : R.drawable.ic_game_catch_success);
        mPictureContainer.addView(picture);
        // Here the countdown always runs, and each emitted value is formatted into the play-again
        // label.
        mDismissSubscribe = RxCountDown.countdown(10).subscribe(new SubscriberAdapter<Integer>() {
            @Override
            public void onNext(Integer integer) {
                mPlayAgain.setText(String.format(mActivity.getResources().getString(R.string.caught_wawa_play_again), integer));
            }

            @Override
            public void onCompleted() {
                mPlayAgain.setText("");
                // The countdown listener is called after the dialog has been asked to dismiss.
                dismiss();
                if (mCountdownListener != null) {
                    mCountdownListener.onCountdownFinish();
                }
            }
        });

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDismissSubscribe != null) {
                    mDismissSubscribe.unsubscribe();
                    mDismissSubscribe = null;
                }
            }
        });

        mPlayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback the dialog closes. With one, true closes it and false leaves it
                // open with the countdown still running.
                boolean isDismiss = true;
                if (mPlayAainClick != null) {
                    isDismiss = mPlayAainClick.onSingleClick();
                }
                if (isDismiss) {
                    mDialog.dismiss();
                }
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCancelClick != null) {
                    // The cancel callback's result is ignored, so cancel always closes the dialog.
                    mCancelClick.onSingleClick();
                }
                mDialog.dismiss();
            }
        });
    }


    public WawaCaughtConfirmDialog cancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public WawaCaughtConfirmDialog canceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    public WawaCaughtConfirmDialog onOkClick(OnSingleConfirmCallback callback) {
        mPlayAainClick = callback;
        return this;
    }

    public WawaCaughtConfirmDialog onCancelClick(OnSingleConfirmCallback callback) {
        mCancelClick = callback;
        return this;
    }

    /**
     * The listener is read only when the countdown completes, so one set after that point is never
     * called.
     */
    public WawaCaughtConfirmDialog countdownListener(CountdownFinishListener listener) {
        mCountdownListener = listener;
        return this;
    }

    /**
     * The constructor has already shown the dialog, so this redisplays it after a dismissal and
     * does not start a new countdown.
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

    private MaterialDialog createMaterialDialog(int resId) {
        return createMaterialDialog(resId, true);
    }

    private MaterialDialog createMaterialDialog(int resId, boolean cancelAble) {
        MaterialDialog dialog = new MaterialDialog.Builder(mActivity).customView(resId, false).cancelable(cancelAble).canceledOnTouchOutside(cancelAble).show();
        setCommonDialog(dialog);
        return dialog;
    }


    private void setCommonDialog(MaterialDialog dialog) {
        setCommonDialog(dialog, Gravity.CENTER);
    }

    protected void setCommonDialog(MaterialDialog dialog, int gravity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Four fifths of the screen width: a 720 px screen gives 720 * 4 / 5 = 576 px.
        wl.width = mScreenWidth * 4 / 5;
        wl.windowAnimations = R.style.BottomDialogAnimation;
        window.setAttributes(wl);
        window.setGravity(gravity);

        //sets a transparent background for current dialog
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
