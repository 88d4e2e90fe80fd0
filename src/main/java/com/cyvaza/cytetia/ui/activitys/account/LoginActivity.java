/*
 * Entry login screen offering mobile login plus QQ, WeChat and Weibo sign-in through
 * ThirdPartLoginBiz. A successful platform authorization yields a PlatformEntity, which is sent to
 * LoginBiz.siginOther. The returned user then goes through an invite-info check that either opens
 * SetInviteCodeActivity or completes login with LoginBiz.onLoginSuccess. onResume sends a user who
 * is already logged in with a token straight to MainActivity. A launch that only brings an
 * existing instance forward finishes the new instance at once.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.LoginBiz;
import com.cyvaza.cytetia.biz.ThirdPartLoginBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.core.bo.PlatformEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.sp.InstallSp;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

import timber.log.Timber;

public class LoginActivity extends BaseAccountActivity {
    public static void start(Context context) {
        Intent starter = new Intent(context, MobileLoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes Android reuse an existing instance of the target in the
        // task and drop the activities above it, instead of stacking a new copy.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @BindView(R.id.debug)
    View mDebugView;
    private ThirdPartLoginBiz mThirdPartLoginBiz;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean navigationUp() {
        return false;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launch only brought an existing task forward, this instance finishes without
        // building mThirdPartLoginBiz or wiring the debug view.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            mThirdPartLoginBiz = new ThirdPartLoginBiz(this, new BizCallback<PlatformEntity>() {
                @Override
                public void onSuccess(int code, String message, PlatformEntity data) {
                    // The platform's authorization result is passed on to the server sign-in.
                    doLogin(data);
                }

                @Override
                public void onFail(Throwable throwable) {
                    toast(throwable.getMessage());
                }
            });
            //Debug
            mDebugView.setVisibility(View.GONE);
            mDebugView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DebugActivity.start(v.getContext());
                }
            });
            // Every full launch stores HOST_REMOTE as the host, replacing any value chosen earlier
            // in DebugActivity.
            InstallSp.getInstance().setHostUrl(DebugActivity.HOST_REMOTE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LoginSp sp = LoginSp.getInstance();
        String token = sp.getToken();
        // Logs only whether a token exists, never the token itself.
        Timber.d("hasToken=" + !TextUtils.isEmpty(token) + ", islogin=" + sp.isLogin());
        // Both a login flag and a non-empty token are required. For example, a stored token with
        // isLogin() false keeps the user on this screen.
        if (sp.isLogin() && !TextUtils.isEmpty(sp.getToken())) {
            MainActivity.start(this);
            finish();
        }
    }

    private void doLogin(PlatformEntity data) {
        // The dialog is dismissed in both callbacks before the next step, so it never stays open
        // over SetInviteCodeActivity or an error toast.
        ProgressDialogUtil.show(this, "登录中...");
        LoginBiz.siginOther(data, new BizCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                ProgressDialogUtil.dismiss();
                checkSetInviteCode(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                ProgressDialogUtil.dismiss();
                toast(throwable.getMessage());
            }
        });
    }

    private void checkSetInviteCode(final UserInfoEntity userInfoEntity) {
        // Only one branch delays login: invite info that exists with a null status sends the user
        // to SetInviteCodeActivity, carrying the user entity and the tips text. A null response or
        // a failed lookup falls through to normal login success, so an invite-info error never
        // blocks sign-in.
        UserInfoBiz.getUserInviteInfo(new BizCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInviteInfoEntity data) {
                if(data == null){
                    toast("登录成功");
                    LoginBiz.onLoginSuccess(LoginActivity.this, userInfoEntity);
                } else if(data.getInviteStatus() == null){
                    SetInviteCodeActivity.startWithJump(LoginActivity.this, userInfoEntity, data.getInviteBeTips());
                } else {
                    toast("登录成功");
                    LoginBiz.onLoginSuccess(LoginActivity.this, userInfoEntity);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                toast("登录成功");
                LoginBiz.onLoginSuccess(LoginActivity.this, userInfoEntity);
            }
        });
    }

    @OnClick({R.id.login_weixin, R.id.login_qq, R.id.login_weibo, R.id.login_mobile})
    public void onClickLogin(View v) {
        int id = v.getId();
        // Dispatches on the clicked view's id; an id outside the four bound ones does nothing.
        switch (id) {
            case R.id.login_mobile:
                MobileLoginActivity.start(this);
                break;
            case R.id.login_qq:
                mThirdPartLoginBiz.qqLogin();
                break;
            case R.id.login_weixin:
                mThirdPartLoginBiz.wechatLogin();
                break;
            case R.id.login_weibo:
                mThirdPartLoginBiz.weiboLogin();
                break;
        }
    }

    @OnClick(R.id.protocol)
    public void onClickProtocol() {
        // Opens the registration agreement screen.
        RegisterAgreementActivity.start(this);
    }
}
