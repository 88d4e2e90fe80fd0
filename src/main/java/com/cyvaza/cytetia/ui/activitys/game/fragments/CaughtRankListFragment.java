/*
 * Shows a doll's catch leaderboard. onViewCreated sets up the list with an empty item set and
 * reads the doll from the fragment arguments. If a doll is given, it calls refreshRecentList,
 * which asks DollBiz for the ranking and then shows the sorted entries, an empty state or an error
 * state.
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
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.CaughtRankListAdapter;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;

/**
 * 抓中榜界面
 */
public class CaughtRankListFragment extends BaseLayoutFragment {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    /**
     * Created in onViewCreated; refreshRecentList reads its item count, so the adapter must exist
     * before any load starts.
     */
    private CaughtRankListAdapter mAdapter;
    private DollInfoEntity mDollIdInfo;
    public CaughtRankListFragment() {

    }
    @Override
    protected int getContentLayout() {
        return R.layout.fragment_game_last_catch_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new CaughtRankListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        Items items = new Items();
        mAdapter.setContentItems(items);
        // The "dollId" argument holds a whole DollInfoEntity. A missing entity or an id of -1
        // means there is no doll to rank, so no request is made.
        mDollIdInfo = (DollInfoEntity) getArguments().getSerializable("dollId");
        if (mDollIdInfo == null || mDollIdInfo.getDollId() == -1) {
            showEmptyView();
        } else {
            refreshRecentList();
        }
    }

    private void refreshRecentList() {
        // The loading view appears only when the list is empty, so a refresh over existing rows
        // keeps them visible.
        if (mAdapter.getContentItems().size() == 0) {
            showLoadingView();
        }
        DollBiz.getDollRankList(mDollIdInfo.getDollId(), new BizCallback<ListEntity<DollRankEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity data) {
                final List<DollRankEntity> list = data.getList();
                if (CollectionUtils.isNullOrEmpty(list)) {
                    showEmptyView();
                } else {
                    showContentView();
                    // Entries are put in DollRankEntity's own order before display; a null or
                    // empty list shows the empty view instead.
                    Collections.sort(list);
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
}
