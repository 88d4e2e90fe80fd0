/*
 * Shows the user's coin balance and a paged list of coin bill entries. The balance comes from
 * locally stored user info, not from the list request. The first page is requested 500 ms after
 * onCreate, and a retry reloads after 300 ms. The load-more row appends later pages. Every page
 * shares the `next` cursor, and a null or empty cursor turns load-more off. Every returned entry
 * becomes a row.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserWawaBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.ViewUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.user.adapters.WawaBillAdapter;

import me.drakeet.multitype.Items;

/**
 * 娃娃币列表
 */
public class WawaBillListActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.money)
    TextView           money;
    /**
     * Bound to the main looper, so the delayed loads run on the UI thread.
     */
    private Handler           mHandler = new Handler(Looper.getMainLooper());
    private WawaBillAdapter   mAdapter;
    /**
     * Server paging cursor; it starts empty and is updated only by non-null responses.
     */
    private String            next = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, WawaBillListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_wawa_bill_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored balance plus a trailing space is passed with the coin label and the colour
        // resource, and the result goes into the money view.
        ViewUtils.showColorText(String.valueOf(UserInfoSp.getInstance().getMoney()) + " ", getString(R.string.wawabi), getResources().getColor(R.color.wawa_color),money);
        showLoadingView();

        mAdapter = new WawaBillAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // The loading view shown above stays up during this delay and the request that follows.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 500);

        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                // The reload sends the current cursor, because `next` is not reset before it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 300);
            }
        });
    }

    private void loadData() {
        UserWawaBiz.getWawaBillList(next,new BizCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int code, String message, WawaBillEntity data) {
                // A null response or an empty first page shows the empty view and leaves `next`
                // untouched.
                if (data == null || CollectionUtils.isNullOrEmpty( data.getList())){
                    showEmptyView();
                    return;
                }

                showContentView();
                next = data.getNext();
                Items items = new Items();
                for (int i = 0; i < data.getList().size(); i++) {
                    items.add(data.getList().get(i));
                }
                mAdapter.setContentItems(items);
                // Load-more is offered only while the server returned a non-empty cursor.
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                toast(throwable.getMessage());
                showErrorView();
            }
        });
    }

    private void loadMoreData() {
        UserWawaBiz.getWawaBillList(next,new BizCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int code, String message, WawaBillEntity data) {
                // A null response keeps the previous cursor, and the load-more state below then
                // turns off.
                if (data != null) {
                    next = data.getNext();
                }
                if (data != null && !CollectionUtils.isNullOrEmpty(data.getList())) {
                    Items items = new Items();
                    for (int i = 0; i < data.getList().size(); i++) {
                        items.add(data.getList().get(i));
                    }
                    mAdapter.addContentItems(items);
                }
                // Both a null response and an empty cursor disable further loading.
                mAdapter.setLoadMoreState(data != null && !TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                // The cursor is unchanged on failure, so the next load-more retries the same page.
                mAdapter.setLoadMoreState(true);
            }
        });
    }
}
