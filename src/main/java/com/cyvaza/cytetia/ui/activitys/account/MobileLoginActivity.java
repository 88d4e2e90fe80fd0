/*
 * Shows the phone-and-password sign-in screen and completes the sign-in flow. onCreate prefills
 * the last used phone, clears stale login data when no session is recorded, and sets up the
 * clear-password icon and touch forwarding for keyboard hiding. onClickLogin validates input and
 * calls LoginBiz.signin. On success, checkSetInviteCode looks up invite info and either finishes
 * login through LoginBiz.onLoginSuccess or sends the user to SetInviteCodeActivity. Other buttons
 * open registration, password reset and the agreement.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.LoginBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.utils.HideKeybordOnClickOutside;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.sp.InstallSp;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.helpers.LoginValidatorHelper;
import com.cyvaza.cytetia.ui.user.SetInviteCodeActivity;

/**
 * 功能：手机登录
 */
public class MobileLoginActivity extends BaseAccountActivity {
  @BindView(R.id.mobile)
  EditText mMobileView;
  @BindView(R.id.password)
  EditText mPasswordView;
  @BindView(R.id.clear_pwd)
  ImageView mClearPwd;
  @BindView(R.id.protocol_text)
  TextView mProtocalText;

  @BindView(R.id.debug)
  View mDebugView;

  /**
   * Created in onCreate and used by every dispatchTouchEvent call, so it must exist before the
   * first touch reaches the window.
   */
  HideKeybordOnClickOutside mHideKeybordOnClickOutside;

  public static void start(Context context) {
    Intent starter = new Intent(context, MobileLoginActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected boolean navigationUp() {
    return false;
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_mobile_login;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String phone = InstallSp.getInstance().getLoginPhone();
    if (!TextUtils.isEmpty(phone)) {
      mMobileView.setText(phone);
      // Places the cursor after the prefilled number; an 11-character number puts it at index 11,
      // so typing appends.
      mMobileView.setSelection(phone.length());
    }
    // LoginBiz.clearLoginData runs only when LoginSp reports no login, so an existing session is
    // left alone.
    if (!LoginSp.getInstance().isLogin()) {
      LoginBiz.clearLoginData(this);
    }
    mProtocalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    mHideKeybordOnClickOutside = new HideKeybordOnClickOutside(this, new int[]{R.id.btn_login});

    initPwdView();

    //初始化后台数据
    mDebugView.setVisibility(View.GONE);
    mDebugView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DebugActivity.start(v.getContext());
      }
    });
    InstallSp.getInstance().setHostUrl("https://api.example/");
  }

  /**
   * The clear icon depends on both text and focus, so it is re-evaluated on every text change and
   * every focus change.
   */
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
    // Visible only when the field has focus and is non-empty: typing "a" into the focused field
    // shows it, and moving focus away hides it even though the text remains.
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
    // Forwarded before super so the helper sees every touch, including touches a child view then
    // consumes.
    mHideKeybordOnClickOutside.dispatchTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  @OnClick(R.id.btn_register)
  public void onClickRegister() {
    MobileRegisterActivity.start(this);
  }

  @OnClick(R.id.btn_forget_password)
  public void onClickForgetPassword() {
    // Passes whatever is typed, which may be empty or not yet validated.
    ForgetPasswordActivity.start(this, mMobileView.getText().toString());
  }

  @OnClick(R.id.btn_login)
  public void onClickLogin() {
    String mobile = mMobileView.getText().toString();
    String password = mPasswordView.getText().toString();
    if (LoginValidatorHelper.mobile(this, mobile) && LoginValidatorHelper.password(this, password)) {
      ProgressDialogUtil.show(this, R.string.logining);
      LoginBiz.signin(mobile, password, new BizCallback<UserInfoEntity>() {
        @Override
        public void onSuccess(int code, String message, UserInfoEntity data) {
          toast(getString(R.string.login_success));
          ProgressDialogUtil.dismiss();
          // Login is not finalised here; onLoginSuccess runs only after the invite check below.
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
  }

  private void checkSetInviteCode(final UserInfoEntity userInfoEntity) {
    UserInfoBiz.getUserInviteInfo(new BizCallback<UserInviteInfoEntity>() {
      @Override
      public void onSuccess(int code, String message, UserInviteInfoEntity data) {
        // Missing invite data, or a non-null invite status, finishes login directly; only a
        // non-null entity with a null status routes to SetInviteCodeActivity with its tips.
        if (data == null) {
          toast("登录成功");
          LoginBiz.onLoginSuccess(MobileLoginActivity.this, userInfoEntity);
        } else if (data.getInviteStatus() == null) {
          SetInviteCodeActivity.startWithJump(MobileLoginActivity.this, userInfoEntity, data.getInviteBeTips());
        } else {
          toast("登录成功");
          LoginBiz.onLoginSuccess(MobileLoginActivity.this, userInfoEntity);
        }
      }

      @Override
      public void onFail(Throwable throwable) {
        // A failed invite lookup still completes the login, because signin itself has already
        // succeeded.
        toast("登录成功");
        LoginBiz.onLoginSuccess(MobileLoginActivity.this, userInfoEntity);
      }
    });
  }

  @OnClick(R.id.protocol)
  public void onClickProtocol() {
    RegisterAgreementActivity.start(this);
  }
}
