/*
 * A contact screen with three buttons that each copy a fixed string resource to the clipboard, and
 * one button that opens the common help page through SystemConfigBiz. Clicks reach this code
 * through ButterKnife @OnClick bindings. onClickCopy serves all three copy ids: it picks the
 * string by the clicked view's id, then shows a toast. start opens the screen without extras.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.utils.ClipboardUtils;

public class ContactServiceActivity extends BaseLayoutActivity {
    @BindView(R.id.qrcode)
    ImageView mQrcodeView;
    @BindView(R.id.qrcode_tip)
    TextView mQrcodeTipView;

    /**
     * The intent carries no new-task flag, so callers should pass an Activity context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ContactServiceActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_contact_service;
    }

    @Override
    protected boolean isRoundTopBgGray() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showQrcode();
    }

    private void showQrcode() {
    }

    /**
     * One handler serves three buttons, so the view argument is the only way to tell which one was
     * pressed.
     */
    @OnClick({R.id.copy_service_qq, R.id.copy_service_mail, R.id.copy_service_wechat_public_number})
    public void onClickCopy(View view) {
        switch (view.getId()) {
            case R.id.copy_service_qq:
                ClipboardUtils.copy(this, getResources().getString(R.string.contact_service_qq));
                break;
            case R.id.copy_service_mail:
                ClipboardUtils.copy(this, getResources().getString(R.string.contact_service_mail));
                break;
            case R.id.copy_service_wechat_public_number:
                ClipboardUtils.copy(this, getResources().getString(R.string.contact_service_wechat_public_number));
                break;
            default:
                break;
        }
        // This runs after the switch whichever branch was taken.
        toast("已复制");
    }

    @OnClick(R.id.common_question)
    public void onClickCommonQuestion() {
        SystemConfigBiz.navToCommonHelp(this);
    }
}
