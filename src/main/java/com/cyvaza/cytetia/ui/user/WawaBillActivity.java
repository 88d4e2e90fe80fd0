/*
 * Shows the user's current coin balance and a paged list of bill entries fetched through
 * UserWawaBiz. onCreate sets up the adapter and its load-more listener, then loadData requests the
 * first page with an empty cursor. Each reply stores its getNext value in the shared field next.
 * loadMoreData sends that value back to fetch the following page and append it. An empty next
 * switches the adapter's load-more footer off, which ends paging.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 娃娃账单，金币收支情况
 */


public class WawaBillActivity extends BaseLayoutActivity {

    @BindView(R.id.wawabiText)
    TextView wawabiText;
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    private WawaBillAdapter mAdapter;
    /**
     * Paging cursor from the last successful reply; an empty value turns load-more off.
     */
    private String next = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, WawaBillActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.content_wawa_bill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new WawaBillAdapter();
        // The balance is read once from the cached user info when the screen is created; neither
        // list request updates it.
        ViewUtils.showColorText(String.valueOf(UserInfoSp.getInstance().getMoney()), getString(R.string.wawabi), getColor(R.color.wawa_color), wawabiText);
        mRecyclerView.setAdapter(mAdapter);
        // The adapter calls this when the user reaches the end of the list; loadMoreData relies on
        // next already holding the cursor set by loadData.
        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        // The loading view stays up until the first page answers.
        showLoadingView();
        loadData();
    }

    private void loadData() {
        // An empty cursor asks for the first page. A null reply or an empty list shows the empty
        // view and leaves next unchanged, so load-more is never switched on.
        UserWawaBiz.getWawaBillList("", new BizCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int code, String message, WawaBillEntity data) {
                if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) {
                    showEmptyView();
                    return;
                }
                showContentView();
                next = data.getNext();
                // The first page replaces the adapter's content instead of appending to it.
                mAdapter.setContentItems(new Items(data.getList()));
                // For example, a next of "p2" keeps the footer active, while an empty or null next
                // hides it.
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(next));
            }

            @Override
            public void onFail(Throwable throwable) {
                showErrorView();
            }
        });
    }

    private void loadMoreData() {
        // Sends the cursor from the previous page. next is overwritten with the new one, so the
        // next scroll asks for the page after this one.
        UserWawaBiz.getWawaBillList(next, new BizCallback<WawaBillEntity>() {
            @Override
            public void onSuccess(int code, String message, WawaBillEntity data) {
                // A null reply or a failure only stops paging; the items already shown stay, and
                // no error view replaces them.
                if (data == null) {
                    mAdapter.setLoadMoreState(false);
                    return;
                }
                next = data.getNext();
                // An empty page still updates next, so paging continues if the reply carried a
                // non-empty cursor.
                if (!CollectionUtils.isNullOrEmpty(data.getList())) {
                    mAdapter.addContentItems(new Items(data.getList()));
                }
                mAdapter.setLoadMoreState(!TextUtils.isEmpty(next));
            }

            @Override
            public void onFail(Throwable throwable) {
                mAdapter.setLoadMoreState(false);
            }
        });
    }
}
