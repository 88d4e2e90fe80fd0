/*
 * Bottom dialog where the user picks one appeal reason and submits it. The constructor copies the
 * given reasons, appends a free-text entry with uat id 0, and hands the list to AppealAdapter. The
 * adapter tracks the single selected entry and opens AppealInputDialog to edit that entry's text.
 * The submit button reads the adapter's selection and passes it to OnSubmitAppealListener after
 * dismissing, unless the free-text entry is selected with no text yet.
 */
package com.cyvaza.cytetia.ui.dialogs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.dialog.BaseBottomDialog;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.core.bo.game.AppealEntity;

import java.util.ArrayList;
import java.util.List;

public class AppealDialog extends BaseBottomDialog {

    List<AppealEntity> mAppealList;
    AppealAdapter mAdapter;
    OnSubmitAppealListener mListener;

    /**
     * Field initializers run after super(context) returns and before the constructor body, which
     * is where this view is first used.
     */
    RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);

    public AppealDialog(@NonNull Context context, List<AppealEntity> list, OnSubmitAppealListener listener) {
        super(context);
        // Copying keeps the caller's list unchanged by the extra entry added below; a null list
        // would throw here.
        mAppealList = new ArrayList<>(list);
        // uat id 0 with an empty name marks the free-text reason: the adapter shows a placeholder
        // label for it, and submit refuses it until text is entered.
        AppealEntity other = new AppealEntity();
        other.setUatId(0);
        other.setName("");
        mAppealList.add(other);
        mListener = listener;

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(
                mAdapter = new AppealAdapter(mAppealList));

        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppealEntity selectAppeal = mAdapter.getSelectAppeal();
                if (selectAppeal != null) {
                    // The free-text reason is chosen but still empty, so a toast is shown and the
                    // dialog stays open.
                    if (selectAppeal.getUatId() == 0 && TextUtils.isEmpty(selectAppeal.getName())) {
                        ToastUtils.toast(v.getContext(), "填写具体理由");
                    } else {
                        // The dialog is dismissed before the listener runs.
                        dismiss();
                        if (selectAppeal != null)
                            mListener.onSubmitAppeal(selectAppeal);

                    }
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_appeal_game_record;
    }

    /**
     * Single-choice adapter. mSelectAppeal is the chosen entity and mSelectedView is the row view
     * currently marked, so a new tap can unmark the old row at once.
     */
    static class AppealAdapter extends RecyclerView.Adapter<AppealAdapter.ViewHolder> {

        private List<AppealEntity> mList;
        private AppealEntity mSelectAppeal;
        private View mSelectedView;

        public AppealAdapter(List<AppealEntity> list) {
            mList = list;
            // The first entry starts selected, so the list must not be empty; the appended
            // free-text entry ensures at least one item.
            mSelectAppeal = mList.get(0);
        }

        public AppealEntity getSelectAppeal() {
            return mSelectAppeal;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_appeal_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final AppealEntity entity = mList.get(position);
            // An empty free-text entry shows a fixed placeholder label; once text has been
            // entered, that text is shown instead.
            if (entity.getUatId() == 0) {
                if (TextUtils.isEmpty(entity.getName())) {
                    holder.textView.setText("其他原因");
                } else {
                    holder.textView.setText(entity.getName());
                }
            } else {
                holder.textView.setText(entity.getName());
            }
            // Selection is matched by uat id, not by position, so two entries sharing an id would
            // both appear selected.
            if (mSelectAppeal != null) {
                holder.itemView.setSelected(entity.getUatId() ==
                        mSelectAppeal.getUatId());
            } else {
                holder.itemView.setSelected(false);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected only reopens the text editor, and
                    // only for the free-text entry.
                    if (v.isSelected()) {
                        if (entity.getUatId() == 0) {
                            showAppealInputDialog(v.getContext());
                        }
                    } else {
                        // An unselected row becomes selected, the previously marked row is
                        // cleared, and this row's entity becomes the choice.
                        v.setSelected(!v.isSelected());
                        if (v.isSelected()) {
                            if (mSelectedView != null)
                                mSelectedView.setSelected(false);
                            mSelectedView = v;
                            mSelectAppeal = mList.get(position);
                        } else {
                            mSelectedView = null;
                            mSelectAppeal = null;
                        }
                        // Picking the free-text entry opens the editor at once so the reason can
                        // be typed.
                        if (mSelectAppeal.getUatId() == 0) {
                            showAppealInputDialog(v.getContext());
                        }
                        // Rebinding every row refreshes the selected state from mSelectAppeal,
                        // including recycled rows that mSelectedView does not point at.
                        notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Pre-fills the editor with the selected entity's name and writes the confirmed text back
         * into that same object, which both the row label and the submit check read.
         */
        private void showAppealInputDialog(Context context) {
            AppealInputDialog dialog = new AppealInputDialog(context, mSelectAppeal.getName(), new AppealInputDialog.OnConfirmClickListener() {
                @Override
                public void onConfirmClick(String content) {
                    mSelectAppeal.setName(content);
                    notifyDataSetChanged();
                }
            });
            dialog.show();
        }

        @Override
        public int getItemCount() {
            return CollectionUtils.getSize(mList);
        }

        static class ViewHolder extends RecyclerView.ViewHolder {

            TextView textView;
            ImageView select;

            public ViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView.findViewById(R.id.text);
                select = (ImageView) itemView.findViewById(R.id.select);
            }
        }
    }

    public interface OnSubmitAppealListener {

        void onSubmitAppeal(AppealEntity appeal);

    }

}
