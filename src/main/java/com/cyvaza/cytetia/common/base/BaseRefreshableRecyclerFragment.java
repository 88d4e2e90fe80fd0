/*
 * List screen with pull-to-refresh. It replaces the root layout with the refresh variants and uses
 * base_recycler_layout as content. BaseLayoutFragment's lookups and ButterKnife's binding of
 * swipe_refresh_layout and recycler_view both run against these layouts. afterViewInject then
 * wires this fragment as the refresh listener.
 */
package com.cyvaza.cytetia.common.base;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public abstract class BaseRefreshableRecyclerFragment extends BaseLayoutFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    @Override
    public int getRootLayout() {
        // The replacement roots still have to provide toolbar, multi_state_view and
        // container_layout, because the superclass's beforeViewInject still looks them up.
        return hasToolbar() ? R.layout.base_refresh_recycler_toolbar_container : R.layout.base_refresh_recycler_container;
    }

    protected boolean isRefreshEnable() {
        return true;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.base_recycler_layout;
    }

    @Override
    protected void afterViewInject() {
        super.afterViewInject();
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // With isRefreshEnable false the pull gesture is disabled while the listener stays set, so
        // setRefreshing can still show the spinner from code.
        mSwipeRefreshLayout.setEnabled(isRefreshEnable());
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        mRecyclerView.setLayoutManager(layout);
    }

    public CustomRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing () {
        return mSwipeRefreshLayout.isRefreshing();
    }

    /**
     * Empty by default. After a pull, the spinner stays until a subclass calls
     * setRefreshing(false).
     */
    @Override
    public void onRefresh() {

    }
}
