/*
 * Shows the user's game records as a paged list fetched from UserInfoBiz.getCrawlList, where each
 * page's next cursor is passed in to fetch the page after it. The first load drives the
 * whole-screen loading, empty and error views, and the adapter's load-more callback appends later
 * pages. An AppealGameRecordEvent, delivered on the main thread, selects a record and opens
 * AppealDialog, fetching the list of appeal reasons only once and caching it. On submit the appeal
 * is sent, the record is flagged as appealed in memory and in the local video table, and any
 * stored video for that game is passed to VideoUploadManager.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;
import com.cyvaza.cytetia.common.dialog.ProgressDialogUtil;
import com.cyvaza.cytetia.common.multitype.LoadMoreItemViewBinder;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.core.bo.game.AppealEntity;
import com.cyvaza.cytetia.core.bo.game.AppealList;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;
import com.cyvaza.cytetia.core.bo.game.GameRecordList;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.dao.GameRecordVideoDao;
import com.cyvaza.cytetia.core.events.AppealGameRecordEvent;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.manager.VideoUploadManager;
import com.cyvaza.cytetia.ui.activitys.game.adapters.GameRecordAdapter;
import com.cyvaza.cytetia.ui.dialogs.AppealDialog;

import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

public class GameRecordListActivity extends BaseLayoutActivity implements AppealDialog.OnSubmitAppealListener {

    @BindView(R.id.recycler_view)
    CustomRecyclerView mRecyclerView;

    GameRecordAdapter mRecordAdapter;
    /**
     * Last page received; its next cursor feeds loadNextCrawlList, and while it is null (first
     * page not yet loaded) load-more does nothing.
     */
    GameRecordList mGameRecordList;
    /**
     * Appeal reasons cached after the first successful fetch, so later appeal events open the
     * dialog without another request.
     */
    AppealList mAppealList;

    /**
     * In-flight request for appeal reasons; a new appeal event cancels it before starting another.
     */
    Subscription mSubscription;

    /**
     * Record chosen by the most recent appeal event; onSubmitAppeal reads it, so a newer event
     * before submit changes which record is appealed.
     */
    GameRecordEntity mGameRecord;

    /**
     * Only one dialog is kept: showAppealDialog dismisses the previous one before creating a new
     * one.
     */
    AppealDialog mAppealDialog;

    public static void start(Context context) {
        Intent starter = new Intent(context, GameRecordListActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_game_record_list;
    }

    @Override
    protected boolean isRoundTopBgGray() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retry from the error view reloads from the first page, replacing all rows.
        setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFirstCrawlList();
            }
        });
        mRecordAdapter = new GameRecordAdapter();
        mRecyclerView.setAdapter(mRecordAdapter);
        loadFirstCrawlList();
        mRecordAdapter.setLoadMoreListener(new LoadMoreItemViewBinder.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextCrawlList();
            }
        });
    }

    private void loadFirstCrawlList() {
        showLoadingView();
        // An empty cursor asks for the first page.
        UserInfoBiz.getCrawlList("", new BizCallback<GameRecordList>() {
            @Override
            public void onSuccess(int code, String message, GameRecordList data) {
                mGameRecordList = data;
                List<GameRecordEntity> list = data.getList();
                if (CollectionUtils.isNullOrEmpty(list)) {
                    showEmptyView("暂无游戏记录哦，快去抓一只吧~");
                    // Setting empty Items clears rows left from an earlier load, such as one made
                    // before a retry.
                    mRecordAdapter.setContentItems(new Items());
                } else {
                    showContentView();
                    mRecordAdapter.setContentItems(new Items(list));
                }
                // Load-more stays enabled only while the response carries a non-empty next cursor.
                mRecordAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
            }

            @Override
            public void onFail(Throwable throwable) {
                // Only the first load switches to the error view; its retry listener calls this
                // method again.
                showErrorView();
            }
        });
    }

    private void loadNextCrawlList() {
        // Guards against load-more firing before the first page has arrived.
        if (mGameRecordList != null) {
            UserInfoBiz.getCrawlList(mGameRecordList.getNext(), new BizCallback<GameRecordList>() {
                @Override
                public void onSuccess(int code, String message, GameRecordList data) {
                    // The cursor advances even when the page has no items, so the next request
                    // moves on.
                    mGameRecordList = data;
                    List<GameRecordEntity> list = data.getList();
                    if (!CollectionUtils.isNullOrEmpty(list)) {
                        mRecordAdapter.addContentItems(new Items(list));
                    }
                    mRecordAdapter.setLoadMoreState(!TextUtils.isEmpty(data.getNext()));
                }

                @Override
                public void onFail(Throwable throwable) {
                    // On failure mGameRecordList is unchanged, so re-enabling load-more retries
                    // the same cursor.
                    mRecordAdapter.setLoadMoreState(true);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppealGameRecordEvent event) {
        // Stored before the reasons are fetched so the async callback opens the dialog for the
        // latest record.
        mGameRecord = event.gameRecord;
        if (mAppealList != null) {
            showAppealDialog();
        } else {
            // Cancelling the earlier fetch keeps two quick events from each opening a dialog.
            if (mSubscription != null) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
            mSubscription = UserInfoBiz.getAppealList(new BizCallback<AppealList>() {
                @Override
                public void onSuccess(int code, String message, AppealList data) {
                    mAppealList = data;
                    showAppealDialog();
                }

                @Override
                public void onFail(Throwable throwable) {
                    // mAppealList stays null on failure, so the next appeal event tries the fetch
                    // again.
                    toast(throwable.getMessage());
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        super.onDestroy();
    }

    private void showAppealDialog() {
        if (mAppealDialog != null) {
            mAppealDialog.dismiss();
        }
        // Requires mAppealList to be set; both callers reach here only after it is.
        mAppealDialog = new AppealDialog(this, mAppealList.getList(), this);
        mAppealDialog.show();
    }

    @Override
    public void onSubmitAppeal(AppealEntity appeal) {
        ProgressDialogUtil.show(this);
        String text = appeal.getName();
        // A reason with id 0 gets a fixed label put in front of its name before it is sent.
        if (appeal.getUatId() == 0) {
            text = "其他原因 " + text;
        }
        // Uses the record from the latest event, not one bound to the dialog.
        UserInfoBiz.appeal(mGameRecord.getDcrId(), mGameRecord.getDollId(),
                appeal.getUatId(), text, new BizCallback<String>() {
                    @Override
                    public void onSuccess(int code, String message, String data) {
                        ProgressDialogUtil.dismiss();
                        toast("申诉成功");
                        // Flags the record in place and redraws every row so its appealed state
                        // shows.
                        mGameRecord.setIsAppeal(1);
                        int gameId = mGameRecord.getDcrId();
                        mRecordAdapter.notifyDataSetChanged();
                        updateLoadVideo(gameId);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        ProgressDialogUtil.dismiss();
                        toast(throwable.getMessage());
                    }
                });
    }

    private void updateLoadVideo(int gameId) {
        // Marks the local video row as appealed first, then reads that row back; both steps run on
        // background threads through SchedulerUtils.bgbg.
        GameRecordVideoDao.updateIsAppeal(gameId, true)
                .flatMap(new Func1<Integer, Observable<GameRecordVideo>>() {
                    @Override
                    public Observable<GameRecordVideo> call(Integer integer) {
                        return GameRecordVideoDao.getByGameId(gameId);
                    }
                })
                .compose(SchedulerUtils.<GameRecordVideo>bgbg())
                .subscribe(new SubscriberAdapter<GameRecordVideo>() {
                    @Override
                    public void onNext(GameRecordVideo recordVideo) {
                        // Only uploads when a stored video exists for this game.
                        if (recordVideo != null) {
                            VideoUploadManager.getInstance().uploadVideo(
                                    (int)recordVideo.getGameId(),
                                    recordVideo.getVideoPath());
                        }
                    }
                });
    }
}
