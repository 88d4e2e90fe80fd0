/*
 * Wires a RankListFragment's view fields to the views found under a given root view, and later
 * clears them again. The constructor looks up each required view by resource id and assigns it
 * straight into the fragment's fields. unbind then nulls those fields so the fragment no longer
 * holds the views. The constructor must run before the fragment reads any of these fields, and
 * unbind may run only once.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

public class RankListFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private RankListFragment target;

    @UiThread
    public RankListFragment_ViewBinding(RankListFragment target, View source) {
        this.target = target;

        // Each id must exist under source. The quoted field name only labels the failure, and the
        // AsType variant also casts the found view to the given class.
        target.mRecyclerView = Utils
                .findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
        target.mRankLayout = Utils.findRequiredView(source, R.id.user_rank_layout, "field 'mRankLayout'");
        target.mAvatarView = Utils
                .findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
        target.mNickNameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickNameView'", TextView.class);
        target.mCatchNumText = Utils
                .findRequiredViewAsType(source, R.id.doll_catch_num_text, "field 'mCatchNumText'", TextView.class);
        target.mRankText = Utils.findRequiredViewAsType(source, R.id.doll_rank_text, "field 'mRankText'", TextView.class);
        target.mEmptyLayout = Utils.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local so this binding can be cleared before the fields are,
        // which makes any repeated call hit the exception.
        RankListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mRankLayout = null;
        target.mAvatarView = null;
        target.mNickNameView = null;
        target.mCatchNumText = null;
        target.mRankText = null;
        target.mEmptyLayout = null;
    }
}
