/*
 * Debug screen that shows which API host is stored in InstallSp and flips it between HOST_LOCAL
 * and HOST_REMOTE on each tap. The label and the stored value are updated together. The toast
 * tells the user the switch only takes effect after the app process is killed and restarted.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.core.sp.InstallSp;

public class DebugActivity extends BaseLayoutActivity {
    public static final String HOST_LOCAL = "http://dev-api.example:9080/";
    public static final String HOST_REMOTE = "https://api.example/";

    @BindView(R.id.host_url)
    TextView mHostUrlView;

    public static void start(Context context) {
        Intent starter = new Intent(context, DebugActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_debug;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host(InstallSp.getInstance().getHostUrl());
    }

    private void host(String url) {
        // TextUtils.equals accepts null, so any value other than HOST_LOCAL, null included, gets
        // the external-network prefix.
        String s = TextUtils.equals(HOST_LOCAL, url) ? "内网：" : "外网：";
        mHostUrlView.setText(s + url);
    }

    @OnClick(R.id.change_host_url)
    public void onClickChangeHostUrl() {
        // Toggle rule: a stored HOST_LOCAL becomes HOST_REMOTE, and anything else, e.g.
        // HOST_REMOTE or an unexpected string, becomes HOST_LOCAL.
        String url = HOST_LOCAL;
        if (TextUtils.equals(InstallSp.getInstance().getHostUrl(), HOST_LOCAL)) {
            url = HOST_REMOTE;
        }
        host(url);
        InstallSp.getInstance().setHostUrl(url);
        toast("切换成功，杀掉应用进程后重启生效");
    }
}
