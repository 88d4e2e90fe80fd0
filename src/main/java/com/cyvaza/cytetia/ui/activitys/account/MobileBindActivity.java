/*
 * Phone-binding screen. The user requests a bind SMS code for a number, then submits the number
 * and code to LoginBiz.bind. On success the phone is stored in UserInfoSp, and login is completed
 * with the user returned by the server. The PARAM_JUMP extra decides whether the toolbar gets a
 * skip item. That item completes login without binding, using the user read from the
 * PARAM_USER_INFO extra.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.LoginBiz;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.LoginValidatorHelper;

public class MobileBindActivity extends BaseAccountActivity {
    private static final String PARAM_USER_INFO = "user_info";
    private static final String PARAM_JUMP = "jump";
    @BindView(R.id.mobile)
    EditText mMobileView;
    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;
    @BindView(R.id.btn_get_mobile_code)
    MobileCodeTextView mMobileCodeGetView;
    private UserInfoEntity mUserInfo;

    public static void start(Context context, UserInfoEntity userInfo) {
        Intent starter = new Intent(context, MobileBindActivity.class);
        // Setting PARAM_JUMP to true makes onCreate add the skip item.
        starter.putExtra(PARAM_JUMP, true);
        starter.putExtra(PARAM_USER_INFO, userInfo);
        context.startActivity(starter);
    }

    public static void startNoJump(Context context) {
        Intent starter = new Intent(context, MobileBindActivity.class);
        // Setting PARAM_JUMP to false means onCreate adds no skip item, so binding is the only way
        // forward from this screen.
        starter.putExtra(PARAM_JUMP, false);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mobile_bind;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSerializableExtra returns null when the extra is absent; this value is what the skip
        // item hands to onLoginSuccess.
        mUserInfo = (UserInfoEntity) getIntent().getSerializableExtra(PARAM_USER_INFO);
        // A missing extra defaults to true, so the skip item appears unless startNoJump was used.
        if (getIntent().getBooleanExtra(PARAM_JUMP, true)) {
            getToolbar().addRightTextMenu(R.string.jump, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginBiz.onLoginSuccess(MobileBindActivity.this, mUserInfo);
                    finish();
                }
            });
        }
    }

    @OnClick(R.id.btn_bind)
    public void onClickBind() {
        // Declared final because the success callback saves it to UserInfoSp.
        final String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        // Short-circuit order: the code is checked only after the number passes, and no request is
        // sent if either check fails.
        if (LoginValidatorHelper.mobile(this, mobile) &&
                LoginValidatorHelper.mobileCode(this, mobileCode)) {
            ProgressDialogUtil.show(this, R.string.mobile_binding);
            LoginBiz.bind(mobile, mobileCode, new BizCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(int code, String message, UserInfoEntity data) {
                    toast(getString(R.string.mobile_binding_success));
                    ProgressDialogUtil.dismiss();
                    // The number saved here is the one the user typed, while login continues with
                    // the user returned by the server rather than mUserInfo.
                    UserInfoSp.getInstance().setPhone(mobile);
                    LoginBiz.onLoginSuccess(MobileBindActivity.this, data);
                    finish();
                }

                @Override
                public void onFail(Throwable throwable) {
                    HttpRequestException he = (HttpRequestException) throwable;
                    toast(he.getMessage());
                    ProgressDialogUtil.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (LoginValidatorHelper.mobile(this, mobile)) {
            ProgressDialogUtil.show(this, getString(R.string.getting_mobile_code));
            // Asks for a bind code rather than the password-reset code used on the reset screen;
            // unlike that screen, focus is not moved to the code field afterwards.
            LoginBiz.bindCode(mobile, new BizCallback<String>() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    toast(R.string.get_mobile_code_success);
                    ProgressDialogUtil.dismiss();
                    // The countdown starts only after the request succeeds, so after a failure the
                    // button can be pressed again at once.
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
    }
}
