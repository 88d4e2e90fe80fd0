/*
 * Shows another user's profile: avatar, nickname, ID, catch count and rank, a two-column paged
 * grid of that user's dolls, and a share menu. onCreate starts three independent requests. The
 * user-info request drives the whole-screen loading, content and error states. The doll-list
 * request drives only the nested mDollMultiStateView. The share-data request only caches its
 * result in mShareUser for share(). Paging keeps its cursor in mWawaListEntity, which the
 * first-page load sets and each load-more replaces. A LogoutEvent closes the screen on the main
 * thread.
 */
package com.cyvaza.cytetia.ui.user;

import android.content.Context;
import android.content.Intent;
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
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.common.multistateview.MultiStateView;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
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

public class OtherUserInfoActivity extends BaseLayoutActivity {
  /**
   * Intent extra key for the viewed user's uid. onCreate reads it with a default of 0 when it is
   * absent.
   */
  private final static String PARAM_UID = "uid";
  @BindView(R.id.avatar)
  CustomImageView mAvatarView;
  @BindView(R.id.nickname)
  TextView mNicknameView;
  @BindView(R.id.user_id)
  TextView mUserIdView;
  @BindView(R.id.recycler_view)
  RecyclerView mRecyclerView;
  @BindView(R.id.user_catch_num_text)
  TextView mCatchNumText;
  @BindView(R.id.user_rank_num_text)
  TextView mRankNumText;

  @BindView(R.id.multi_state_view_doll)
  MultiStateView mDollMultiStateView;

  UserInfoEntity mUserInfo;
  UserWawaAdapter mAdapter;

  WawaListEntity mWawaListEntity;
  int mUid;

  ShareUserEntity mShareUser;
  ShareItem mShareItem;

  /**
   * Checks the uid against the signed-in uid in UserInfoSp. If they match, it opens
   * UserInfoActivity, so start never opens this screen for the current user.
   */
  public static void start(Context context, int uid) {
    if (uid == UserInfoSp.getInstance().getUid()) {
      UserInfoActivity.start(context);
    } else {
      Intent starter = new Intent(context, OtherUserInfoActivity.class);
      starter.putExtra(PARAM_UID, uid);
      context.startActivity(starter);
    }
  }

