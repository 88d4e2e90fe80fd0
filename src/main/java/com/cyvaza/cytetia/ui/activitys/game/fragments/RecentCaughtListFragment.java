/*
 * Shows the users who most recently caught one doll, read from the DollInfoEntity passed under the
 * "dollId" argument. On view creation it attaches an empty adapter. It then either requests the
 * list through DollBiz or shows the empty state when there is no doll or its id is -1. The request
 * callback picks the empty, content or error view, and a RefreshDollRecentListEvent handled on the
 * main thread reruns the same request for a valid doll. refreshRecentList relies on onViewCreated
 * having already set mAdapter and mDollIdInfo.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.DollBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutFragment;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.events.RefreshDollRecentListEvent;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RecentCaughtListAdapter;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 娃娃最近抓中的用户列表
 */
public class RecentCaughtListFragment extends BaseLayoutFragment {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    private RecentCaughtListAdapter mAdapter;
    /**
     * A null value or an id of -1 means there is nothing to load; both cases are checked before
     * every request.
     */
    private DollInfoEntity mDollIdInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_game_last_catch_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new RecentCaughtListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        Items items = new Items();

        // Starting with an empty list lets refreshRecentList tell a first load, which shows the
        // loading view, from a later refresh.
        mAdapter.setContentItems(items);

        // The fragment must be created with arguments holding a DollInfoEntity under the key
        // "dollId"; getArguments() is dereferenced directly.
        mDollIdInfo = (DollInfoEntity) getArguments().getSerializable("dollId");

        if (mDollIdInfo != null && mDollIdInfo.getDollId() != -1) {
            refreshRecentList();
        } else {
            showEmptyView();
        }
    }

    private void refreshRecentList() {
        // Only the first load replaces the screen with the loading view. On a refresh the current
        // rows stay visible until the result arrives.
        if (mAdapter.getContentItems().size() == 0) {
            showLoadingView();
        }
        DollBiz.getRecentCaughtDollList(mDollIdInfo.getDollId(), new BizCallback<ListEntity<RecentCaughtDollEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity<RecentCaughtDollEntity> data) {
                List<RecentCaughtDollEntity> list = data.getList();
                // A null or empty list shows the empty view and leaves the previous adapter items
                // in place.
                if (CollectionUtils.isNullOrEmpty(list)) {
                    showEmptyView();
                } else {
                    showContentView();
                    Items items = new Items(list);
                    mAdapter.setContentItems(items);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                showErrorView();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshDollRecentListEvent event) {
        // This is the same guard as in onViewCreated, so the event is ignored when there is no
        // valid doll.
        if (mDollIdInfo != null && mDollIdInfo.getDollId() != -1) {
            refreshRecentList();
        }
    }
}
