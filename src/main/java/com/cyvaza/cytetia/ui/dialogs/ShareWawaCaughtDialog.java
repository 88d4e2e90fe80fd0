/*
 * A dialog built on BaseBottomDialog with three text actions: share, view detail and cancel. Share
 * and view detail each run an optional callback and then dismiss, while cancel only dismisses. The
 * layout comes from getContentLayout, and the callbacks are attached through chainable setters
 * after construction.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.BaseBottomDialog;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

public class ShareWawaCaughtDialog extends BaseBottomDialog {

    private final TextView mShareCaughtView;
    private final TextView mViewDetailView;
    private OnSingleConfirmCallback mShareViewClick;
    private OnSingleConfirmCallback mViewDetailClick;

    public ShareWawaCaughtDialog(@NonNull Context context) {
        super(context);
        // These lookups run right after super(context), so they find the views only if the
        // superclass has already applied the getContentLayout layout by then.
        TextView cancel = (TextView) findViewById(R.id.cancel);//set cancel view click
        mShareCaughtView = (TextView) findViewById(R.id.share_wawa_caught);
        mViewDetailView = (TextView) findViewById(R.id.view_wawa_detail);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mShareCaughtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Callbacks are read at click time, so setting or replacing one after construction
                // takes effect on the next click.
                if (mShareViewClick != null) {
                    mShareViewClick.onSingleClick();
                }
                dismiss();
            }
        });

        mViewDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewDetailClick != null) {
                    mViewDetailClick.onSingleClick();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_share_wawa_caught;
    }

    public ShareWawaCaughtDialog shareListener(OnSingleConfirmCallback listener) {
        mShareViewClick = listener;

        return this;
    }

    public ShareWawaCaughtDialog viewDetailListener(OnSingleConfirmCallback listener) {
        mViewDetailClick = listener;

        return this;
    }
}
