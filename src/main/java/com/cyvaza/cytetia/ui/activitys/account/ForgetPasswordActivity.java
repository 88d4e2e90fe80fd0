/*
 * Password-reset screen. The user enters a phone number, requests an SMS code, then submits the
 * code with a new password. Each value goes through LoginValidatorHelper before any request is
 * sent, and every request shows a progress dialog that both callbacks dismiss. The clear-password
 * icon is visible only while the password field has focus and text, and it is recalculated on
 * every edit and focus change. Every touch is handed to HideKeybordOnClickOutside before normal
 * dispatch; the ids of the complete and get-code buttons are passed to it.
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
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.utils.HideKeybordOnClickOutside;
import com.cyvaza.cytetia.common.widget.MobileCodeTextView;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.helpers.LoginValidatorHelper;

public class ForgetPasswordActivity extends BaseAccountActivity {
    /**
     * Intent extra key for a phone number to prefill; start() is the caller that fills it.
     */
    public static final String PARAM_PHONE = "phone";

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
     * Created in onCreate and then used for every touch in dispatchTouchEvent.
     */
    HideKeybordOnClickOutside mHideKeybordOnClickOutside;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, ForgetPasswordActivity.class);
        starter.putExtra(PARAM_PHONE, phone);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only when LoginSp reports no logged-in user; a logged-in user's data is left
        // untouched.
        if (!LoginSp.getInstance().isLogin()) {
            LoginBiz.clearLoginData(this);
        }
        String phone = getIntent().getStringExtra(PARAM_PHONE);
        // A null or empty extra leaves the field blank. Otherwise the cursor moves to the end,
        // e.g. an 11-character number puts it at position 11.
        if (!TextUtils.isEmpty(phone)) {
            mMobileView.setText(phone);
            mMobileView.setSelection(phone.length());
        }
        mHideKeybordOnClickOutside = new HideKeybordOnClickOutside(this, new int[]{R.id.btn_complete, R.id.btn_get_mobile_code});
        initPwdView();
    }

    private void initPwdView() {
        mPasswordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both edits and focus changes re-run the check, because either of its two
                // conditions can change on its own.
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

    private void showHideClearPwdView() {
        // Both conditions are needed, e.g. typing text then tapping another field hides the icon,
        // and returning focus to the non-empty field shows it again.
        if (mPasswordView.isFocused() && !TextUtils.isEmpty(mPasswordView.getText().toString())) {
            mClearPwd.setVisibility(View.VISIBLE);
        } else {
            mClearPwd.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.clear_pwd)
    public void onClickClearPwd() {
        // Emptying the text triggers afterTextChanged, which then hides the icon.
        mPasswordView.setText("");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper's return value is ignored, so the touch is always passed on to normal
        // dispatch as well.
        mHideKeybordOnClickOutside.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @OnClick(R.id.btn_complete)
    public void onClickComplete() {
        String mobile = mMobileView.getText().toString();
        String mobileCode = mMobileCodeView.getText().toString();
        String password = mPasswordView.getText().toString();
        // The checks short-circuit in the order mobile, code, then password, so only the first
        // failing check runs and nothing is sent.
        if (LoginValidatorHelper.mobile(this, mobile) &&
                LoginValidatorHelper.mobileCode(this, mobileCode) &&
                LoginValidatorHelper.password(this, password)) {
            ProgressDialogUtil.show(this, "修改中...");
            // Argument order here is mobile, password, then code, unlike the field order on
            // screen.
            LoginBiz.changePassword(mobile, password, mobileCode, new BizCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(int code, String message, UserInfoEntity data) {
                    toast("修改成功");
                    ProgressDialogUtil.dismiss();
                    // On success the screen closes and returns to whatever started it.
                    finish();
                }

                @Override
                public void onFail(Throwable throwable) {
                    HttpRequestException he = (HttpRequestException) throwable;
                    toast(he.getMessage());
                    // On failure the dialog closes but the form keeps its input, so the user can
                    // correct it and retry.
                    ProgressDialogUtil.dismiss();
                }
            });
        }
    }

    @OnClick(R.id.btn_get_mobile_code)
    public void onClickGetMobileCode() {
        String mobile = mMobileView.getText().toString();
        if (LoginValidatorHelper.mobile(this, mobile)) {
            ProgressDialogUtil.show(this, R.string.getting_mobile_code);
            LoginBiz.passwordCode(mobile, new BizCallback<String>() {
                @Override
                public void onSuccess(int code, String message, String data) {
                    toast(R.string.get_mobile_code_success);
                    ProgressDialogUtil.dismiss();
                    // Focus moves to the code field and the countdown starts only after a
                    // successful request, so a failed request leaves the button usable at once.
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
    }
}
