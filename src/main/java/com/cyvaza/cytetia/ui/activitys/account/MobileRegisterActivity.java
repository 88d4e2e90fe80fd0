/*
 * Registers a new account by mobile number. The user first requests an SMS code, then submits the
 * number, code and password. Each button handler checks its input with LoginValidatorHelper before
 * any network call, shows a progress dialog, and dismisses it in both callback branches. After
 * signup succeeds, checkSetInviteCode queries invite info and either routes to the invite-code
 * screen or completes login. Touches also go to a keyboard helper, and a clear icon beside the
 * password field appears only while that field is focused and non-empty.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.LoginBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.utils.HideKeybordOnClickOutside;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.helpers.LoginValidatorHelper;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

public class MobileRegisterActivity extends BaseAccountActivity {

    @BindView(R.id.mobile)
    EditText mMobileView;

    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;

    @BindView(R.id.password)
    EditText mPasswordView;

    @BindView(R.id.btn_get_mobile_code)
    MobileCodeTextView mMobileCodeGetView;

    @BindView(R.id.clear_pwd)
    ImageView mClearPwd;


    /**
     * Launches with a plain intent carrying no extras; all input comes from the bound fields.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MobileRegisterActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mobile_register;
    }

    /**
     * Created in onCreate and fed every touch from dispatchTouchEvent, so it must exist before the
     * first touch arrives; it is given the register and get-code button ids.
     */
    HideKeybordOnClickOutside mHideKeybordOnClickOutside;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears leftover login data only when LoginSp reports no login; an existing logged-in
        // state is left untouched here.
        if (!LoginSp.getInstance().isLogin()) {
            LoginBiz.clearLoginData(this);
        }
        mHideKeybordOnClickOutside = new HideKeybordOnClickOutside(this,
                new int[]{
                        R.id.btn_register,
                        R.id.btn_get_mobile_code,
                });
        // mPasswordView must already be bound at this point, because initPwdView attaches
        // listeners to it directly.
        initPwdView();
    }

    private void initPwdView() {
        // The text watcher and the focus listener both call the same visibility check, because the
        // clear icon depends on two conditions that change independently: whether the field has
        // text and whether it has focus.
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showHideClearPwdView();
            }
        });
        mPasswordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showHideClearPwdView();
            }
        });
    }


    /**
     * Example: a focused field holding "abc" shows the icon; the same text after focus moves away
     * hides it, and so does a focused but empty field.
     */
    private void showHideClearPwdView() {
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        // Setting empty text fires afterTextChanged, which hides the clear icon again through
        // showHideClearPwdView.
        mPasswordView.setText("");
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first, and its result is ignored; the normal dispatch still
        // runs, so views receive the event either way.
        mHideKeybordOnClickOutside.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_register)
    public void onClickRegister() {
        String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        String password = mPasswordView.getText().toString();
        // Validators run in field order and stop at the first failure; a false result returns
        // before any dialog is shown or request is sent.
        if (!LoginValidatorHelper.mobile(this, mobile)) {
            return;
        }
        if (!LoginValidatorHelper.mobileCode(this, mobileCode)) {
            return;
        }
        if (!LoginValidatorHelper.password(this, password)) {
            return;
        }
        // This dialog is dismissed in both callbacks; on success the dismissal comes after the
        // toast and before the invite-code check sends its own request.
        ProgressDialogUtil.show(this, R.string.registering);
        LoginBiz.signup(mobile, password, mobileCode, new BizCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                toast(getString(R.string.register_success));
                ProgressDialogUtil.dismiss();
                // The user entity returned by signup is passed on so that whichever path follows
                // can complete login with it.
                checkSetInviteCode(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                HttpRequestException he = (HttpRequestException) throwable;
                toast(he.getMessage());
                ProgressDialogUtil.dismiss();
            }
        });
    }


    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (!LoginValidatorHelper.mobile(this, mobile)) {
            return;
        }
        ProgressDialogUtil.show(this, getString(R.string.getting_mobile_code));
        LoginBiz.signupCode(mobile, new BizCallback<String>() {
            @Override
            public void onSuccess(int code, String message, String data) {
                toast(R.string.get_mobile_code_success);
                ProgressDialogUtil.dismiss();
                // Focus moves to the code field and the resend countdown starts only after the
                // server accepts the request; a failed request does not start the countdown.
                mMobileCodeView.requestFocus();
                mMobileCodeGetView.startCountDown();
            }

            @Override
            public void onFail(Throwable throwable) {
                HttpRequestException he = (HttpRequestException) throwable;
                toast(he.getMessage());
                ProgressDialogUtil.dismiss();
            }
        });
    }


    // Asks for an invite code only when none has been set yet; otherwise the login completes directly.
    private void checkSetInviteCode(final UserInfoEntity userInfoEntity) {
        UserInfoBiz.getUserInviteInfo(new BizCallback<UserInviteInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInviteInfoEntity data) {
                if (data == null) {
                    toast("登录成功");
                    LoginBiz.onLoginSuccess(MobileRegisterActivity.this, userInfoEntity);
                    return;
                }
                // A null invite status on non-null info is the only case that leaves this screen
                // for SetInviteCodeActivity, handing it the user entity and data.getInviteBeTips()
                // instead of completing login here.
                if (data.getInviteStatus() == null) {
                    SetInviteCodeActivity.startWithJump(MobileRegisterActivity.this, userInfoEntity, data.getInviteBeTips());
                } else {
                    toast("登录成功");
                    LoginBiz.onLoginSuccess(MobileRegisterActivity.this, userInfoEntity);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                // A failed invite lookup does not block registration: login completes exactly as
                // in the no-code-needed branches.
                toast("登录成功");
                LoginBiz.onLoginSuccess(MobileRegisterActivity.this, userInfoEntity);
            }
        });
    }

}
