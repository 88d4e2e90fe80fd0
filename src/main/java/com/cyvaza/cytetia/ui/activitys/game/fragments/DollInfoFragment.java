/*
 * Shows a doll's name as a header followed by its pictures. onViewCreated reads the DollInfoEntity
 * from the "dollId" argument. If the doll exists with an id other than -1, it adds a
 * DollPictureHeader with the name and sets the image list as the content items; otherwise it shows
 * the empty view.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.base.BaseLayoutFragment;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.DollPictureHeader;
import com.cyvaza.cytetia.ui.activitys.game.adapters.DollPictureListAdapter;

import me.drakeet.multitype.Items;

/**
 * 娃娃信息界面
 */
public class DollInfoFragment extends BaseLayoutFragment {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    private DollPictureListAdapter mAdapter;
    private DollInfoEntity mDollIdInfo;

    @Override
    protected int getContentLayout() {
        return R.layout.doll_info_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new DollPictureListAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Stays empty when the doll has no image list, so only the header is shown.
        Items items = new Items();
        mDollIdInfo = (DollInfoEntity) getArguments().getSerializable("dollId");
        if (mDollIdInfo == null || mDollIdInfo.getDollId() == -1) {
            showEmptyView();
        } else {
            mAdapter.addHeaderItem(new DollPictureHeader(mDollIdInfo.getName()));
            if (mDollIdInfo.getImageList() != null) {
                items.addAll(mDollIdInfo.getImageList());
            }
            // Content items are set only in this branch; in the empty-view case the adapter is
            // left without any.
            mAdapter.setContentItems(items);
        }
    }
}
