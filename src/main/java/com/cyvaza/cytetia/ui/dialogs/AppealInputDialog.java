/*
 * Centred single-field dialog for typing an appeal reason, pre-filled with the given text and
 * limited to 100 characters. Confirming with the ok button or the keyboard's done action trims the
 * text, passes it to OnConfirmClickListener and closes the dialog; cancel closes without calling
 * it. show() asks for the soft keyboard at once and again after 200 and 400 ms, and dismissing
 * removes any retries still pending.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.cytetia.R;

public class AppealInputDialog {

    private Dialog mDialog;
    private Handler mHandler;
    private OnConfirmClickListener mListener;
    private final EditText mEditText;
    private final InputMethodManager mInputMethodManager;

    public AppealInputDialog(Context context, String content, OnConfirmClickListener listener) {
        mListener = listener;
        // Handler bound to the constructing thread's looper; it runs the delayed keyboard
        // requests, so the dialog must be built on a looper thread such as the UI thread.
        mHandler = new Handler();
        mDialog = new Dialog(context, R.style.CommonDialog);
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mDialog.setContentView(R.layout.appeal_input_layout);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mEditText = (EditText) mDialog.findViewById(R.id.edit_content);
        mEditText.setText(content);
        // Puts the cursor after the pre-filled text so typing continues it.
        mEditText.setSelection(mEditText.getText().toString().length());

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;
                // Only the done action confirms; other actions return false and keep their default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String content = mEditText.getText().toString().trim();
                    // Trimmed text is passed on even when empty, unlike CommentInputDialog, which
                    // drops empty input.
                    sendComment(content);
                    mDialog.dismiss();
                    res = true;
                }
                return res;
            }
        });
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Removes keyboard requests still queued so they do not run after the dialog is
                // gone.
                mHandler.removeCallbacks(mShowKeyboardTask);
            }
        });
        mDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = mEditText.getText().toString().trim();
                sendComment(content);
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

    }

    public void clearInputContent() {
        mEditText.setText("");
    }

    public void show() {
        mDialog.show();
        mEditText.requestFocus();
        showKeyboard(mEditText);
        // Repeats the request after 200 and 400 ms in case the window has not yet taken focus when
        // the first request runs.
        mHandler.postDelayed(mShowKeyboardTask, 200);
        mHandler.postDelayed(mShowKeyboardTask, 400);
    }

    private void sendComment(String content) {
        mListener.onConfirmClick(content);
    }

    private Runnable mShowKeyboardTask = new Runnable() {

        @Override
        public void run() {
            showKeyboard(mEditText);
        }
    };

    private void showKeyboard(EditText editText) {
        // SHOW_IMPLICIT makes this a non-forced keyboard request.
        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface OnConfirmClickListener {
        void onConfirmClick(String content);
    }

}
