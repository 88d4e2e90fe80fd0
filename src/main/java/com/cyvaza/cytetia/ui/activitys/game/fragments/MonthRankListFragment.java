/*
 * Monthly catch-ranking screen whose list holds fixed text rows rather than loaded data.
 * onViewCreated attaches a LastCatchListAdapter and gives it 50 strings. No request is made, and
 * the rows do not change after the view is created.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.ui.activitys.game.adapters.LastCatchListAdapter;

import me.drakeet.multitype.Items;

/**
 * 抓中榜-本月榜单界面
 */
public class MonthRankListFragment extends BaseLayoutFragment {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    private LastCatchListAdapter mAdapter;

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_game_last_catch_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new LastCatchListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        Items items = new Items();
        // The rows read "Item index 0" through "Item index 49".
        for (int i = 0; i < 50; i++) {
            items.add("Item index " + i);
        }
        mAdapter.setContentItems(items);
    }
}
