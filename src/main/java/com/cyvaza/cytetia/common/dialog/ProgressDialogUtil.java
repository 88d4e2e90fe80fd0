/*
 * Keeps at most one MaterialDialog in the static sDialog. Every show or create method first
 * dismisses whatever is held, then builds, shows and stores the new one. The helpers cover an
 * indeterminate progress spinner with a message, a non-cancelable bottom dialog from a custom
 * layout, and a cancelable custom dialog whose cancel and commit buttons report to an IListener.
 * dismiss() closes and clears the held dialog, and does nothing when none is held.
 */
package com.cyvaza.cytetia.common.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyvaza.cytetia.R;

public class ProgressDialogUtil {
    private static MaterialDialog sDialog;

    public static void show(Activity activity) {
        // Falls back to the default loading text.
        show(activity, activity.getResources().getString(R.string.progress_loading));
    }

    public static void show(final Activity activity, @StringRes int textResid) {
        show(activity, activity.getResources().getString(textResid));

    }

    public static void show(final Activity activity, String message) {
        dismiss();
        // If building or showing throws, the exception is printed and sDialog stays null, because
        // dismiss() already cleared it.
        try {
            sDialog = new MaterialDialog.Builder(activity)
                    .content(message)
                    .progress(true, 0)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void dismiss() {
        if (sDialog != null) {
            sDialog.dismiss();
            sDialog = null;
        }
    }

    //充值创建dialog
    public static MaterialDialog createPayDialog(Activity mActivity, int resId) {
        // Unlike show(), this has no try/catch, so failures reach the caller.
        dismiss();
        sDialog = new MaterialDialog.Builder(mActivity).customView(resId, false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
        setDialogStyle(sDialog);
        return sDialog;
    }

    //设置dialog样式
    private static void setDialogStyle(MaterialDialog dialog) {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Callbacks for the exchange dialog's commit and cancel buttons.
     */
    public interface IListener {
        void onExchange();

        void onCancle();
    }

    public static IListener listener;

    /**
     * The handlers use the listener parameter, which shadows the static field of the same name.
     */
    public static MaterialDialog createExchangeWawaDialog(Activity mActivity, int resId, final IListener listener) {
        dismiss();
        sDialog = new MaterialDialog.Builder(mActivity).customView(resId, false)
                .cancelable(true)
                .canceledOnTouchOutside(true)
                .show();
        sDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Expects the custom layout to hold a RelativeLayout rootLayout and TextViews cancel and
        // commit; a layout without them makes these lookups return null.
        final RelativeLayout rootLayout = (RelativeLayout) sDialog.findViewById(R.id.rootLayout);
        rootLayout.setBackgroundResource(R.drawable.excharge_dialog_background);
        TextView cancel = (TextView) sDialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the held dialog and clears sDialog before telling the listener.
                dismiss();
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
        TextView commit = (TextView) sDialog.findViewById(R.id.commit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because this dismisses before the callback, a dialog the listener opens through
                // this class becomes sDialog and is not closed afterward.
                dismiss();
                if (listener != null) {
                    listener.onExchange();
                }
            }
        });
        return sDialog;
    }


}
