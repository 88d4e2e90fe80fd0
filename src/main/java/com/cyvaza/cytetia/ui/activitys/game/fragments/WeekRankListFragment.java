/*
 * Shows the weekly ranking screen. When its view is created, its RecyclerView gets a
 * LastCatchListAdapter holding fifty generated strings, and no later update happens.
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

public class WeekRankListFragment extends BaseLayoutFragment {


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

        // The adapter is constructed with null, and the rows here are plain text.
        mAdapter = new LastCatchListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        Items items = new Items();
        // Fifty iterations give rows "Item index 0" through "Item index 49".
        for (int i = 0; i < 50; i++) {
            items.add("Item index " + i);
        }
        mAdapter.setContentItems(items);
    }
}
