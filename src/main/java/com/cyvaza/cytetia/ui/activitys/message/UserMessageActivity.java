/*
 * Shows the user's messages as a paged list. onCreate wires the adapter and the retry button, then
 * loadFirstMessageList fetches the first page and switches the screen between the loading, empty,
 * content and error views. Each response is stored in mMessageList. Its next cursor is what
 * loadNextMessageList sends when the adapter asks for more, and a non-empty cursor is what keeps
 * the load-more footer enabled.
 */
package com.cyvaza.cytetia.ui.activitys.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.message.MessageList;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;
import com.cyvaza.cytetia.ui.activitys.message.adapters.UserMessageAdapter;

import java.util.List;

import me.drakeet.multitype.Items;

public class UserMessageActivity extends BaseLayoutActivity {

    /**
     * Opens this screen from any Context with no extras, so the list always starts from its first
     * page.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, UserMessageActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    UserMessageAdapter mMessageAdapter;
    /**
     * The last page response received; its getNext() cursor keys the following request, and it
     * stays null until a first page has loaded.
     */
    MessageList mMessageList;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_user_message;
    }

    @Override
    protected boolean isRoundTopBgGray() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retry from the error view repeats the whole first-page load, replacing whatever the list
        // showed before.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstMessageList();
            }
        });

        mMessageAdapter = new UserMessageAdapter();
        mRecyclerView.setAdapter(mMessageAdapter);
        // The adapter calls this when its load-more footer is reached; paging continues from the
        // cursor in mMessageList.
        mMessageAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextMessageList();
            }
        });

        loadFirstMessageList();
    }

    private void loadFirstMessageList() {
        showLoadingView();
        // An empty cursor asks for the first page.
        UserInfoBiz.getMessageList("", new BizCallback<MessageList>() {
            @Override
            public void onSuccess(int code, String message, MessageList data) {
                mMessageList = data;
                List<UserMessageEntity> list = data.getList();
                if (CollectionUtils.isNullOrEmpty(list)) {
                    showEmptyView(R.drawable.ic_empty_message_icon, "暂时没有消息哦~");
                } else {
                    showContentView();
                    // setContentItems replaces the list instead of appending, so a retried first
                    // load does not duplicate rows.
                    mMessageAdapter.setContentItems(new Items(list));
                }
                // Paging stays enabled only while the response carries a next cursor; a null or
                // empty next turns the footer off.
                mMessageAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                showErrorView();
            }
        });
    }

    private void loadNextMessageList() {
        // Until a first page has succeeded there is no cursor to send, so load-more requests are
        // ignored.
        if (mMessageList == null) return;
        UserInfoBiz.getMessageList(mMessageList.getNext(), new BizCallback<MessageList>() {
            @Override
            public void onSuccess(int code, String message, MessageList data) {
                // Storing the new response advances the cursor to the page just received.
                mMessageList = data;
                List<UserMessageEntity> list = data.getList();
                if (!CollectionUtils.isNullOrEmpty(list)) {
                    // New rows are appended after the existing ones; an empty page adds nothing
                    // but still updates the footer below.
                    mMessageAdapter.addContentItems(new Items(list));
                }
                mMessageAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                // On failure the stored cursor is unchanged, so re-enabling load-more lets the
                // same page be requested again.
                mMessageAdapter.setLoadMoreState(!TextUtils.isEmpty(mMessageList.getNext()));
            }
        });
    }

}