  @Override
  protected int getContentLayout() {
    return R.layout.activity_other_user_info;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mUid = getIntent().getIntExtra(PARAM_UID, 0);
    // The whole-screen retry reloads only the user info. The doll list has its own retry on its
    // error view, set at the end of onCreate.
    setOnRetryClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadUserInfo();
      }
    });

    getToolbar().addRightIconMenu(R.drawable.ic_menu_share_icon, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // mShareItem must be set before share(), because share() passes it to ShareHelper,
        // possibly later from a callback.
        mShareItem = ShareItem.MORE;
        share();
      }
    });

    mAdapter = new UserWawaAdapter();
    mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    mRecyclerView.setAdapter(mAdapter);

    // Scrolling to the load-more row calls loadMoreWawaList, which reads the cursor saved by the
    // previous page load.
    mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
      @Override
      public void onLoadMore() {
        loadMoreWawaList();
      }
    });


    loadUserInfo();
    loadWawaList();
    // Prefetches share data so the share menu can act without waiting. A failure shows a toast
    // even if the user never taps share. share() then retries the request.
    UserInfoBiz.shareUser(null, mUid, new BizCallback<ShareUserEntity>() {
      @Override
      public void onSuccess(int code, String message, ShareUserEntity data) {
        mShareUser = data;
      }

      @Override
      public void onFail(Throwable throwable) {
        toast(throwable.getMessage());
      }
    });

    mDollMultiStateView.getErrorView().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadWawaList();
      }
    });
  }

  /**
   * Uses the cached mShareUser when present. Otherwise it requests the data, passing this instead
   * of null as in onCreate, then caches the result and shares from the callback.
   */
  private void share() {
    if (mShareUser != null) {
      ShareHelper.shareText(OtherUserInfoActivity.this, mShareItem, mShareUser);
    } else {
      UserInfoBiz.shareUser(this, mUid, new BizCallback<ShareUserEntity>() {
        @Override
        public void onSuccess(int code, String message, ShareUserEntity data) {
          mShareUser = data;
          ShareHelper.shareText(OtherUserInfoActivity.this, mShareItem, mShareUser);
        }

        @Override
        public void onFail(Throwable throwable) {
          toast(throwable.getMessage());
        }
      });
    }
  }

  /**
   * Success switches to content before binding. Failure shows the error view, whose retry listener
   * calls this method again.
   */
  private void loadUserInfo() {
    showLoadingView();
    UserInfoBiz.getUserInfoByUId(mUid, new BizCallback<UserInfoEntity>() {
      @Override
      public void onSuccess(int code, String message, UserInfoEntity data) {
        showContentView();
        mUserInfo = data;
        bindUserInfo();
      }

      @Override
      public void onFail(Throwable throwable) {
        showErrorView();
      }
    });
  }

  private void bindUserInfo() {
    mAvatarView.loadCircle(mUserInfo.getAvatar());
    mNicknameView.setText(mUserInfo.getNickName());
    mUserIdView.setText("ID: " + mUserInfo.getIdNum());

    UserInfoStatEntity userInfoStat = mUserInfo.getStat();
    // With no stat object, the catch and rank texts keep whatever the layout set.
    if (userInfoStat != null) {
      mCatchNumText.setText(String.format("抓到：%d", userInfoStat.getCrawlSuccessNum()));

      // A sort number of 0 or below shows the not-ranked label. For example, 5 produces the
      // total-rank text ending in 5.
      if (userInfoStat.getSortNum() <= 0) {
        mRankNumText.setText("未进入排名");
      } else {
        mRankNumText.setText(String.format("总排名：%d", userInfoStat.getSortNum()));
      }
    }
  }

  /**
   * Loads the first page by passing an empty cursor. setContentItems replaces any earlier items,
   * so retries never duplicate entries.
   */
  private void loadWawaList() {
    mDollMultiStateView.showLoadingView();
    UserInfoBiz.getOtherUserDollList(mUid, "", new BizCallback<WawaListEntity>() {
      @Override
      public void onSuccess(int code, String message, WawaListEntity data) {
        mWawaListEntity = data;

        List<WawaEntity> list = data.getList();
        // A null or empty list clears the grid and shows the empty view, but mWawaListEntity is
        // still stored.
        if (CollectionUtils.isNullOrEmpty(list)) {
          mAdapter.setContentItems(new Items());
          mDollMultiStateView.showEmptyView(R.drawable.ic_empty_wawa_icon, "暂时没有抓到娃娃，继续努力哦~");
        } else {
          mDollMultiStateView.showContentView();
          mAdapter.setContentItems(new Items(list));
        }

        // Enables load-more only when the response has a non-empty next cursor. A null or "" next
        // ends paging.
        mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
      }

      @Override
      public void onFail(Throwable throwable) {
        mDollMultiStateView.showErrorView();
      }
    });
  }

  @OnClick(R.id.rank_layout)
  public void onClickRank() {
    RankListActivity.start(OtherUserInfoActivity.this, mUid);
  }

  /**
   * If no first page has been stored yet, there is no cursor, so load-more is switched off.
   */
  private void loadMoreWawaList() {
    if (mWawaListEntity == null) {
      mAdapter.setLoadMoreState(false);
    } else {
      UserInfoBiz.getOtherUserDollList(mUid, mWawaListEntity.getNext(), new BizCallback<WawaListEntity>() {
        @Override
        public void onSuccess(int code, String message, WawaListEntity data) {
          // Replacing the stored entity advances the cursor, so the next call requests the page
          // after this one. Items are appended, not replaced.
          mWawaListEntity = data;
          List<WawaEntity> list = data.getList();
          if (!CollectionUtils.isNullOrEmpty(list)) {
            mAdapter.addContentItems(new Items(list));
          }

          mAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
        }

        @Override
        public void onFail(Throwable throwable) {
          // mWawaListEntity is unchanged on failure, so keeping load-more on lets the next scroll
          // retry the same cursor. No error view is shown.
          mAdapter.setLoadMoreState(true);
        }
      });
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(LogoutEvent event) {
    finish();
  }
}
