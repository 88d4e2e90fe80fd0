/*
 * Shows a ranking list of a given type under a header row for a given user. The first load fetches
 * that user's profile and the first ranking page together, and it shows them only if both succeed.
 * Later pages are fetched with the "next" token of the last page whenever the list asks for more.
 * When no token remains, a closing footer row is added.
 */
package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.DollBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutFragment;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.DollRankList;
import com.cyvaza.cytetia.core.bo.HttpResult;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.rx.HttpExcetionSubscriber;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RankAdapter;
import com.cyvaza.cytetia.ui.activitys.game.adapters.RankFooter;

import java.util.List;

import me.drakeet.multitype.Items;

import rx.Observable;
import rx.functions.Func2;

import timber.log.Timber;

/**
 * 排行榜单界面
 */
public class RankListFragment extends BaseLayoutFragment {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;
    @BindView(R.id.empty_layout)
    View mEmptyLayout;
    @BindView(R.id.user_rank_layout)
    View mRankLayout;
    @BindView(R.id.avatar)
    CustomImageView mAvatarView;
    @BindView(R.id.nickname)
    TextView mNickNameView;
    @BindView(R.id.doll_catch_num_text)
    TextView mCatchNumText;
    @BindView(R.id.doll_rank_text)
    TextView mRankText;

    /**
     * Kept on the fragment rather than the view, so a rebuilt view with a loaded list reattaches
     * the same rows without a new request.
     */
    private RankAdapter mAdapter;
    /**
     * The last page returned; its next token drives loading more. Null means nothing has loaded
     * yet.
     */
    private DollRankList mDollRankList;
    private UserInfoEntity mUserInfo;
    private String mRankType;
    private int mUid;

    public RankListFragment() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_game_rank_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRankType = getArguments().getString("type");
        mUid = getArguments().getInt("uid");
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstList();
            }
        });
        // Old state is reused only if both are present. Otherwise the list is dropped and a new
        // adapter is built, which triggers a fresh first load below.
        if (mAdapter == null || mDollRankList == null) {
            mDollRankList = null;
            mAdapter = new RankAdapter(mRankType);
        }
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextList();
            }
        });
        if (mDollRankList != null) {
            mAdapter.setLoadMoreState(!TextUtils.isEmpty(mDollRankList.getNext()));
            // The first content item is the user info, so a size of one or less means the ranking
            // itself has no rows.
            if (mAdapter.getContentItems().size() <= 1) {
                mEmptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            loadFirstList();
        }
    }

    private void loadFirstList() {
        showLoadingView();
        Observable<HttpResult<UserInfoEntity>> infoObservable;
        // The signed-in user's own profile comes from the no-argument call; any other uid is
        // fetched by id.
        if (mUid == UserInfoSp.getInstance().getUid()) {
            infoObservable = UserInfoBiz.getUserInfo();
        } else {
            infoObservable = UserInfoBiz.getUserInfo(mUid);
        }
        // An empty token asks for the first page.
        Observable<HttpResult<DollRankList>> listObservable = DollBiz.getRankList(mRankType, "");
        // 拿到用户信息和排行数据，只有当两者都获取成功时，才返回
        Observable.zip(infoObservable, listObservable, new Func2<HttpResult<UserInfoEntity>, HttpResult<DollRankList>, RankResult>() {
            @Override
            public RankResult call(HttpResult<UserInfoEntity> userInfoEntity, HttpResult<DollRankList> dollankList) {
                return new RankResult(userInfoEntity.getData(), dollankList.getData());
            }
        })
                .compose(SchedulerUtils.net())
                .subscribe(new HttpExcetionSubscriber<RankResult>() {
                    @Override
                    public void onSuccess(RankResult data) {
                        showContentView();
                        mDollRankList = data.rankList;
                        mUserInfo = data.userInfo;
                        List<DollRankEntity> list = mDollRankList.getList();
                        Items items = new Items();
                        // The user info goes first, ahead of the ranked entries.
                        items.add(mUserInfo);
                        if (list != null) {
                            items.addAll(list);
                        }
                        mAdapter.setContentItems(items);
                        if (CollectionUtils.isNullOrEmpty(list)) {
                            mEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        setHasMore();
                    }

                    @Override
                    public void onFail(HttpRequestException e) {
                        showErrorView();
                    }
                });
    }

    private void loadNextList() {
        // Does nothing until a first page has loaded, because the next token comes from that page.
        if (mDollRankList != null) {
            Timber.d("loadNextList type=%s, next=%s", mRankType, mDollRankList.getNext());
            DollBiz.getRankList(mRankType, mDollRankList.getNext(), new BizCallback<DollRankList>() {
                @Override
                public void onSuccess(int code, String message, DollRankList data) {
                    // The new page replaces the old one, so its token is the one the following
                    // request uses.
                    mDollRankList = data;
                    final List<DollRankEntity> list = mDollRankList.getList();
                    if (!CollectionUtils.isNullOrEmpty(list)) {
                        mAdapter.addContentItems(new Items(list));
                    }
                    setHasMore();
                }

                @Override
                public void onFail(Throwable throwable) {
                    // On failure the previous page stays, so load-more is re-enabled from its
                    // token and the same page can be asked for again.
                    setHasMore();
                }
            });
        }
    }

    /**
     * Needs mDollRankList to be set. For example, with an empty next token and 11 items (the user
     * row plus 10 entries), load-more turns off and the footer is appended. With only the user
     * row, no footer is added.
     */
    private void setHasMore() {
        boolean hasMore = !TextUtils.isEmpty(mDollRankList.getNext());
        mAdapter.setLoadMoreState(hasMore);
        if (!hasMore && mAdapter.getContentItems().size() > 1) {
            mAdapter.addContentItem(new RankFooter("恭喜以上抓娃娃大神！"));
        }
    }

    /**
     * Pairs the two first-load results so the zip can pass them on as one value.
     */
    static class RankResult {

        UserInfoEntity userInfo;
        DollRankList rankList;

        public RankResult(UserInfoEntity userInfo, DollRankList rankList) {
            this.userInfo = userInfo;
            this.rankList = rankList;
        }
    }
}
