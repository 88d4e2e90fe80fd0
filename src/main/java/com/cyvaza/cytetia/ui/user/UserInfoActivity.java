/*
 * Shows the current user's profile (avatar, nickname, ID number, catch count and rank, all read
 * from UserInfoSp) above a two-column grid of caught dolls that loads page by page. The header
 * redraws live: the activity registers as a SharedPreferences listener in onCreate, unregisters in
 * onDestroy, and changes to the avatar, nickname or stat keys rebind the matching views. The doll
 * list uses a cursor. loadWawaList starts from "" and stores the reply in mWawaListEntity, and its
 * next value drives loadMoreWawaList. Share data is fetched ahead of time and fetched again if it
 * is still missing when the share menu is tapped. A LogoutEvent closes the screen.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.EmptyBizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.common.multistateview.MultiStateView;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.WawaListEntity;
import com.cyvaza.cytetia.core.events.LogoutEvent;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.ShareHelper;
import com.cyvaza.cytetia.ui.activitys.game.RankListActivity;
import com.cyvaza.cytetia.ui.user.adapters.UserWawaAdapter;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserInfoActivity extends BaseLayoutActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public static void start(Context context)
    {
        Intent starter = new Intent(context, UserInfoActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.avatar) CustomImageView mAvatarView;
    @BindView(R.id.nickname) TextView mNicknameView;
    @BindView(R.id.user_id) TextView mUserIdView;
    @BindView(R.id.user_catch_num_text) TextView mCatchNumText;
    @BindView(R.id.user_rank_num_text) TextView mRankNumText;

    @BindView(R.id.multi_state_view_doll) MultiStateView mDollMultiStateView;
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    /**
     * Store of the current user's profile. It is read for the header and watched for changes.
     */
    UserInfoSp mUserInfoSp;
    UserWawaAdapter mAdapter;
    /**
     * The share target picked when the menu is tapped; in this class it is always ShareItem.MORE.
     */
    ShareItem mShareItem;
    ShareUserEntity mShareUser;

    /**
     * The last page reply, which holds the cursor (getNext) for the next page. It stays null until
     * the first load succeeds.
     */
    WawaListEntity mWawaListEntity;

    @Override protected int getContentLayout()
    {
        return R.layout.activity_user_info;
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mUserInfoSp = UserInfoSp.getInstance();
        bindUserInfo();
        bindUserInfoStat();
        getToolbar().addRightIconMenu(R.drawable.ic_menu_share_icon, new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                mShareItem = ShareItem.MORE;
                share();
            }
        });

        mAdapter = new UserWawaAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener()
        {
            @Override public void onLoadMore()
            {
                loadMoreWawaList();
            }
        });

        // The first page loads at once. Tapping the error view later repeats this same call from
        // "".
        loadWawaList();

        mUserInfoSp.registerOnSharedPreferenceChangeListener(this);
        // Fetched ahead so a later share tap can go straight to ShareHelper. A failure here only
        // toasts; share() then fetches again.
        UserInfoBiz.shareUser(null, mUserInfoSp.getUid(), new BizCallback<ShareUserEntity>()
        {
            @Override public void onSuccess(int code, String message, ShareUserEntity data)
            {
                mShareUser = data;
            }

            @Override public void onFail(Throwable throwable)
            {
                toast(throwable.getMessage());
            }
        });

        mDollMultiStateView.getErrorView().setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                loadWawaList();
            }
        });
        // The callback result is discarded, so the header changes only through
        // onSharedPreferenceChanged.
        updateUserInfo();
    }

    private void updateUserInfo()
    {
        UserInfoBiz.getSelfUserInfo(new EmptyBizCallback<>());
    }

    /**
     * If share data is already here, it shares at once. Otherwise it fetches with this activity
     * and shares on success, so a tap while the first fetch is still running starts a second
     * request.
     */
    private void share()
    {
        if (mShareUser != null)
        {
            ShareHelper.shareText(this, mShareItem, mShareUser);
        }
        else
        {
            UserInfoBiz.shareUser(this, mUserInfoSp.getUid(), new BizCallback<ShareUserEntity>()
            {
                @Override public void onSuccess(int code, String message, ShareUserEntity data)
                {
                    mShareUser = data;
                    ShareHelper.shareText(UserInfoActivity.this, mShareItem, mShareUser);
                }

                @Override public void onFail(Throwable throwable)
                {
                    toast(throwable.getMessage());
                }
            });
        }
    }

    @Override protected void onDestroy()
    {
        // Matches the registration in onCreate, so changes to the store no longer reach this
        // activity after it is destroyed.
        mUserInfoSp.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @OnClick(R.id.edit_user_info) public void onClickEditUserInfo()
    {
        EditUserInfoActivity.start(this);
    }

    @OnClick(R.id.rank_layout) public void onClickRank()
    {
        RankListActivity.start(this);
    }

    private void bindUserInfo()
    {
        mAvatarView.loadCircle(mUserInfoSp.getAvatar());
        mNicknameView.setText(mUserInfoSp.getNickname());
        // Shows the idnum value, not the uid used for the share requests.
        mUserIdView.setText("ID: " + mUserInfoSp.getIdnum());
    }

    /**
     * If the stat is null, both texts keep their layout values. A sort number of 0 or below shows
     * the not-ranked label; sortNum 12 shows a total rank of 12.
     */
    private void bindUserInfoStat()
    {
        UserInfoStatEntity userInfoStat = mUserInfoSp.getUserInfoStat();
        if (userInfoStat != null)
        {
            mCatchNumText.setText(String.format("抓到：%d", userInfoStat.getCrawlSuccessNum()));

            if (userInfoStat.getSortNum() <= 0)
            {
                mRankNumText.setText("未进入排名");
            }
            else
            {
                mRankNumText.setText(String.format("总排名：%d", userInfoStat.getSortNum()));
            }
        }
    }

    private void loadWawaList()
    {
        // Shows the loading view on every call, including retries from the error view.
        mDollMultiStateView.showLoadingView();
        UserInfoBiz.getDollList("", new BizCallback<WawaListEntity>()
        {
            @Override public void onSuccess(int code, String message, WawaListEntity data)
            {
                mWawaListEntity = data;
                List<WawaEntity> list = data.getList();
                // A null or empty first page clears the adapter, so items from an earlier load
                // don't stay behind the empty view.
                if (CollectionUtils.isNullOrEmpty(list))
                {
                    mAdapter.setContentItems(new Items());
                    mDollMultiStateView.showEmptyView(R.drawable.ic_empty_wawa_icon, "暂时没有抓到娃娃，继续努力哦~");
                }
                else
                {
                    mDollMultiStateView.showContentView();
                    mAdapter.setContentItems(new Items(list));
                }

                // More pages exist only when next is non-empty. With next null or "" the load-more
                // footer stops.
                mAdapter.setLoadMoreState(TextUtils.isEmpty(data.getNext()) == false);
            }

            @Override public void onFail(Throwable throwable)
            {
                mDollMultiStateView.showErrorView();
            }
        });
    }

    private void loadMoreWawaList()
    {
        // If no first page has succeeded there is no cursor, so load-more is simply switched off.
        if (mWawaListEntity == null)
        {
            mAdapter.setLoadMoreState(false);
        }
        else
        {
            UserInfoBiz.getDollList(mWawaListEntity.getNext(), new BizCallback<WawaListEntity>()
            {
                @Override public void onSuccess(int code, String message, WawaListEntity data)
                {
                    mWawaListEntity = data;
                    List<WawaEntity> list = data.getList();
                    // An empty page adds nothing but still moves the cursor forward and sets the
                    // load-more state from the reply.
                    if (!CollectionUtils.isNullOrEmpty(list))
                    {
                        mAdapter.addContentItems(new Items(list));
                    }
                    mAdapter.setLoadMoreState(TextUtils.isEmpty(data.getNext()) == false);
                }

                @Override public void onFail(Throwable throwable)
                {
                    // On failure load-more stays on and mWawaListEntity is unchanged, so the next
                    // trigger asks for the same cursor again.
                    mAdapter.setLoadMoreState(true);
                }
            });
        }
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEventMainThread(LogoutEvent event)
    {
        finish();
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Compares raw preference keys, which must match the keys UserInfoSp writes. Any other key
        // is ignored.
        if (TextUtils.equals(key, "avatar") || TextUtils.equals(key, "nickname"))
        {
            bindUserInfo();
        }
        else if (TextUtils.equals(key, "user_info_stat"))
        {
            bindUserInfoStat();
        }
    }

}
