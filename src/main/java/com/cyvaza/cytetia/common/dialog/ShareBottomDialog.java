/*
 * Shows a bottom sheet of share targets chosen by a type code. bindView clears the item container
 * and adds one horizontal RecyclerView row for each predefined ShareItem list it uses. Tapping an
 * item closes the sheet and forwards the item to the listener set by setOnShareItemClickListener.
 * The more type adds a second row of actions, whose collect entry reflects isCollect. Showing the
 * sheet also triggers UserInfoBiz.preLoadAvatar.
 */
package com.cyvaza.cytetia.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 类描述：底部对话框
 */
public class ShareBottomDialog extends BaseBottomDialog implements ShareItemViewBinder.OnShareItemClickListener {
    public static final int TYPE_SHARE = 0;
    public static final int TYPE_SHARE_USER = 1;
    /**
     * 更多
     */
    public static final int TYPE_SHARE_MORE = 2;
    /**
     * 分享娃娃
     */
    public static final int TYPE_SHARE_DOLL_CAUGHT = 3;

    /**
     * This initializer runs after super(), and each constructor then overwrites it before bindView
     * reads it.
     */
    private int mDialogShareType = TYPE_SHARE;
    private boolean isCollect = false;
    private ShareItemViewBinder.OnShareItemClickListener mItemClickListener;

    public ShareBottomDialog(@NonNull Context context, int dialogShareType, boolean isCollect) {
        super(context);

        mDialogShareType = dialogShareType;
        this.isCollect = isCollect;
        bindView();
    }

    /**
     * Without a type argument the dialog uses the more layout.
     */
    public ShareBottomDialog(@NonNull Context context, boolean isCollect) {
        super(context);

        mDialogShareType = TYPE_SHARE_MORE;
        this.isCollect = isCollect;
        bindView();
    }

    public ShareBottomDialog(@NonNull Context context, int dialogShareType) {
        // Passes isCollect as false; only the more type reads that flag.
        this(context, dialogShareType, false);
    }

    public void setOnShareItemClickListener(ShareItemViewBinder.OnShareItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void title(CharSequence text) {
        // Empty or null text keeps whatever title the layout or bindView set.
        if (!TextUtils.isEmpty(text)) {
            TextView shareTitle = (TextView) findViewById(R.id.share_title);
            shareTitle.setText(text);
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.share_dialog_layout;
    }

    public static ShareBottomDialog createShare(Activity activity) {

        return new ShareBottomDialog(activity, TYPE_SHARE);
    }

    public static ShareBottomDialog createShareUser(Activity activity) {

        return new ShareBottomDialog(activity, TYPE_SHARE_USER);
    }

    public static ShareBottomDialog createShareDollCaught(Activity activity) {
        return new ShareBottomDialog(activity, TYPE_SHARE_DOLL_CAUGHT);
    }

    public static ShareBottomDialog createShareMore(Activity activity, boolean isCollect) {

        return new ShareBottomDialog(activity, TYPE_SHARE_MORE, isCollect);
    }

    @Override
    public void show() {
        super.show();

        UserInfoBiz.preLoadAvatar();
    }

    /**
     * Called from the constructors after super() has inflated the layout, so findViewById finds
     * the views here. Calling it again rebuilds the rows, because the container is cleared first.
     */
    public void bindView() {
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayout itemContainer = (LinearLayout) findViewById(R.id.item_container);
        itemContainer.removeAllViews();
        if (mDialogShareType == TYPE_SHARE) {
            addItem(ShareItem.getShareList());
        } else if (mDialogShareType == TYPE_SHARE_USER) {
            addItem(ShareItem.getShareUserList());
        } else if (mDialogShareType == TYPE_SHARE_DOLL_CAUGHT) {
            addItem(ShareItem.getDollCaughtList());
        } else {
            TextView shareTitle = (TextView) findViewById(R.id.share_title);
            shareTitle.setText(R.string.more);

            addItem(ShareItem.getShareList());
            // COLLECT is a single static instance, so this selected state and selected text are
            // shared with every list and dialog that holds it, until they are set again.
            ShareItem.COLLECT.setSelected(isCollect);
            ShareItem.COLLECT.setTextSelected(R.string.share_uncollect);
            addItem(ShareItem.getActionList());
        }

    }

    /**
     * Each call inflates a fresh row and appends it, so the else branch above yields two rows: the
     * share targets, then the actions.
     */
    private void addItem(List<ShareItem> items) {
        LinearLayout itemContainer = (LinearLayout) findViewById(R.id.item_container);
        Context activity = getContext();
        View itemView = LayoutInflater.from(activity).inflate(R.layout.share_dialog_item_layout, itemContainer, false);
        CustomRecyclerView recyclerView = (CustomRecyclerView) itemView.findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        itemContainer.addView(itemView);
        ShareAdapter shareAdapter = new ShareAdapter(this);
        // The ShareItem getters already return copies of the master lists, so this row's list does
        // not alias them.
        shareAdapter.setContentItems(new Items(items));
        recyclerView.setAdapter(shareAdapter);
    }

    @Override
    public void onShareItemClick(ShareItem item) {
        // Dismisses before forwarding, so the listener runs with the sheet already closing.
        dismiss();
        if (mItemClickListener != null) {
            mItemClickListener.onShareItemClick(item);
        }
    }

}
