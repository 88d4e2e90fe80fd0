/*
 * ButterKnife binder for UserInfoActivity. It finds the seven injected views by id and assigns
 * them to the activity's package-private fields. It also wires the edit-profile and rank areas to
 * onClickEditUserInfo and onClickRank. The activity keeps no fields for those two areas; the
 * binder holds them only so unbind can remove their listeners. Every lookup uses
 * findRequiredView*, so a missing id or a wrong view type throws at bind time rather than leaving
 * a null field. unbind clears fields and listeners and may be called only once.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multistateview.MultiStateView;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class UserInfoActivity_ViewBinding implements Unbinder
{
    private UserInfoActivity target;

    private View editUserInfoView;
    private View rankLayoutView;

    /**
     * Uses the activity's decor view as the root for every id lookup.
     */
    @UiThread public UserInfoActivity_ViewBinding(UserInfoActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source)
    {
        this.target = target;

        // The class given to each lookup must match the layout. For example, the avatar view must
        // be a CustomImageView and multi_state_view_doll a MultiStateView, or the cast check
        // throws.
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'",
                CustomImageView.class);
        target.mNicknameView =
                Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
        target.mUserIdView =
                Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserIdView'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RecyclerView.class);
        target.mCatchNumText =
                Utils.findRequiredViewAsType(source, R.id.user_catch_num_text, "field 'mCatchNumText'",
                        TextView.class);
        target.mRankNumText =
                Utils.findRequiredViewAsType(source, R.id.user_rank_num_text, "field 'mRankNumText'",
                        TextView.class);
        target.mDollMultiStateView =
                Utils.findRequiredViewAsType(source, R.id.multi_state_view_doll, "field 'mDollMultiStateView'",
                        MultiStateView.class);
        // The text passed here is used only in the exception message when the id is missing. Both
        // click views are debounced, so double taps don't open EditUserInfoActivity or
        // RankListActivity twice.
        View view = Utils.findRequiredView(source, R.id.edit_user_info, "method 'onClickEditUserInfo'");
        editUserInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClickEditUserInfo();
            }
        });
        // The same local variable is reused for the rank area; the earlier view is already stored
        // in editUserInfoView.
        view = Utils.findRequiredView(source, R.id.rank_layout, "method 'onClickRank'");
        rankLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override public void doClick(View p0)
            {
                target.onClickRank();
            }
        });
    }

    @Override @CallSuper public void unbind()
    {
        // target is copied and then nulled, so a second call finds null and throws.
        UserInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAvatarView = null;
        target.mNicknameView = null;
        target.mUserIdView = null;
        target.mRecyclerView = null;
        target.mCatchNumText = null;
        target.mRankNumText = null;
        target.mDollMultiStateView = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // click callbacks.
        editUserInfoView.setOnClickListener(null);
        editUserInfoView = null;
        rankLayoutView.setOnClickListener(null);
        rankLayoutView = null;
    }
}
