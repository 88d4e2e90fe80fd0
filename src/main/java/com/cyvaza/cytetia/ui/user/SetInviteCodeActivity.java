/*
 * Lets the user type a numeric invite code, checks it on the device, submits it through
 * UserInfoBiz and then shows a reward dialog built from the server reply. The screen has two
 * launch modes. start opens it from inside the app with a back icon. startWithJump opens it during
 * login and carries the user, so a skip menu item or the dialog can finish login through
 * LoginBiz.onLoginSuccess. The KEY_JUMP extra is read both in initToolbar and in
 * handleDialogClick, so the toolbar and the navigation after the dialog always follow the same
 * mode. onCreate uses the injected views right after super.onCreate, so
 * SetInviteCodeActivity_ViewBinding must have filled them by then.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.LoginBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.invite.SetInviteSuccessEntity;
import com.cyvaza.cytetia.core.bo.invite.UserInviteInfoEntity;
import com.cyvaza.cytetia.core.events.SetInviteCodeSuccessEvent;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;
import com.cyvaza.cytetia.ui.dialogs.RewardDialog;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SetInviteCodeActivity extends BaseLayoutActivity
{
    /**
     * Intent extra keys. KEY_JUMP selects login mode, and PARAM_USER_INFO holds the Serializable
     * user that only startWithJump puts in.
     */
    private static final String KEY_INVITE_TIPS = "inviteBeTips";
    private static final String KEY_JUMP = "jump";
    private static final String PARAM_USER_INFO = "user_info";

    /**
     * In-app mode: KEY_JUMP is false, so no user extra is needed and the toolbar gets a back icon
     * instead of the skip item.
     */
    public static void start(Context context, String inviteBeTips)
    {
        Intent starter = new Intent(context, SetInviteCodeActivity.class);
        starter.putExtra(KEY_INVITE_TIPS, inviteBeTips);
        starter.putExtra(KEY_JUMP, false);
        context.startActivity(starter);
    }

    /**
     * Login mode. The user is read back with getSerializableExtra and cast to UserInfoEntity
     * before going to LoginBiz.onLoginSuccess, on skip or after the dialog, so a null user would
     * be passed on as null.
     */
    public static void startWithJump(Context context, UserInfoEntity userInfoEntity, String inviteBeTips)
    {
        Intent starter = new Intent(context, SetInviteCodeActivity.class);
        starter.putExtra(KEY_JUMP, true);
        starter.putExtra(PARAM_USER_INFO, userInfoEntity);
        starter.putExtra(KEY_INVITE_TIPS, inviteBeTips);
        context.startActivity(starter);
    }

    @BindView(R.id.invite_code) EditText mInputView;
    @BindView(R.id.invite_code_tips) TextView mTipsView;
    @BindView(R.id.submit_text) TextView mSubmitBtn;

    @Override protected int getContentLayout()
    {
        return R.layout.activity_set_invite_code;
    }

    @Override protected boolean navigationUp()
    {
        return false;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.set_invite_code);

        // The cursor stays hidden until the first touch. The listener returns false, so the
        // EditText still handles the touch itself (focus, caret placement).
        mInputView.setCursorVisible(false);
        mInputView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override public boolean onTouch(View v, MotionEvent event)
            {
                mInputView.setCursorVisible(true);
                return false;
            }
        });
        mInputView.addTextChangedListener(new TextWatcher()
        {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Hard limit of 10 characters. Pasting "123456789012" leaves "1234567890", puts
                // the caret at 10 and shows the limit toast. setText triggers this watcher again,
                // but the length is then 10, so the branch is skipped and it does not loop.
                if (!TextUtils.isEmpty(s) && s.length() > 10)
                {
                    mInputView.setText(s.subSequence(0, 10));
                    mInputView.setSelection(10);
                    ToastUtils.show(getString(R.string.invite_code_limit_less_than_10_number));
                }
            }

            @Override public void afterTextChanged(Editable s)
            {
            }
        });
        initToolbar();
        // Tips from the caller replace the layout text only when they are non-empty; null or ""
        // keeps what the layout shows.
        String tips = getIntent().getStringExtra(KEY_INVITE_TIPS);
        if (!TextUtils.isEmpty(tips))
        {
            mTipsView.setText(tips);
        }
    }

    private void initToolbar()
    {
        // In login mode the right "jump" item finishes login with the passed user and closes the
        // screen. In in-app mode a plain back icon calls onBackPressed instead.
        if (getIntent().getBooleanExtra(KEY_JUMP, false))
        {
            getToolbar().addRightTextMenu(R.string.jump, new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    UserInfoEntity mUserInfo =
                            (UserInfoEntity) getIntent().getSerializableExtra(PARAM_USER_INFO);
                    LoginBiz.onLoginSuccess(SetInviteCodeActivity.this, mUserInfo);
                    finish();
                }
            });
        }
        else
        {
            getToolbar().addLeftIconMenu(R.drawable.ic_back_white_icon, new View.OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    onBackPressed();
                }
            });
        }
    }

    private void initData()
    {
        UserInfoBiz.getUserInviteInfo(new BizCallback<UserInviteInfoEntity>()
        {
            @Override public void onSuccess(int code, String message, UserInviteInfoEntity data)
            {
                if (data == null)
                {
                    ToastUtils.show(getString(R.string.network_error));
                    finish();
                }
                else
                {
                    mTipsView.setText(data.getInviteBeTips());
                }
            }

            @Override public void onFail(Throwable throwable)
            {
                ToastUtils.show(getString(R.string.network_error));
                finish();
            }
        });
    }

    @OnClick(R.id.submit_text) public void onClickSubmit()
    {
        Editable text = mInputView.getText();
        // Digits only. The pattern also matches empty text, but empty text then fails the length
        // check below and gets the 8-digit toast.
        String pattern = "^[0-9]*$";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        if (!m.matches())
        {
            ToastUtils.show(getString(R.string.invite_code_limit_number));
        }
        else if (text.length() < 8)
        {
            ToastUtils.show(getString(R.string.invite_code_limit_8_number));
        }
        else if (text.length() > 10)
        {
            ToastUtils.show(getString(R.string.invite_code_limit_less_than_10_number));
        }
        else
        {
            // Disabled during the request so it can't be submitted twice; both callbacks turn it
            // back on.
            mSubmitBtn.setEnabled(false);
            UserInfoBiz.setInviteCode(text.toString(), new BizCallback<SetInviteSuccessEntity>()
            {
                @Override public void onSuccess(int code, String message, SetInviteSuccessEntity data)
                {
                    mSubmitBtn.setEnabled(true);
                    ToastUtils.show(getString(R.string.invite_code_submit_success));
                    // Other screens learn of the success through the bus. The event is posted
                    // before any dialog, whether or not data is null.
                    Bus.post(new SetInviteCodeSuccessEvent());
                    // With null data no dialog appears and the activity stays open.
                    if (data != null)
                    {
                        if (data.getIsFull() == 1)
                        {
                            popupRewardDialog(new SpannableString(data.getText()), R.string.i_know);
                        }
                        else
                        {
                            popupRewardDialog(new SpannableString(data.getText()), R.string.use_at_once);
                        }
                    }
                }

                @Override public void onFail(Throwable throwable)
                {
                    mSubmitBtn.setEnabled(true);
                    ToastUtils.show(getString(R.string.invite_code_submit_error));
                }
            });
        }
    }

    /**
     * The dialog can't be closed by back or an outside touch, so the user leaves only through ok
     * or cancel. Both go to handleDialogClick and return true.
     */
    private void popupRewardDialog(SpannableString content, int okStr)
    {
        new RewardDialog(this).content(content)
            .rewardBg(R.drawable.ic_invite_code_set_dialog_bg)
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .ok(okStr)
            .onOkClick(new OnSingleConfirmCallback()
            {
                @Override public boolean onSingleClick()
                {
                    handleDialogClick(true);
                    return true;
                }
            })
            .onCancelClick(new OnSingleConfirmCallback()
            {
                @Override public boolean onSingleClick()
                {
                    handleDialogClick(false);
                    return true;
                }
            })
            .show();
    }

    /**
     * Login mode always finishes login, whichever button was pressed. In-app mode opens
     * MainActivity only on ok. In both cases this activity then finishes.
     */
    private void handleDialogClick(boolean isOkClick)
    {
        if (getIntent().getBooleanExtra(KEY_JUMP, false))
        {
            UserInfoEntity mUserInfo =
                    (UserInfoEntity) getIntent().getSerializableExtra(PARAM_USER_INFO);
            LoginBiz.onLoginSuccess(this, mUserInfo);
        }
        else
        {
            if (isOkClick)
            {
                MainActivity.start(this);
            }
        }
        finish();
    }

    private SpannableString matcherSearchStr(int color, final String text,
            String keyword)
    {
        SpannableString s = new SpannableString(text);
        Pattern p = Pattern.compile(keyword);
        Matcher m = p.matcher(s);
        while (m.find())
        {
            int start = m.start();
            int end = m.end();
            s.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }

}
