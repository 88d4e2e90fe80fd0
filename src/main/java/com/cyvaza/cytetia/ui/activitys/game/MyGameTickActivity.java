/*
 * Shows the user's game tickets as a cursor-paged list from UserInfoBiz.getTickList. The first
 * request passes an empty cursor and sets the loading, empty, content or error view. Each later
 * page is requested with the previous page's next cursor and appended by the adapter's load-more
 * callback, and the presence of that cursor decides whether load-more stays on.
 */
package com.cyvaza.cytetia.ui.activitys.game;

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
import com.cyvaza.cytetia.core.bo.game.GameTicketList;
import com.cyvaza.cytetia.ui.activitys.game.adapters.TicketAdapter;

import me.drakeet.multitype.Items;

public class MyGameTickActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    /**
     * Last page received; its next cursor drives paging, and null means the first page has not
     * arrived yet.
     */
    GameTicketList mTicketList;
    TicketAdapter mTicketAdapter;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyGameTickActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_my_game_tick;
    }

    @Override
    protected boolean isRoundTopBgGray() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retry from the error view starts over from the first page.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstTicketList();
            }
        });
        mTicketAdapter = new TicketAdapter();
        mRecyclerView.setAdapter(mTicketAdapter);
        // The load-more listener is attached before the first request is made.
        mTicketAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextTicketList();
            }
        });
        loadFirstTicketList();
    }

    private void loadFirstTicketList() {
        showLoadingView();
        UserInfoBiz.getTickList("", new BizCallback<GameTicketList>() {
            @Override
            public void onSuccess(int code, String message, GameTicketList data) {
                mTicketList = data;
                // On an empty result only the empty view is shown; the adapter's items are not
                // replaced.
                if (CollectionUtils.isNullOrEmpty(data.getList())) {
                    showEmptyView(R.drawable.ic_empty_tick_icon , "暂时无游戏券~\n坚持每天打卡奖励优惠券哦！");
                } else {
                    showContentView();
                    mTicketAdapter.setContentItems(new Items(data.getList()));
                }
                // Load-more is enabled only when the server returned a non-empty next cursor.
                mTicketAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                showErrorView();
            }
        });
    }

    private void loadNextTicketList() {
        // Skips load-more until the first page has been stored.
        if (mTicketList != null) {
            UserInfoBiz.getTickList(mTicketList.getNext(), new BizCallback<GameTicketList>() {
                @Override
                public void onSuccess(int code, String message, GameTicketList data) {
                    // The cursor advances even when the returned page is empty.
                    mTicketList = data;
                    if (!CollectionUtils.isNullOrEmpty(data.getList())) {
                        mTicketAdapter.addContentItems(new Items(data.getList()));
                    }
                    mTicketAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
                }

                @Override
                public void onFail(Throwable throwable) {
                    // On failure the stored page is unchanged, so load-more is re-enabled only if
                    // that cursor still points to another page, letting the user retry it.
                    mTicketAdapter.setLoadMoreState(!TextUtils.isEmpty(mTicketList.getNext()));
                }
            });
        }
    }
}
