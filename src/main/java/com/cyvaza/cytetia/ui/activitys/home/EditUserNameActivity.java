/*
 * Lets the user edit their nickname. The field starts with the nickname from UserInfoSp, and the
 * toolbar's OK item validates the trimmed text. A valid change is sent through UserInfoBiz while a
 * progress dialog shows. On success the new nickname is saved to UserInfoSp and the screen closes;
 * on failure the error message is toasted and the user can retry. The soft keyboard is requested
 * shortly after creation.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.sp.UserInfoSp;

public class EditUserNameActivity extends BaseLayoutActivity {

    @BindView(R.id.username)
    EditText mUsernameView;

    Handler mHandler = new Handler();
    /**
     * Set in onCreate before the keyboard tasks are posted, and those tasks read it.
     */
    InputMethodManager mInputMethodManager;

    public static void start(Context context) {
        Intent starter = new Intent(context, EditUserNameActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_edit_username;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mUsernameView.setText(UserInfoSp.getInstance().getNickname());
        // Puts the cursor after the last character of the prefilled name.
        mUsernameView.setSelection(mUsernameView.getText().toString().length());
        getToolbar().addRightTextMenu(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUsername();
            }
        });

        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 延迟弹出键盘，第二次作为重试
        mHandler.postDelayed(mShowKeyboardTask, 200);
        mHandler.postDelayed(mShowKeyboardTask, 400);
    }

    private Runnable mShowKeyboardTask = new Runnable() {
        @Override
        public void run() {
            showKeyboard(mUsernameView);
        }
    };

    private void showKeyboard(EditText editText) {
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so either posted call may have
        // no effect.
        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void changeUsername() {
        // The text is trimmed first, so "  abc  " is checked and sent as "abc", and a field of
        // only spaces counts as empty.
        final String username = mUsernameView.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            toast("昵称不能为空");
            return;
        } else {
            String nickname = UserInfoSp.getInstance().getNickname();
            // The trimmed name is compared with the stored nickname, and an unchanged name sends
            // no request.
            if (TextUtils.equals(nickname, username)) {
                toast("昵称没有更改");
                return;
            }
        }

        // Length counts Java chars, so a 16-character Chinese name passes and 17 characters fail.
        // A character outside the BMP counts as two.
        if (username.length() > 16) {
            toast("名称不能超过16个字符");
            return;
        }

        ProgressDialogUtil.show(this, R.string.progress_loading);
        UserInfoBiz.changeUsername(username, new BizCallback<UserInfoEntity>() {
            @Override
            public void onSuccess(int code, String message, UserInfoEntity data) {
                ProgressDialogUtil.dismiss();
                // Saves the locally entered name, not anything from data, so UserInfoSp matches
                // what was sent.
                UserInfoSp.getInstance().setNickname(username);
                toast("修改成功");
                finish();
            }

            @Override
            public void onFail(Throwable throwable) {
                // The dialog is dismissed in both callbacks, so it closes whichever way the
                // request ends.
                ProgressDialogUtil.dismiss();
                toast(throwable.getMessage());
            }
        });
    }
}
