/*
 * Wires GameActivity's view fields and click handlers to the views of its game screen, and later
 * tears them down. The constructor searches source for every required view and stores each one on
 * the activity. For clickable views it installs a debouncing listener that forwards to an activity
 * method, and it keeps each clickable view in one of this object's own fields, since unbind needs
 * them to detach the listeners. unbind first clears the activity's fields, then removes each
 * listener, and can run only once per binding.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;

public class GameActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the activity's fields can be cleared; null afterwards means the binding
     * is finished.
     */
    private GameActivity target;

    /**
     * Each of these holds one view that received a click listener, so unbind can remove it; views
     * bound only as fields are not kept here.
     */
    private View view2131689892;
    private View view2131689893;
    private View view2131689894;
    private View view2131689881;
    private View view2131689905;
    private View view2131689886;
    private View view2131689889;
    private View view2131689880;
    private View view2131689885;
    private View view2131689868;
    private View view2131689878;

    @UiThread
    public GameActivity_ViewBinding(GameActivity target) {
        // The decor view is the search root, so the activity's content must already be set;
        // otherwise every required lookup below throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can capture it; until unbind they keep the
     * activity reachable from its views.
     */
    @UiThread
    public GameActivity_ViewBinding(final GameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws with the quoted description if the id is absent or the
        // view has another type, so a layout change fails here instead of as a null later.
        target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", MaxHeightRecyclerView.class);
        target.mTvOnlookerNum = Utils.findRequiredViewAsType(source, R.id.onlooker_number, "field 'mTvOnlookerNum'", TextView.class);
        // The three avatars share one handler and pass on the clicked view, so
        // onclickOnlookerAvatar has to tell them apart from its argument.
        view = Utils.findRequiredView(source, R.id.avatar_1, "field 'mAvatar1' and method 'onclickOnlookerAvatar'");
        // castView checks the view already found against CustomImageView; the same object becomes
        // both the field and the host of the listener.
        target.mAvatar1 = Utils.castView(view, R.id.avatar_1, "field 'mAvatar1'", CustomImageView.class);
        view2131689892 = view;
        // DebouncingOnClickListener ignores further clicks, on this listener or any other of its
        // kind, until a runnable it posts to the view has run, so a fast double tap calls the
        // handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOnlookerAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_2, "field 'mAvatar2' and method 'onclickOnlookerAvatar'");
        target.mAvatar2 = Utils.castView(view, R.id.avatar_2, "field 'mAvatar2'", CustomImageView.class);
        view2131689893 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOnlookerAvatar(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar_3, "field 'mAvatar3' and method 'onclickOnlookerAvatar'");
        target.mAvatar3 = Utils.castView(view, R.id.avatar_3, "field 'mAvatar3'", CustomImageView.class);
        view2131689894 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickOnlookerAvatar(p0);
            }
        });
        target.mGameAvatar = Utils.findRequiredViewAsType(source, R.id.game_avatar, "field 'mGameAvatar'", CustomImageView.class);
        target.mGameNicknameView = Utils.findRequiredViewAsType(source, R.id.game_nickname, "field 'mGameNicknameView'", TextView.class);
        // These layouts and the four direction controls are bound as plain View, with no cast and
        // with no listener in this binding.
        target.mGameActionLayout = Utils.findRequiredView(source, R.id.game_action_layout, "field 'mGameActionLayout'");
        target.mGameStartLayout = Utils.findRequiredView(source, R.id.game_start_layout, "field 'mGameStartLayout'");
        target.mGameInfoLayout = Utils.findRequiredView(source, R.id.game_other_info_layout, "field 'mGameInfoLayout'");
        target.mClearableLayout = Utils.findRequiredView(source, R.id.clearable_layout, "field 'mClearableLayout'");
        target.mOperateLeft = Utils.findRequiredView(source, R.id.btn_game_left, "field 'mOperateLeft'");
        target.mOperateRight = Utils.findRequiredView(source, R.id.btn_game_right, "field 'mOperateRight'");
        target.mOperateUp = Utils.findRequiredView(source, R.id.btn_game_up, "field 'mOperateUp'");
        target.mOperateDown = Utils.findRequiredView(source, R.id.btn_game_down, "field 'mOperateDown'");
        // The click calls onClickStartGame without the view, unlike the avatar handler, because
        // only one button leads there.
        view = Utils.findRequiredView(source, R.id.start_game, "field 'mStartGameButton' and method 'onClickStartGame'");
        target.mStartGameButton = Utils.castView(view, R.id.start_game, "field 'mStartGameButton'", Button.class);
        view2131689881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickStartGame();
            }
        });
        // Typed lookups only: these views get no listener and so are not kept in this binding's
        // fields.
        target.mGameVideoLayout = Utils.findRequiredViewAsType(source, R.id.game_video_layout, "field 'mGameVideoLayout'", FrameLayout.class);
        target.mGameTimeView = Utils.findRequiredViewAsType(source, R.id.game_time, "field 'mGameTimeView'", TextView.class);
        target.mTvRemainMoney = Utils.findRequiredViewAsType(source, R.id.user_remain_money, "field 'mTvRemainMoney'", TextView.class);
        target.mTvGameCost = Utils.findRequiredViewAsType(source, R.id.game_cost, "field 'mTvGameCost'", TextView.class);
        view = Utils.findRequiredView(source, R.id.game_player_info, "field 'mGamePlayLayout' and method 'onclickGamePlayerInfo'");
        // The field takes a plain View, so no cast is needed; the same view is the click target.
        target.mGamePlayLayout = view;
        view2131689905 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickGamePlayerInfo();
            }
        });
        target.mTvSystemTips = Utils.findRequiredViewAsType(source, R.id.system_tips, "field 'mTvSystemTips'", TextView.class);
        // The video container is both a FrameLayout field and a click target that leads to
        // onClickVideoContainer.
        view = Utils.findRequiredView(source, R.id.game_video_container, "field 'mGameVideoContainer' and method 'onClickVideoContainer'");
        target.mGameVideoContainer = Utils.castView(view, R.id.game_video_container, "field 'mGameVideoContainer'", FrameLayout.class);
        view2131689886 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickVideoContainer();
            }
        });
        // The two recycler views, the list view and the section headers that follow are fields
        // only.
        target.mLastCatchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_last_catch, "field 'mLastCatchRecyclerView'", CustomRecyclerView.class);
        target.mRankRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_rank, "field 'mRankRecyclerView'", CustomRecyclerView.class);
        target.mWawaInfoListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mWawaInfoListView'", ExpandListView.class);
        target.mUseTicketTipsView = Utils.findRequiredViewAsType(source, R.id.use_ticket_tips, "field 'mUseTicketTipsView'", TextView.class);
        target.mLastCatchSectionView = Utils.findRequiredView(source, R.id.game_last_catch_section, "field 'mLastCatchSectionView'");
        target.mRankSectionView = Utils.findRequiredView(source, R.id.game_rank_section, "field 'mRankSectionView'");
        target.mWawaInfoSectionView = Utils.findRequiredView(source, R.id.game_wawa_info_section, "field 'mWawaInfoSectionView'");
        target.mVideoDisableTipsView = Utils.findRequiredView(source, R.id.video_disable_layout, "field 'mVideoDisableTipsView'");
        target.mCommentLayout = Utils.findRequiredView(source, R.id.comment_layout, "field 'mCommentLayout'");
        target.mCommentTipsLayout = Utils.findRequiredView(source, R.id.comment_and_system_tips_layout, "field 'mCommentTipsLayout'");
        // The camera switch is an ImageView field and also a click target; its handler takes no
        // argument.
        view = Utils.findRequiredView(source, R.id.ic_switch_camera, "field 'mSwitchCameraIv' and method 'onClickSwitchCamera'");
        target.mSwitchCameraIv = Utils.castView(view, R.id.ic_switch_camera, "field 'mSwitchCameraIv'", ImageView.class);
        view2131689889 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSwitchCamera();
            }
        });
        // Field-only lookups for the doll name, the status image and the confirm background;
        // btn_game_confirm itself is bound further down as a click target only.
        target.mDollName = Utils.findRequiredViewAsType(source, R.id.game_doll_name, "field 'mDollName'", TextView.class);
        target.mGameStatusTips = Utils.findRequiredViewAsType(source, R.id.game_status_tips_iv, "field 'mGameStatusTips'", ImageView.class);
        target.mGameConfirmBg = Utils.findRequiredViewAsType(source, R.id.btn_game_confirm_bg, "field 'mGameConfirmBg'", ImageView.class);
        // The field is a plain View, so no cast is done; clicks go to onClickComment.
        view = Utils.findRequiredView(source, R.id.btn_game_comment, "field 'mGameCommentBtn' and method 'onClickComment'");
        target.mGameCommentBtn = view;
        view2131689880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickComment();
            }
        });
        // These last three targets have no activity field: their views live only in this binding,
        // so unbind is the only place their listeners are removed.
        view = Utils.findRequiredView(source, R.id.recharge, "method 'onClickRecharge'");
        view2131689885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRecharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.comment_control_view, "method 'onClickCommentControlView'");
        view2131689868 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Like the avatar handler, onClickCommentControlView receives the clicked view.
                target.onClickCommentControlView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_game_confirm, "method 'onClickGameConfirm'");
        view2131689878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClickGameConfirm takes no argument, so it cannot tell its source view apart,
                // which is fine because only btn_game_confirm leads there.
                target.onClickGameConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GameActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these fields on the activity meets null, so code running after
        // unbind must check them.
        target.mCommentRecyclerView = null;
        target.mTvOnlookerNum = null;
        target.mAvatar1 = null;
        target.mAvatar2 = null;
        target.mAvatar3 = null;
        target.mGameAvatar = null;
        target.mGameNicknameView = null;
        target.mGameActionLayout = null;
        target.mGameStartLayout = null;
        target.mGameInfoLayout = null;
        target.mClearableLayout = null;
        target.mOperateLeft = null;
        target.mOperateRight = null;
        target.mOperateUp = null;
        target.mOperateDown = null;
        target.mStartGameButton = null;
        target.mGameVideoLayout = null;
        target.mGameTimeView = null;
        target.mTvRemainMoney = null;
        target.mTvGameCost = null;
        target.mGamePlayLayout = null;
        target.mTvSystemTips = null;
        target.mGameVideoContainer = null;
        target.mLastCatchRecyclerView = null;
        target.mRankRecyclerView = null;
        target.mWawaInfoListView = null;
        target.mUseTicketTipsView = null;
        target.mLastCatchSectionView = null;
        target.mRankSectionView = null;
        target.mWawaInfoSectionView = null;
        target.mVideoDisableTipsView = null;
        target.mCommentLayout = null;
        target.mCommentTipsLayout = null;
        target.mSwitchCameraIv = null;
        target.mDollName = null;
        target.mGameStatusTips = null;
        target.mGameConfirmBg = null;
        target.mGameCommentBtn = null;

        // Removing each listener drops the anonymous object that captured target, and nulling the
        // field releases the view from this binding.
        view2131689892.setOnClickListener(null);
        view2131689892 = null;
        view2131689893.setOnClickListener(null);
        view2131689893 = null;
        view2131689894.setOnClickListener(null);
        view2131689894 = null;
        view2131689881.setOnClickListener(null);
        view2131689881 = null;
        view2131689905.setOnClickListener(null);
        view2131689905 = null;
        view2131689886.setOnClickListener(null);
        view2131689886 = null;
        view2131689889.setOnClickListener(null);
        view2131689889 = null;
        view2131689880.setOnClickListener(null);
        view2131689880 = null;
        view2131689885.setOnClickListener(null);
        view2131689885 = null;
        // comment_control_view is reachable only through this field, which is why it is kept here
        // although the activity has no field for it.
        view2131689868.setOnClickListener(null);
        view2131689868 = null;
        // btn_game_confirm is the last listener removed; once this runs, no view holds a reference
        // back to the activity through this binding.
        view2131689878.setOnClickListener(null);
        view2131689878 = null;
    }
}
