/*
 * Shows the user's successful invites as a list that loads one page at a time. The first request
 * passes an empty cursor. Each later request passes the next cursor from the last page received,
 * which is kept in mRecordList. Records from every page build up in items, which is handed to the
 * adapter along with a footer showing the total count. Loading more is only allowed when the last
 * page had a non-empty next cursor.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordFooter;
import com.cyvaza.cytetia.ui.user.adapters.InviteRecordAdapter;

import me.drakeet.multitype.Items;

public class InviteRecordActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    private InviteRecordAdapter mAdapter;

    /**
     * Holds only the most recent page. Its next cursor drives both the next request and whether
     * load-more stays on.
     */
    private ListEntity<InviteRecordEntity> mRecordList;
    /**
     * Keeps records across pages; each successful page is appended, never replaced.
     */
    Items items = new Items();

    public static void start(Context context) {
        Intent starter = new Intent(context, InviteRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_invite_record;
    }

    @Override
    protected boolean isRoundTopBg() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getString(R.string.invite_success_record));

        mAdapter = new InviteRecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // The loading view stays until the first response, which switches to the content, empty or
        // error view. The empty layout is set here so showEmptyView has something to show.
        showLoadingView();
        setEmptyView(R.layout.no_invite_success_empty_view);
        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Nothing loads until at least one page has arrived and it reported a further
                // page.
                if (mRecordList != null && !TextUtils.isEmpty(mRecordList.getNext())) {
                    updateData();
                }
            }
        });

        updateData();
    }

    private void updateData() {
        // A null mRecordList means the first page, which is requested with an empty cursor.
        UserInfoBiz.getInviteRecord((mRecordList == null) ? "" : mRecordList.getNext(), new BizCallback<ListEntity<InviteRecordEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity<InviteRecordEntity> data) {
                // A null response or an empty list shows the empty view when nothing is loaded yet,
                // otherwise it turns load-more off; mRecordList and items stay as they were.
                if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) {
                    if (items.isEmpty()) {
                        showEmptyView();
                    } else {
                        mAdapter.setLoadMoreState(false);
                    }
                } else {
                    showContentView();
                    mRecordList = data;
                    items.addAll(data.getList());
                    mAdapter.setContentItems(items);
                    // The total count from the response is formatted into the footer text.
                    mAdapter.removeAllFooterItems();
                    mAdapter.addFooterItem(new InviteRecordFooter(String.format(getString(R.string.total_invite_number), data.getTotalNum())));
                    // Load-more stays on only while the server returns a non-empty next cursor.
                    mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (items.isEmpty()) {
                    showErrorView();
                }
            }
        });
    }
}
