/*
 * Shows the about screen with the app name and a fixed version text. When the logo is tapped seven
 * times with no gap longer than one second, it shows the install channel in a toast. Each tap
 * reschedules a task that resets the counter, so a pause of more than a second starts the count
 * over.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.utils.ChannelUtils;

public class AboutActivity extends BaseLayoutActivity {

    @BindView(R.id.app_version)
    TextView mAppVersionView;
    /**
     * Counts the taps in the current run; it is reset by mClearClickTask or on reaching seven.
     */
    private int mClickCount = 0;
    private Handler mHandler = new Handler();

    public static void start(Context context) {
        Intent starter = new Intent(context, AboutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppVersionView.setText(getResources().getString(R.string.app_name) + "  1.0.0");
    }

    @OnClick(R.id.about_icon_image)
    public void onClickLogo() {
        // Cancels the pending reset so that only the latest tap's one-second timer can clear the
        // count.
        mHandler.removeCallbacks(mClearClickTask);

        mClickCount++;

        mHandler.postDelayed(mClearClickTask, 1000);

        // Example: with taps 0.5 s apart the count reaches 7 after about 3 s and the channel is
        // shown. If instead the fifth tap comes 1.2 s after the fourth, the count has been reset
        // to 0, so that tap counts as 1.
        if (mClickCount >= 7) {
            mClickCount = 0;
            String channel = ChannelUtils.getChannel(this);
            toast(channel);
        }
    }

    private Runnable mClearClickTask = new Runnable() {
        @Override
        public void run() {
            mClickCount = 0;
        }
    };
}
