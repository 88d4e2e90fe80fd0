/*
 * Bottom-anchored comment input: text is either typed into a field limited to 100 characters or
 * picked from a horizontal row of preset phrases. The send button and a preset tap both go through
 * sendComment, which forwards only non-empty text to OnSendCommentListener, and then close the
 * dialog. As in AppealInputDialog, show() requests the soft keyboard immediately and again after
 * 200 and 400 ms, and the retries are cancelled on dismiss. Closing does not clear the field;
 * clearInputContent does that.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class CommentInputDialog {
    private Dialog mDialog;
    private Handler mHandler;
    private OnSendCommentListener mListener;
    private final EditText mEditText;
    private final InputMethodManager mInputMethodManager;
    private CustomRecyclerView mRecyclerView;

    /**
     * Preset phrases for the quick-pick row; the adapter takes both its item count and each
     * click's payload from this array, in order.
     */
    private static final String[] COMMENT_TEXTS = {
            "666", "233333", "\ud83d\udc4f\ud83d\udc4f\ud83d\udc4f", "\ud83c\udf89\ud83c\udf89\ud83c\udf89", "噗", "牛X", "辣鸡", "笑尿了", "大神收徒吗", "这就尴尬了"
    };
    private Activity mActivity;

    public CommentInputDialog(Activity activity, OnSendCommentListener listener) {
        mActivity = activity;
        mListener = listener;
        mHandler = new Handler();

        mDialog = new Dialog(activity, R.style.InputDialog);
        mInputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mDialog.setContentView(R.layout.dialog_comment_input);
        // Anchored to the bottom of the screen at full width.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mEditText = (EditText) mDialog.findViewById(R.id.comment);

        mRecyclerView = (CustomRecyclerView) mDialog.findViewById(R.id.recycler_view);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});

        // The horizontal layout puts the presets in one sideways-scrolling row.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(
                new CommentInputAdapter(new CommentInputAdapter.OnCommentInputClickListener() {
                    @Override
                    public void onCommentInputClick(String comment) {
                        // A preset is sent as it is and closes the dialog, leaving any typed text
                        // in the field.
                        sendComment(comment);
                        mDialog.dismiss();
                    }
                })
        );

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mHandler.removeCallbacks(mShowKeyboardTask);
            }
        });
        mDialog.findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Text is trimmed, so whitespace-only input becomes empty and sendComment skips
                // it, yet the dialog still closes.
                String content = mEditText.getText().toString().trim();
                sendComment(content);
                mDialog.dismiss();
            }
        });

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean res = false;

                // event is null when the action comes from the soft keyboard
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // A hardware key-down such as Enter closes the dialog without sending the
                    // typed text; returning true consumes it.
                    mDialog.dismiss();
                    res = true;
                }
                return res;
            }
        });
    }

    /**
     * Empties the field; dismissing does not, so earlier text reappears on the next show() unless
     * the caller clears it.
     */
    public void clearInputContent() {
        mEditText.setText("");
    }

    public void show() {
        mDialog.show();
        mEditText.requestFocus();
        showKeyboard(mEditText);
        mHandler.postDelayed(mShowKeyboardTask, 200);
        mHandler.postDelayed(mShowKeyboardTask, 400);
    }

    private void sendComment(String content) {
        // Null or empty content stops here, so listeners only ever receive non-empty text.
        if (!TextUtils.isEmpty(content)) {
            mListener.onSendComment(content);
        }
    }

    private Runnable mShowKeyboardTask = new Runnable() {

        @Override
        public void run() {
            showKeyboard(mEditText);
        }
    };

    private void showKeyboard(EditText editText) {
        mInputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface OnSendCommentListener {
        void onSendComment(String comment);
    }

    /**
     * Adapter for the preset row; each position indexes directly into COMMENT_TEXTS.
     */
    static class CommentInputAdapter extends RecyclerView.Adapter<CommentInputAdapter.ViewHolder> {

        OnCommentInputClickListener mInputClickListener;

        CommentInputAdapter(OnCommentInputClickListener listener) {
            mInputClickListener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_comment_input_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.text.setText(COMMENT_TEXTS[position]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the phrase at the bound position; for example, tapping position 0
                    // sends the first entry of COMMENT_TEXTS.
                    mInputClickListener.onCommentInputClick(COMMENT_TEXTS[position]);
                }
            });
        }

        @Override
        public int getItemCount() {
            return COMMENT_TEXTS.length;
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView text;

            public ViewHolder(View itemView) {
                super(itemView);
                text = (TextView) itemView.findViewById(R.id.comment_text);
            }
        }

        public interface OnCommentInputClickListener {

            void onCommentInputClick(String comment);
        }
    }
}
