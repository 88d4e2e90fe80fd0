/*
 * Shows a ranking list whose RecyclerView is filled once, when the view is created, with fifty
 * generated strings through a LastCatchListAdapter. Nothing is fetched or refreshed afterwards.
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

public class TotalRankListFragment extends BaseLayoutFragment {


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

        // The adapter is built with null, and the rows given to it are plain strings rather than
        // entities.
        mAdapter = new LastCatchListAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        Items items = new Items();
        // The loop runs for i from 0 to 49, giving exactly fifty rows from "Item index 0" to "Item
        // index 49".
        for (int i = 0; i < 50; i++) {
            items.add("Item index " + i);
        }
        mAdapter.setContentItems(items);
    }
}
