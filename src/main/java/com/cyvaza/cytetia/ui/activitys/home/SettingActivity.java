/*
 * Settings screen. onCreate fetches the shared SettingsSp instance, wires the two music switches
 * to it, and starts a background size check of the recording save directory. Each switch writes
 * through to SettingsSp on every change, and its starting position is read back from SettingsSp.
 * The @OnClick handlers open other screens or run the update check. Logout is confirmed in a
 * dialog before control passes to MainActivity, and a LogoutEvent delivered on the main thread
 * also closes this screen.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.Formatter;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.CommonConfirmDialog;
import com.cyvaza.cytetia.common.utils.FileUtils;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.core.service.RecordService;
import com.cyvaza.cytetia.core.sp.SettingsSp;
import com.cyvaza.cytetia.helpers.AppCheckUpdateHelper;
import com.cyvaza.cytetia.ui.activitys.common.PrivateProtocolActivity;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;
import com.cyvaza.cytetia.ui.user.AddressManagerActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

/**
 * 设置界面
 */
public class SettingActivity extends BaseLayoutActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.setting_sb_bg_music)
    SwitchButton mSbMusicBg;
    @BindView(R.id.setting_sb_btn_music)
    SwitchButton mSbMusicBtn;

    /**
     * Assigned in onCreate before initSwitchButtonStatus attaches the listeners that write through
     * it, so it is non-null whenever a switch fires.
     */
    private SettingsSp mSettingsSp;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initSwitchButtonStatus, whose listeners and initial reads both go
        // through this field.
        mSettingsSp = SettingsSp.getInstance();
        getContainerLayout().setBackgroundResource(R.drawable.top_round_rect_gray_bg);
        initSwitchButtonStatus();
        caculateCacheFileSize();
    }

    private void initSwitchButtonStatus() {
        // Every toggle is saved to SettingsSp immediately, so the screen has no separate save step
        // and leaving it keeps the last state.
        mSbMusicBg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingsSp.setGameBackgroundMusic(isChecked);
            }
        });
        mSbMusicBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mSettingsSp.setGameButtonMusic(isChecked);
            }
        });

        // The saved flags set the starting positions; setCheckedImmediately places the switch
        // without the toggle animation.
        mSbMusicBg.setCheckedImmediately(mSettingsSp.isGameBackgroundMusic());
        mSbMusicBtn.setCheckedImmediately(mSettingsSp.isGameButtonMusic());
    }

    @OnClick(R.id.setting_logout)
    public void onClickLogout() {
        // Only the OK callback acts: it starts MainActivity in its logout mode from this screen,
        // then finishes this screen.
        CommonConfirmDialog dialog = new CommonConfirmDialog(this);
        dialog.content("确定退出登录？")
                .ok(R.string.ok)
                .cancel(R.string.cancel)
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        MainActivity.startForLogout(SettingActivity.this);
                        SettingActivity.this.finish();
                        return true;
                    }
                })
                .show();
    }

    @OnClick(R.id.setting_check_update)
    public void onClickCheckUpdate() {
        AppCheckUpdateHelper.checkWithDialog(this);
    }

    @OnClick(R.id.setting_about)
    public void onClickAbout() {
        AboutActivity.start(this);
    }

    @OnClick(R.id.setting_private_protocol)
    public void onClickPrivateProtocol() {
        PrivateProtocolActivity.start(this);
    }

    @OnClick(R.id.setting_address_manager)
    public void addressManager() {
        AddressManagerActivity.start(this);
    }

    /**
     * Closes this screen whenever a LogoutEvent is posted, from any source; ThreadMode.MAIN makes
     * finish run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    /**
     * The directory path is read on the calling thread, but the size is computed by
     * FileUtils.getDirSize on the scheduler that SchedulerUtils.bg applies. The result is turned
     * into a readable string such as "1.5 MB" and is only written to the debug log; nothing on
     * screen shows it.
     */
    private void caculateCacheFileSize() {
        Observable
                .just(RecordService.getSaveDirectory())
                .map(new Func1<String, Long>() {
                    @Override
                    public Long call(String dirPath) {
                        return FileUtils.getDirSize(dirPath);
                    }
                })
                .compose(SchedulerUtils.<Long>bg())
                .subscribe(new SubscriberAdapter<Long>() {
                    @Override
                    public void onNext(Long sizeBytes) {
                        String fileSize = Formatter.formatFileSize(SettingActivity.this, sizeBytes);

                        Timber.d("cache file size: %s", fileSize);
                    }
                });
    }
}
