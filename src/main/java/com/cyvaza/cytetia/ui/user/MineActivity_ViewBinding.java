/*
 * Binds the views of MineActivity's layout into its fields and wires ten clickable areas to the
 * activity's handler methods. The constructor must run after the activity's content view exists,
 * because every lookup is required and fails at once if an id is missing or has the wrong type.
 * Each click target is kept in a field only so that unbind can detach its listener later. unbind
 * must be called once, when the activity's views are being torn down, and it reverses everything
 * the constructor set.
 */
package com.cyvaza.cytetia.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to tell that the bindings were
   * already cleared.
   */
  private MineActivity target;

  /**
   * The ten View fields hold the click targets found in the constructor. Nothing else reads them:
   * they exist so unbind can remove each listener and drop the reference.
   */
  private View view2131689716;

  private View view2131689719;

  private View view2131689721;

  private View view2131689724;

  private View view2131689730;

  private View view2131689723;

  private View view2131689717;

  private View view2131689727;

  private View view2131689731;

  private View view2131689729;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window rather than inside one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class. The
    // quoted description names the field in that error.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", CustomImageView.class);
    target.mNicknameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNicknameView'", TextView.class);
    target.mUserIdView = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'mUserIdView'", TextView.class);
    target.mInviteRewardText = Utils.findRequiredViewAsType(source, R.id.invite_reward_text, "field 'mInviteRewardText'", TextView.class);
    target.mTickNumText = Utils.findRequiredViewAsType(source, R.id.tick_num_text, "field 'mTickNumText'", TextView.class);
    target.mDollNumText = Utils.findRequiredViewAsType(source, R.id.doll_num_text, "field 'mDollNumText'", TextView.class);
    target.mGameMoneyText = Utils.findRequiredViewAsType(source, R.id.game_money_text, "field 'mGameMoneyText'", TextView.class);
    target.mMsgUnreadNum = Utils.findRequiredViewAsType(source, R.id.mine_msg_unread_num, "field 'mMsgUnreadNum'", TextView.class);
    // The local view is reused for every click target. Each one is saved to its own field before
    // the next lookup overwrites the local.
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onClickUserInfo'");
    view2131689716 = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread. A fast double tap therefore runs onClickUserInfo once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_punch_card_history, "method 'onClickPunchCard'");
    view2131689729 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPunchCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_wawa_layout, "method 'mimeWawaPage'");
    view2131689719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mimeWawaPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rechar_layout, "method 'recharWawa'");
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recharWawa();
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_reward_item_layout, "method 'inviteReward'");
    view2131689724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteReward();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_contact_service, "method 'onClickContactService'");
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContactService();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_game_history_list, "method 'onClickGameHistoryList'");
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGameHistoryList();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_user_message, "method 'onClickUserMessage'");
    view2131689717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_game_tick, "method 'onClickMyGameTick'");
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMyGameTick();
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_common_qa, "method 'onClickCommonQa'");
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCommonQa();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // Clearing target before touching the view fields makes a second unbind call fail with this
    // message instead of a NullPointerException on an already-nulled field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets its views be released even while the activity object is
    // still referenced.
    target.mAvatarView = null;
    target.mNicknameView = null;
    target.mUserIdView = null;
    target.mInviteRewardText = null;
    target.mTickNumText = null;
    target.mDollNumText = null;
    target.mGameMoneyText = null;
    target.mMsgUnreadNum = null;

    // Each anonymous listener captured the final target parameter. Removing it stops a view that
    // outlives the activity from keeping the activity reachable. Every field is non-null here
    // because the constructor assigned all ten.
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131689729.setOnClickListener(null);
    view2131689729 = null;
    view2131689719.setOnClickListener(null);
    view2131689719 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689717.setOnClickListener(null);
    view2131689717 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
  }
}
