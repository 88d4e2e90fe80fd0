/*
 * Lets a user change the account's phone number in two steps: request a verification code for the
 * new number, then submit the number and code. Both click handlers validate input through
 * LoginValidatorHelper, show a progress dialog, call LoginBiz, and dismiss the dialog in both
 * callbacks. On success the new number is written to UserInfoSp and the screen closes. Any failure
 * shows the exception's message and leaves the screen open for a retry.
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

/**
 * 功能：修改手机
 */
public class MobileChangeActivity extends BaseAccountActivity {
  @BindView(R.id.mobile)
  EditText mMobileView;
  @BindView(R.id.mobile_code)
  EditText mMobileCodeView;
  @BindView(R.id.btn_get_mobile_code)
  MobileCodeTextView mMobileCodeGetView;

  public static void start(Context context) {
    Intent starter = new Intent(context, MobileChangeActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_mobile_change;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @OnClick(R.id.btn_bind)
  public void onClickBind() {
    final String mobile = mMobileView.getText().toString();
    String mobileCode = mMobileCodeView.getText().toString();
    // The code is checked only if the number passes, because && short-circuits; with an invalid
    // number no request is sent and no dialog appears.
    if (LoginValidatorHelper.mobile(this, mobile) && LoginValidatorHelper.mobileCode(this, mobileCode)) {
      ProgressDialogUtil.show(this, R.string.mobile_change_progress);
      LoginBiz.change(mobile, mobileCode, new BizCallback<UserInfoEntity>() {
        @Override
        public void onSuccess(int code, String message, UserInfoEntity data) {
          toast(getString(R.string.mobile_change_success));
          ProgressDialogUtil.dismiss();

          // Only the number the server accepted is stored locally; mobile is final so this
          // callback reads the value captured at click time, even if the field was edited while
          // the request ran.
          UserInfoSp.getInstance().setPhone(mobile);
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
      LoginBiz.changeCode(mobile, new BizCallback<String>() {
        @Override
        public void onSuccess(int code, String message, String data) {
          toast(R.string.get_mobile_code_success);
          ProgressDialogUtil.dismiss();

          // The countdown starts only after the server confirms the code was sent, so a failed
          // request leaves the button ready to press again.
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
