/*
 * Shows the user's payment orders as a paged list. onCreate creates the adapter, shows the loading
 * view and calls loadData for the first page. After that, the adapter's load-more row calls
 * loadMoreHistroyList, and the retry button calls loadData again. Both requests read and overwrite
 * the shared `next` cursor, so each request continues from the last successful response. Load-more
 * stays available only while that cursor is non-empty. Only orders carrying an sdpInfo object
 * become rows.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.PayBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.PayOrderAdapter;

import java.util.List;

import me.drakeet.multitype.Items;

import timber.log.Timber;

/**
 * 充值历史记录页面
 */
public class RechargeHistoryActivity extends BaseLayoutActivity {

    @BindView(R.id.recycler_view)
    CustomRecyclerView    mRecyclerView;
    private PayOrderAdapter mAdapter;
    // 下一条数据标示
    private String        next    = "";
    private Handler       mHandler = new Handler(Looper.getMainLooper());


    public static void start(Context context) {
        Intent starter = new Intent(context, RechargeHistoryActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_recharge_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new PayOrderAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // The loading view stays up until a callback switches to the content, empty or error view.
        showLoadingView();
        loadData();

        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreHistroyList();
            }
        });

        setEmptyView(R.layout.recharge_history_empty_layout);
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reload sends whatever `next` currently holds, because the cursor is not
                // reset here.
                showLoadingView();
                loadData();
            }
        });
    }

    private void loadData(){
        PayBiz.getHistoryOrderList(next,new BizCallback<PayOrderListEntity>() {
            @Override
            public void onSuccess(int code, String message, PayOrderListEntity data) {

                // 判空
                if (data == null || data.getList() == null){
                    // This path returns before `next` is touched. A non-null but empty list passes
                    // the check and shows the content view with zero rows.
                    Timber.d("列表数据为空");
                    showEmptyView();
                    return;
                }

                showContentView();
                next = data.getNext();

                Items items = new Items();
                // Orders without sdpInfo are dropped, so a page of 10 orders where 3 lack it
                // yields 7 rows.
                for (int i = 0; i < data.getList().size(); i++) {
                    // 关联商品用于显示要用
                    if (data.getList().get(i).getSdpInfo() != null) {
                        items.add(data.getList().get(i));
                    }
                }
                // Replaces all rows, unlike addContentItems, which appends.
                mAdapter.setContentItems(items);
                // An empty or null cursor means there are no further pages, so the load-more row
                // is turned off.
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                // The error view is what offers the retry listener set in onCreate.
                toast(throwable.getMessage());
                showErrorView();
            }
        });
    }

    private void loadMoreHistroyList() {

        Timber.d("next=" + next);

        PayBiz.getHistoryOrderList(next,new BizCallback<PayOrderListEntity>() {
            @Override
            public void onSuccess(int code, String message, PayOrderListEntity data) {
                if (data == null) {
                    mAdapter.setLoadMoreState(false);
                    return;
                }
                next = data.getNext();
                List<PayOrderListEntity.ListBean> listBeanList = data.getList();

                // An empty page adds nothing, but it still updates the cursor and the load-more
                // state below.
                if (!CollectionUtils.isNullOrEmpty(listBeanList)) {
                    Items items = new Items();
                    for (int i = 0; i < data.getList().size(); i++) {
                        // 关联商品用于显示要用
                        if (data.getList().get(i).getSdpInfo() != null) {
                            items.add(data.getList().get(i));
                        }
                    }
                    mAdapter.addContentItems(items);
                }
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                // The cursor is unchanged on failure, so the next load-more asks for the same page
                // again.
                mAdapter.setLoadMoreState(true);
            }
        });
    }
}
