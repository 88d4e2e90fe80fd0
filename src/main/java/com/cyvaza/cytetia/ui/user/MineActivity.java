/*
 * Shows the user's profile page: avatar, nickname, id, money balance, ticket and doll counts, an
 * unread message badge, and entries to related screens. Every displayed value is read from
 * UserInfoSp. onCreate binds the values once, requests self info and account money, and registers
 * a preference listener, so later writes to UserInfoSp re-bind the matching views through
 * onSharedPreferenceChanged. onDestroy removes the listener. onResume and the exchange and express
 * events request the balance again, and a logout event closes the screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.EmptyBizCallback;
import com.cyvaza.cytetia.biz.PunchCardBiz;
import com.cyvaza.cytetia.biz.SystemConfigBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.AccountMoney;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.core.bo.punchcard.PunchCardAddEntity;
import com.cyvaza.cytetia.core.events.ExchangeBillSuccessEvent;
import com.cyvaza.cytetia.core.events.ExpressWawaSuccessEvent;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.events.RechargeSuccessEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.common.ContactServiceActivity;
import com.cyvaza.cytetia.ui.activitys.game.GameRecordListActivity;
import com.cyvaza.cytetia.ui.activitys.game.MyGameTickActivity;
import com.cyvaza.cytetia.ui.activitys.game.RechargeActivity;
import com.cyvaza.cytetia.ui.activitys.game.RecordHistoryActivity;
import com.cyvaza.cytetia.ui.activitys.home.SettingActivity;
import com.cyvaza.cytetia.ui.activitys.message.UserMessageActivity;
import com.cyvaza.cytetia.ui.dialogs.PunchCardDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MineActivity extends BaseLayoutActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    @BindView(R.id.avatar)                      CustomImageView mAvatarView;
    @BindView(R.id.nickname)                    TextView mNicknameView;
    @BindView(R.id.user_id)                     TextView mUserIdView;
    @BindView(R.id.mine_msg_unread_num)         TextView mMsgUnreadNum;

    @BindView(R.id.game_money_text)             TextView mGameMoneyText;
    @BindView(R.id.tick_num_text)               TextView mTickNumText;
    @BindView(R.id.invite_reward_text)          TextView mInviteRewardText;
    @BindView(R.id.doll_num_text)               TextView mDollNumText;

    /**
     * The user store that every view reads from; it is also the source of the change callbacks
     * registered in onCreate.
     */
    private UserInfoSp mUserInfoSp;

    public static void start(Context context) {
        Intent starter = new Intent(context, MineActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_mine;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getContainerLayout().setBackgroundResource(R.drawable.top_round_rect_gray_bg);

        mUserInfoSp = UserInfoSp.getInstance();
        bindUserInfo();
        bindUserInfoStat();
        bindMsgUnreadNum();
        getToolbar().addRightIconMenu(R.drawable.ic_menu_setting_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingActivity.start(MineActivity.this);
            }
        });

        // EmptyBizCallback is passed, so this screen does not use the result directly.
        UserInfoBiz.getSelfUserInfo(new EmptyBizCallback<>());
        //初始化游戏币数
        UserInfoBiz.updateAccountMoney();
        // The listener is registered after the first bind, so the initial values come from the
        // direct calls above.
        mUserInfoSp.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so the store stops calling into a destroyed
        // activity.
        mUserInfoSp.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    private void bindUserInfo() {
        mAvatarView.loadCircle(mUserInfoSp.getAvatar());
        mNicknameView.setText(mUserInfoSp.getNickname());
        mUserIdView.setText("ID: " + mUserInfoSp.getIdnum());
        updateUserMoney();
    }

    private void updateUserMoney() {
        // A zero or negative balance shows an empty label; a balance of 5 shows "5个".
        if (mUserInfoSp.getMoney() <= 0) {
            mGameMoneyText.setText("");
        } else {
            mGameMoneyText.setText(mUserInfoSp.getMoney() + "个");
        }
    }

    private void bindUserInfoStat() {
        UserInfoStatEntity userInfoStat = mUserInfoSp.getUserInfoStat();
        // If no stat has been stored yet, the ticket, doll and invite labels keep their layout
        // text.
        if (userInfoStat != null) {
            mInviteRewardText.setText("");

            // Counts of zero show empty text rather than "0"; a count of 2 shows "2张".
            if (userInfoStat.getTicketNum() > 0) {
                mTickNumText.setText(userInfoStat.getTicketNum() + "张");
            } else {
                mTickNumText.setText("");
            }

            if (userInfoStat.getCrawlSuccessNum() > 0) {
                mDollNumText.setText(userInfoStat.getCrawlSuccessNum() + "个");
            } else {
                mDollNumText.setText("");
            }
        }
    }

    private void bindMsgUnreadNum() {
        int unreadNum = mUserInfoSp.getMsgUnreadNum();
        // The badge is hidden for zero or negative counts; a count of 3 shows "3".
        if (unreadNum > 0) {
            mMsgUnreadNum.setVisibility(View.VISIBLE);
            mMsgUnreadNum.setText(unreadNum + "");
        } else {
            mMsgUnreadNum.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.user_info)
    public void onClickUserInfo() {
        UserInfoActivity.start(this);
    }

    @OnClick(R.id.punch_card_history)
    public void onClickPunchCard() {
        // If UserInfoSp says the user already punched today, the history opens; otherwise the
        // punch is made right away and its result is shown in a dialog.
        if (mUserInfoSp.isPunchCardToday()) {
            RecordHistoryActivity.start(this);

        } else {
            autoPunchCard();
        }
    }

    @OnClick(R.id.mime_wawa)
    public void mimeWawaPage() {
        UserWawaActivity.start(this);
    }

    @OnClick(R.id.mine_wawa_to_virtual_coin)
    public void recharWawa() {
        RechargeActivity.start(this);
    }

    @OnClick(R.id.invite_reward)
    public void inviteReward() {
        InviteRewardActivity.start(this);
    }

    @OnClick(R.id.contact_service)
    public void onClickContactService() {
        ContactServiceActivity.start(this);
    }

    @OnClick(R.id.mine_game_record)
    public void onClickGameHistoryList() {
        GameRecordListActivity.start(this);
    }

    @OnClick(R.id.my_message)
    public void onClickUserMessage() {
        UserMessageActivity.start(this);
    }

    @OnClick(R.id.mine_game_tick)
    public void onClickMyGameTick() {
        MyGameTickActivity.start(this);
    }

    @OnClick(R.id.common_question_answers)
    public void onClickCommonQa() {
        SystemConfigBiz.navToCommonHelp(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys are matched against the names under which UserInfoSp stores its values. Avatar,
        // nickname and money all re-run bindUserInfo, which also refreshes the balance label.
        if (TextUtils.equals(key, "avatar")
                || TextUtils.equals(key, "nickname")
                || TextUtils.equals(key, "money")) {
            bindUserInfo();
        } else if (TextUtils.equals(key, "user_info_stat")) {
            bindUserInfoStat();
        } else if (TextUtils.equals(key, "msg_unread_num")) {
            bindMsgUnreadNum();
        } else if (TextUtils.equals(key, "money")) {
            updateUserMoney();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen requests the balance again.
        updateSelfInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent event) {
        finish();
    }

    private void autoPunchCard() {
        // On success PunchCardDialog opens with the returned entity; on failure a toast is shown.
        PunchCardBiz.add(true, new EmptyBizCallback<PunchCardAddEntity>() {
            @Override
            public void onSuccess(int code, String message, PunchCardAddEntity data) {
                showPunchCardDialog(data);
            }

            @Override
            public void onFail(Throwable throwable) {
                toast("打卡失败");
            }
        });
    }

    private void showPunchCardDialog(PunchCardAddEntity data) {
        new PunchCardDialog(this, data).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent event) {
        // A recharge re-reads the stored balance without making a network request.
        updateUserMoney();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExchangeBillSuccessEvent event) {
        updateSelfInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressWawaSuccessEvent event) {
        updateSelfInfo();
    }

    private void updateSelfInfo() {
        // updateUserMoney reads the balance from UserInfoSp, not from data; the returned value is
        // only logged here.
        UserInfoBiz.getAccountMoney(new BizCallback<AccountMoney>() {
            @Override
            public void onSuccess(int code, String message, AccountMoney data) {
                Timber.d("游戏币余额为:" + String.valueOf(data.getMoney()));
                updateUserMoney();
            }

            @Override
            public void onFail(Throwable throwable) {
            }
        });
    }
}
