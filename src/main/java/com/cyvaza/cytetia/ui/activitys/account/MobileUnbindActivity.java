/*
 * Removes the mobile number bound to the current account. The number field is prefilled from the
 * stored phone; the user requests a verification code, then submits the number and code. Both
 * handlers check input with LoginValidatorHelper, show a progress dialog, and dismiss it in either
 * callback. A successful unbind sets the stored phone to an empty string and closes the screen. A
 * failure only toasts the server message and stays on screen.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class MobileUnbindActivity extends BaseAccountActivity {

    @BindView(R.id.mobile)
    EditText mMobileView;

    @BindView(R.id.mobile_code)
    EditText mMobileCodeView;

    @BindView(R.id.btn_get_mobile_code)
    MobileCodeTextView mMobileCodeGetView;


    public static void start(Context context) {
        Intent starter = new Intent(context, MobileUnbindActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_mobile_unbind;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The prefilled phone from UserInfoSp is shown, and the cursor is placed after it, for
        // example at index 11 for an 11-digit number.
        String phone = UserInfoSp.getInstance().getPhone();
        mMobileView.setText(phone);
        mMobileView.setSelection(phone.length());
    }


    /**
     * The handler and its button carry bind names, but the call made is LoginBiz.unbind with the
     * number and code.
     */
    @OnClick(R.id.btn_bind)
    public void onClickBind() {
        String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        if (!LoginValidatorHelper.mobile(this, mobile)) {
            return;
        }
        if (!LoginValidatorHelper.mobileCode(this, mobileCode)) {
            return;
        }
        // The dialog text is R.string.mobile_unbind, and the dialog is dismissed in both callbacks
        // before anything else closes the screen.
        ProgressDialogUtil.show(this, R.string.mobile_unbind);
        LoginBiz.unbind(mobile, mobileCode, new BizCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                toast(getString(R.string.mobile_unbind_success));
                ProgressDialogUtil.dismiss();
                // The saved phone is cleared to an empty string before finish, so local state
                // matches the server once the unbind succeeds.
                UserInfoSp.getInstance().setPhone("");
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


    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (!LoginValidatorHelper.mobile(this, mobile)) {
            return;
        }
        ProgressDialogUtil.show(this, getString(R.string.getting_mobile_code));
        // Uses unbindCode rather than signupCode. Unlike registration, focus is not moved to the
        // code field on success; only the countdown starts.
        LoginBiz.unbindCode(mobile, new BizCallback<String>() {
            @Override
            public void onSuccess(int code, String message, String data) {
                toast(R.string.get_mobile_code_success);
                ProgressDialogUtil.dismiss();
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
