/*
 * Runs the claw-machine play screen: it shows the machine's live camera streams, talks to the
 * machine through a bound socket service, and drives one game from the start request to the result
 * dialog. A tap on start calls GameBiz.startGame. Socket status events then move mGameStatus
 * through GAME_NONE, GAME_STARTED, GAME_WAITING_FOR_GAME_RESULT and GAME_STOPPED, while Handler
 * runnables poll the server and time out stalled steps. Camera switching is shared between
 * mEnteredUserList, mShowCameraPosition and the native renderer in RotateJniHelper, whose
 * completion callback finishes each switch. Lifecycle order matters: onCreate binds the recording
 * and socket services, onStart joins the video channel, and onStop and onDestroy undo this.
 */
package com.cyvaza.cytetia.ui.activitys.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.agora.BaseAgoraLayoutActivity;
import com.cyvaza.cytetia.agora.model.AGEventHandler;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.DollBiz;
import com.cyvaza.cytetia.biz.GameBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.dialog.ShareItem;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.common.utils.DensityUtils;
import com.cyvaza.cytetia.common.utils.NetworkUtils;
import com.cyvaza.cytetia.common.utils.RxCountDown;
import com.cyvaza.cytetia.common.utils.ToastUtils;
import com.cyvaza.cytetia.common.widget.CustomImageView;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;
import com.cyvaza.cytetia.common.widget.ExpandListView;
import com.cyvaza.cytetia.core.bo.AccountMoney;
import com.cyvaza.cytetia.core.bo.DollGameResultEntity;
import com.cyvaza.cytetia.core.bo.DollInfoEntity;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;
import com.cyvaza.cytetia.core.bo.ShareUserEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.WawaEntity;
import com.cyvaza.cytetia.core.bo.game.GameCamera;
import com.cyvaza.cytetia.core.bo.game.GameDcrEntity;
import com.cyvaza.cytetia.core.bo.game.GameOperation;
import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.bo.game.GameRoomEntity;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;
import com.cyvaza.cytetia.core.bo.socket.QuitGameEvent;
import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;
import com.cyvaza.cytetia.core.bo.socket.SocketIpEntity;
import com.cyvaza.cytetia.core.constanst.SocketResultType;
import com.cyvaza.cytetia.core.constanst.StartGameErrorCode;
import com.cyvaza.cytetia.core.db.dao.GameRecordVideoDao;
import com.cyvaza.cytetia.core.events.NetworkChangeEvent;
import com.cyvaza.cytetia.core.events.OperationPermissionEvent;
import com.cyvaza.cytetia.core.events.RechargeSuccessEvent;
import com.cyvaza.cytetia.core.events.SocketChangePlayerEvent;
import com.cyvaza.cytetia.core.events.SocketConnectEvent;
import com.cyvaza.cytetia.core.events.SocketGameStatusEvent;
import com.cyvaza.cytetia.core.events.SocketMachineStatusEvent;
import com.cyvaza.cytetia.core.events.SocketNewCommentEvent;
import com.cyvaza.cytetia.core.events.SocketOnlookerEvent;
import com.cyvaza.cytetia.core.events.SocketUserTurnoverEvent;
import com.cyvaza.cytetia.core.events.SocketWawaCaughtEvent;
import com.cyvaza.cytetia.core.events.UpdateMachineStatusEvent;
import com.cyvaza.cytetia.core.http.HttpRequestException;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.core.service.RecordService;
import com.cyvaza.cytetia.core.service.SocketClientService;
import com.cyvaza.cytetia.core.socket.SocketBinder;
import com.cyvaza.cytetia.core.sp.InstallSp;
import com.cyvaza.cytetia.core.sp.SettingsSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.ShareHelper;
import com.cyvaza.cytetia.manager.GameAudioEffectManager;
import com.cyvaza.cytetia.manager.VideoUploadManager;
import com.cyvaza.cytetia.ui.activitys.common.VideoPlayerActivity;
import com.cyvaza.cytetia.ui.activitys.game.adapters.CommentAdapter;
import com.cyvaza.cytetia.ui.activitys.game.adapters.GameRankAdapter;
import com.cyvaza.cytetia.ui.activitys.game.adapters.LastCatchItemViewBinder;
import com.cyvaza.cytetia.ui.activitys.game.adapters.LastCatchListAdapter;
import com.cyvaza.cytetia.ui.activitys.game.adapters.WawaInfoAdapter;
import com.cyvaza.cytetia.ui.dialogs.CommentInputDialog;
import com.cyvaza.cytetia.ui.dialogs.GameConfirmDialog;
import com.cyvaza.cytetia.ui.dialogs.ShareWawaCaughtDialog;
import com.cyvaza.cytetia.ui.dialogs.WawaCaughtConfirmDialog;
import com.cyvaza.cytetia.ui.listener.CountdownFinishListener;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;
import com.cyvaza.cytetia.ui.user.InviteRewardActivity;
import com.cyvaza.cytetia.ui.user.OtherUserInfoActivity;
import com.cyvaza.cytetia.ui.user.UserInfoActivity;
import com.cyvaza.cytetia.ui.user.UserWawaActivity;
import com.cyvaza.cytetia.ui.widget.MaxHeightRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import me.drakeet.multitype.Items;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;

import timber.log.Timber;

import cytetia.videorotate.RotateJniHelper;
import cytetia.videorotate.ViEAndroidGLES20;

public class GameActivity extends BaseAgoraLayoutActivity implements AGEventHandler {

    /**
     * Intent extra keys shared by start and onCreate; the two must match, since onCreate reads the
     * doll entity under this key and uses it at once.
     */
    private static final String KEY_GAME_INFO = "game_info";
    private static final String KEY_GAME_VIDEO_ROOM = "game_video_room";
    private static final String[] sPageTitles = {"最近抓中", "抓中排名", "娃娃详情"};

    /**
     * The four values of mGameStatus. GAME_NONE and GAME_STOPPED both let a new game begin,
     * GAME_STARTED allows moves and the catch button, and GAME_WAITING_FOR_GAME_RESULT is set
     * after a catch while the result is polled.
     */
    private static final int GAME_NONE = 0;
    private static final int GAME_STARTED = 1;
    private static final int GAME_STOPPED = 2;
    private static final int GAME_WAITING_FOR_GAME_RESULT = 3;
    /**
     * Request code of the screen-capture consent activity; onMediaProjectionResult only acts on
     * this code.
     */
    private static final int RECORD_REQUEST_CODE = 101;
    /**
     * Shortest time in milliseconds a direction press is held. A release that comes sooner is
     * delayed until 250 ms after the press, so a quick tap still sends a down and an up that far
     * apart.
     */
    private static final long MIN_TIME = 250;
    /**
     * Duration of the comment panel slide in onClickCommentControlView.
     */
    private static final long EXPANDABLE_DURATION_TIME = 500L;
    /**
     * Machine id of the game screen in the foreground. It is set in onStart and reset to -1 in
     * onStop, and it is static so other code can read it without a reference to this activity.
     */
    public static int sDmId;
    /**
     * Server id of the current game, taken from the start response's dcrId or from a type 3 status
     * event. 0 means no game, and recording, result queries and sharing skip it then.
     */
    private int mCurGameId;
    /**
     * True between onStop and the next onStart; the sound checks read it so no effect plays while
     * the screen is hidden.
     */
    private boolean mActivityStopped;
    private int mGameStatus = GAME_NONE;
    /**
     * Set on a direction button's down and cleared on its up, so while one button is held, downs
     * on the other direction buttons are ignored.
     */
    private boolean isOperating = false;
    private GameDcrEntity mGameDcrEntity;
    private CommentAdapter mCommentAdapter;
    private Items mCommentItems = new Items();
    private Handler mHandler = new Handler();
    /**
     * Maps each camera id from the doll entity to its direction mapping; doRenderRemoteUi uses it
     * to ignore video streams from uids not in the camera list.
     */
    private SparseArray<GameOperation> mGameCameraMap = new SparseArray<>();
    /**
     * Position of the camera on screen. It can exceed the list size, because getShowCameraIndex
     * wraps it with a modulo before use.
     */
    private int mShowCameraPosition = 0;
    /* 游戏操作Debounce */
    private long mDownTime;

    /**
     * Persists the room's app id through InstallSp and launches the screen with the doll and room
     * entities as serializable extras, which onCreate reads back under the same keys.
     */
    public static void start(Context context, WawaEntity item, GameRoomEntity gameRoom) {
        InstallSp.getInstance().putAgora(gameRoom.getAppId());
        Intent starter = new Intent(context, GameActivity.class);
        starter.putExtra(KEY_GAME_INFO, item);
        starter.putExtra(KEY_GAME_VIDEO_ROOM, gameRoom);
        context.startActivity(starter);
    }

    private RecordService mRecordService;
    /**
     * Id of the first camera in the doll's camera list. It is the default camera, the one whose
     * stream takes down the disabled-video tips, and the one the renderer is reset to when no
     * stream is left.
     */
    private int mFirstCameraId;
    /**
     * Result of the last finished game; onStopGame stores it with the video and uploads the video
     * only when it is true.
     */
    private boolean isCaughtSuccess;
    private MediaProjectionManager mProjectionManager;
    /**
     * Screen-capture grant kept for the life of the activity, so consent is asked only for the
     * first recorded game.
     */
    private MediaProjection mMediaProjection;
    /**
     * Connection to RecordService, bound in onCreate. Once connected, the service is kept in
     * mRecordService and given its recording config; until then mRecordService is null and
     * onStartGame and onStopGame do nothing.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            RecordService.RecordBinder binder = (RecordService.RecordBinder) service;
            mRecordService = binder.getRecordService();
            mRecordService.setConfig(544, 960, 1);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    };

    /**
     * Starts recording the screen for gameId, and needs API 21 or later, a bound service and a
     * nonzero id. Without a capture grant it asks for one and returns. Recording then starts from
     * onMediaProjectionResult with mCurGameId, which is read when the consent screen returns
     * rather than the id passed here.
     */
    private void onStartGame(int gameId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mRecordService == null) return;
            if (gameId == 0) return;

            if (mMediaProjection == null) {
                Intent captureIntent = mProjectionManager.createScreenCaptureIntent();
                startActivityForResult(captureIntent, RECORD_REQUEST_CODE);
            } else {
                mRecordService.setMediaProject(mMediaProjection);
                mRecordService.startRecord(gameId);
            }
        }
    }

    /**
     * Stops the recording and keeps the file only when the stop reported success without error and
     * the path names an existing, non-empty file. The row saved through GameRecordVideoDao holds
     * the game id, the current time, the path and 1 or 0 from isCaughtSuccess; only caught games
     * are uploaded. It is reached from showGameLayout, onStop, onDestroy and the result dialogs.
     */
    private void onStopGame(int gameId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mRecordService == null) return;
            if (gameId == 0) return;
            boolean isStopped = mRecordService.stopRecord();
            boolean error = mRecordService.isError();
            String videoPath = mRecordService.getVideoPath();
            Timber.d("isError: " + error + "; videoPath: " + videoPath);

            if (!isStopped || error) return;
            if (TextUtils.isEmpty(videoPath)) return;

            File file = new File(videoPath);
            if (!file.exists()) return;
            if (file.length() <= 0) return;
            //保存数据库
            GameRecordVideo gameRecordVideo = new GameRecordVideo(gameId, System.currentTimeMillis(), videoPath, isCaughtSuccess ? 1 : 0);
            GameRecordVideoDao.save(gameRecordVideo);
            if (isCaughtSuccess){
                VideoUploadManager.getInstance().uploadVideo(gameId, videoPath);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //录屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            onMediaProjectionResult(requestCode, resultCode, data);
        }
    }

    /**
     * Handles the consent result. Only for RECORD_REQUEST_CODE with RESULT_OK is the grant kept
     * and recording started for mCurGameId; a refusal leaves mMediaProjection null, so the next
     * game asks again.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onMediaProjectionResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECORD_REQUEST_CODE && resultCode == RESULT_OK) {
            mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
            mMediaProjection.registerCallback(new MediaProjection.Callback() {
            }, null);
            if (mRecordService != null) {
                mRecordService.setMediaProject(mMediaProjection);
                mRecordService.startRecord(mCurGameId);
            }
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_game;
    }

    @Override
    protected boolean isRoundTopBg() {
        return false;
    }

    @Override
    protected boolean navigationUp() {
        return false;
    }

    /**
     * The extras are read before any init call, because the later calls read mWawaEntity and
     * mGameRoom. The doll entity must carry at least one camera, since index 0 of its camera list
     * becomes the default camera.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on during play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        translucentStatusBar(getToolbar());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        }
        Intent intent = new Intent(this, RecordService.class);
        bindService(intent, connection, BIND_AUTO_CREATE);
        mWawaEntity = (WawaEntity) getIntent().getSerializableExtra(KEY_GAME_INFO);
        mGameRoom = (GameRoomEntity) getIntent().getSerializableExtra(KEY_GAME_VIDEO_ROOM);
        mGameAudioManager = GameAudioEffectManager.getInstance();
        List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();
        mFirstCameraId = dcaIdLists.get(0).getDcaId();

        DollInfoEntity dollInfo = mWawaEntity.getDollInfo();
        if (dollInfo != null) {
            mDollName.setText(dollInfo.getName());
        }
        // Fills the camera id map used to filter incoming streams.
        for (GameCamera item : dcaIdLists) {
            mGameCameraMap.put(item.getDcaId(), item.getDirection());
        }
        // Both buttons start disabled; a SocketConnectEvent with state 1 enables them.
        setStartGameEnable(false);
        mGameCommentBtn.setEnabled(false);
        initRingMode();
        bindSocketService();
        initToolbar();
        initGameOperateButton();
        initCardViewHeight();
        initTabLayout();
        // Shows the cached balance at once; updateAccountMoney then replaces it with the server's
        // value.
        updateGameMoney(mWawaEntity.getDollInfo().getMoneyReal(), (int) UserInfoSp.getInstance().getMoney());
        updateAccountMoney();
        updateGameTicket();
        // Starts with zero onlookers, which hides the count and all three avatars.
        updateOnlookerState(0, null);
        initRecyclerView();
        loadListData();
    }

    @BindView(R.id.game_player_info)
    View mGamePlayLayout;
    @BindView(R.id.game_avatar)
    CustomImageView mGameAvatar;
    @BindView(R.id.game_nickname)
    TextView mGameNicknameView;
    @BindView(R.id.game_start_layout)
    View mGameStartLayout;
    @BindView(R.id.game_other_info_layout)
    View mGameInfoLayout;
    @BindView(R.id.comment_layout)
    View mCommentLayout;
    @BindView(R.id.game_action_layout)
    View mGameActionLayout;
    @BindView(R.id.btn_game_comment)
    View mGameCommentBtn;
    @BindView(R.id.btn_game_confirm_bg)
    ImageView mGameConfirmBg;
    @BindView(R.id.game_status_tips_iv)
    ImageView mGameStatusTips;
    @BindView(R.id.comment_recycler_view)
    MaxHeightRecyclerView mCommentRecyclerView;
    @BindView(R.id.recycler_view_last_catch)
    CustomRecyclerView mLastCatchRecyclerView;
    @BindView(R.id.recycler_view_rank)
    CustomRecyclerView mRankRecyclerView;
    @BindView(R.id.game_last_catch_section)
    View mLastCatchSectionView;
    @BindView(R.id.game_rank_section)
    View mRankSectionView;
    @BindView(R.id.game_wawa_info_section)
    View mWawaInfoSectionView;
    @BindView(R.id.list_view)
    ExpandListView mWawaInfoListView;
    @BindView(R.id.system_tips)
    TextView mTvSystemTips;
    @BindView(R.id.use_ticket_tips)
    TextView mUseTicketTipsView;
    @BindView(R.id.comment_and_system_tips_layout)
    View mCommentTipsLayout;
    @BindView(R.id.game_time)
    TextView mGameTimeView;
    private GameRankAdapter mRankAdapter;
    private LastCatchListAdapter mLastCatchAdapter;
    private WawaInfoAdapter mWawaInfoAdapter;
    private View mGameServerView;

    /**
     * Reads the ringer mode once and then tracks changes through mRingModeReceiver, which is
     * registered here and unregistered in onDestroy. Sounds only play in normal ringer mode.
     */
    private void initRingMode() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mRingMode = am.getRingerMode();
        Timber.d("mRingMode = " + mRingMode);

        registerReceiver(mRingModeReceiver, new IntentFilter("android.media.RINGER_MODE_CHANGED"));
    }

    /**
     * Both lists scroll horizontally. Tapping a recent catch plays its video, or shows a toast
     * when it has no URL. The doll-image list gets an empty list when the doll has no images, and
     * its section is made visible only when the adapter has items.
     */
    private void initRecyclerView() {
        mLastCatchRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mLastCatchAdapter = new LastCatchListAdapter(new LastCatchItemViewBinder.LastCatchItemClickListener() {
            @Override
            public void onItemClick(View v, RecentCaughtDollEntity item) {
                if (TextUtils.isEmpty(item.getVideoUrl())) {
                    ToastUtils.show("没有视频地址！");
                } else {
                    VideoPlayerActivity.start(GameActivity.this, item.getVideoUrl());
                }
            }
        });
        mLastCatchRecyclerView.setAdapter(mLastCatchAdapter);

        mRankRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRankAdapter = new GameRankAdapter();
        mRankRecyclerView.setAdapter(mRankAdapter);

        List<String> imageList = mWawaEntity.getDollInfo().getImageList();
        mWawaInfoAdapter = new WawaInfoAdapter(CollectionUtils.isNullOrEmpty(imageList) ? new ArrayList<>() : imageList);
        if (mWawaInfoAdapter.getCount() > 0) {
            mWawaInfoSectionView.setVisibility(View.VISIBLE);
        }
        mWawaInfoListView.setAdapter(mWawaInfoAdapter);
    }

    private void loadListData() {
        loadLastCatchList();
        loadRankList();
    }

    /**
     * Fetches this doll's catch ranking. A non-empty list reveals the section and replaces its
     * items; on failure it retries every 3 seconds as loadLastCatchList does.
     */
    private void loadRankList() {
        DollBiz.getDollRankList(mWawaEntity.getDollId(), new BizCallback<ListEntity<DollRankEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity data) {
                List<DollRankEntity> list = data.getList();
                if (!CollectionUtils.isNullOrEmpty(list)) {
                    mRankSectionView.setVisibility(View.VISIBLE);
                    Items items = new Items(list);
                    mRankAdapter.setContentItems(items);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (!isFinishing()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadRankList();
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * Fetches recent catches of this doll. A non-empty list reveals the section and replaces its
     * items; an empty one leaves the section as it was. On failure it retries every 3 seconds for
     * as long as the activity is not finishing. It is also called after each caught result so the
     * list stays current.
     */
    private void loadLastCatchList() {
        DollBiz.getRecentCaughtDollList(mWawaEntity.getDollId(), new BizCallback<ListEntity<RecentCaughtDollEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity data) {
                List<RecentCaughtDollEntity> list = data.getList();
                if (!CollectionUtils.isNullOrEmpty(list)) {
                    mLastCatchSectionView.setVisibility(View.VISIBLE);
                    Items items = new Items(list);
                    mLastCatchAdapter.setContentItems(items);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (!isFinishing()) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadLastCatchList();
                        }
                    }, 3000);
                }
            }
        });
    }

    private void initToolbar() {
        // The service icon view is kept so that showGameLayout can hide it during play.
        mGameServerView = getToolbar().addRightIconMenu(R.drawable.ic_game_service, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameRecordListActivity.start(GameActivity.this);
            }
        });

        getToolbar().addLeftIconMenu(R.drawable.ic_back_white_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @BindView(R.id.user_remain_money)
    TextView mTvRemainMoney;
    @BindView(R.id.game_cost)
    TextView mTvGameCost;

    /**
     * Fills the balance and cost labels from format strings; both values are whole coins.
     */
    private void updateGameMoney(int coast, int remainMoney) {
        mTvRemainMoney.setText(String.format(getString(R.string.user_remain_money), remainMoney));
        mTvGameCost.setText(String.format(getString(R.string.game_cost), coast));
    }

    /**
     * Asks for tickets usable on this machine and doll at the doll's price, and checks only the
     * first one. Times are compared in seconds, and a stop time of 0 counts as open-ended. A valid
     * ticket shows the tip and stores the whole list as the view's tag, which getTicketId reads
     * back. An empty list hides the tip and clears the tag, and a first ticket outside its window
     * leaves the view as it was.
     */
    private void updateGameTicket() {
        GameBiz.getGameAvailableTicket(mWawaEntity.getDmId(), mWawaEntity.getDollId(), mWawaEntity.getDollInfo().getMoneyReal(), new BizCallback<ListEntity<GameTicketEntity>>() {
            @Override
            public void onSuccess(int code, String message, ListEntity<GameTicketEntity> data) {
                if (data != null && !CollectionUtils.isNullOrEmpty(data.getList())) {
                    GameTicketEntity entity = data.getList().get(0);
                    long time = System.currentTimeMillis() / 1000L;
                    if (time >= entity.getStartTime() && (time <= entity.getStopTime() || entity.getStopTime() == 0)) {
                        mUseTicketTipsView.setVisibility(View.VISIBLE);
                        mUseTicketTipsView.setText(String.format(getString(R.string.user_ticket_tips), entity.getMoneyReal()));
                        mUseTicketTipsView.setTag(data);
                    }
                } else {
                    mUseTicketTipsView.setVisibility(View.GONE);
                    mUseTicketTipsView.setTag(null);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                mUseTicketTipsView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds the video view, registers this activity for engine callbacks, then configures and joins
     * the channel with the local uid. It runs on every onStart; onStop leaves the channel and
     * removes the views, so each restart builds them again.
     */
    private void joinVideoRoom() {
        addVideoSurfaceView();

        event().addEventHandler(this);
        worker().getEngineConfig().mUid = UserInfoSp.getInstance().getUid();
        worker().getEngineConfig().mChannel = mGameRoom.getChannelName();

        // 观众角色
        doConfigEngine(2);
        rtcEngine().setAudioProfile(0, 3);

        Timber.d("channel " + mGameRoom.getChannelName());
        worker().joinChannel(mGameRoom.getChannelKey(), mGameRoom.getChannelName(), UserInfoSp.getInstance().getUid());
    }

    /**
     * 初始化第一个摄像头
     */
    private void addVideoSurfaceView() {
        // Skips when a video view is already attached, so a second call before leaveChanelUpdateUI
        // does not stack views.
        if (mGameVideoLayout.getChildCount() > 0) {
            Timber.d("mGameVideoLayout.getChildCount() > 0");
            return;
        }

        ViEAndroidGLES20 textureView = new ViEAndroidGLES20(this);
        RotateJniHelper.init(textureView);

        // The native renderer starts on the first camera, and mShowCameraPosition is set to match
        // so the switch icon and direction mapping agree with what is shown.
        RotateJniHelper.setCurrentUid(mFirstCameraId);
        setShowCameraPosition(mFirstCameraId);

        // The renderer reports a finished camera switch on its own thread. The UI work is posted
        // to the main thread, where showCamera confirms the new position or moves on to another
        // camera.
        textureView.setNativeCallBackListener(new ViEAndroidGLES20.OnNativeCallbackListener() {
            @Override
            public void onCameraSwitchCompleted(final int uid) {
                Timber.d("onCameraSwitchCompleted uid = " + uid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setShowCameraPosition(uid);
                        showCamera();
                    }
                });
            }

            @Override
            public void onFirstBigStreamCome(final int uid) {
                Timber.d("onFirstBigStreamCome uid = " + uid);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGameVideoLayout.addView(textureView, lp);
        // The surface tag records the id of the camera being shown; showCamera updates it after
        // each switch.
        mGameVideoLayout.setTag(R.id.game_surface_id, mFirstCameraId);
    }

    /**
     * Maps a camera uid to its index in the camera list. The first camera always maps to 0, and an
     * unknown uid leaves the position unchanged.
     */
    private void setShowCameraPosition(int uid) {
        if (uid == mFirstCameraId) {
            mShowCameraPosition = 0;
        } else {
            List<GameCamera> list = mWawaEntity.getDcaIdLists();
            for (int i = 0; i < list.size(); i++) {
                int dcaId = list.get(i).getDcaId();
                if (dcaId == uid) {
                    mShowCameraPosition = i;
                    return;
                }
            }
        }
    }

    /**
     * Local video is turned off and muted for both roles, so the user only watches. Role 1 is used
     * by startGame and role 2 everywhere else.
     */
    private void doConfigEngine(int role) {
        rtcEngine().enableLocalVideo(false);
        worker().configEngine(role, mGameRoom.getProfileInt(), mGameRoom.getEncryKey(), mGameRoom.getEncryMode());

        rtcEngine().muteLocalVideoStream(true);
    }

    @BindView(R.id.game_doll_name)
    TextView mDollName;

    /**
     * On down, a press is taken only while no other is held. On up or cancel, a press shorter than
     * MIN_TIME has its release delayed: a release 100 ms after the down is sent 150 ms later, so
     * the machine sees a 250 ms press. isOperating stays true until then, so a new press during
     * the delay is ignored. Returning true keeps the later events of the gesture coming to this
     * listener.
     */
    private View.OnTouchListener mOperateTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isOperating) {
                        isOperating = true;
                        mDownTime = System.currentTimeMillis();
                        handleOperateTouch(v, true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    long time = System.currentTimeMillis() - mDownTime;
                    if (time < MIN_TIME) {
                        final View touchView = v;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isOperating = false;
                                handleOperateTouch(touchView, false);
                            }
                        }, MIN_TIME - time);

                    } else {
                        isOperating = false;
                        handleOperateTouch(v, false);
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * All four direction buttons share one listener, which tells them apart by view id in
     * handleOperateTouch.
     */
    private void initGameOperateButton() {
        mOperateLeft.setOnTouchListener(mOperateTouchListener);
        mOperateRight.setOnTouchListener(mOperateTouchListener);
        mOperateDown.setOnTouchListener(mOperateTouchListener);
        mOperateUp.setOnTouchListener(mOperateTouchListener);
    }

    @BindView(R.id.game_video_container)
    FrameLayout mGameVideoContainer;
    @BindView(R.id.game_video_layout)
    FrameLayout mGameVideoLayout;
    @BindView(R.id.start_game)
    Button mStartGameButton;
    @BindView(R.id.btn_game_left)
    View mOperateLeft;
    @BindView(R.id.btn_game_right)
    View mOperateRight;
    @BindView(R.id.btn_game_up)
    View mOperateUp;
    @BindView(R.id.btn_game_down)
    View mOperateDown;


    /**
     * Sizes the video card to the screen width less 30 dp, with a height of four thirds of the
     * width. On a 1080 px wide screen at density 3, 30 dp is 90 px, which gives a 990 by 1320 px
     * card. It also attaches the comment adapter.
     */
    private void initCardViewHeight() {
        ViewGroup.LayoutParams glp = mGameVideoContainer.getLayoutParams();
        int widthPixels = getResources().getDisplayMetrics().widthPixels;

        int gameVideoWidth = widthPixels - DensityUtils.dip2px(this, 30.0F);
        int gameVideoHeight = gameVideoWidth * 4 / 3;

        glp.width = gameVideoWidth;
        glp.height = gameVideoHeight;
        mGameVideoContainer.setLayoutParams(glp);

        mCommentAdapter = new CommentAdapter();
        mCommentRecyclerView.setAdapter(mCommentAdapter);
    }

    /**
     * Tears down in this order: it leaves the video channel, disconnects and unbinds the socket
     * service, and unbinds the recording service. It then drops the pending Handler tasks so none
     * runs against the finished screen, stops sounds and recording, and cancels the countdown.
     * Finally it dismisses any result dialog and unregisters the ringer receiver that onCreate
     * registered.
     */
    @Override
    protected void onDestroy() {
        doLeaveChannel();
        unbindSocketService();
        unbindService(connection);
        mHandler.removeCallbacks(mDisconnectGameTask);
        mHandler.removeCallbacks(mBgmTask);
        mHandler.removeCallbacks(mQueryGameStartTask);
        mHandler.removeCallbacks(mQueryGameResult);
        mHandler.removeCallbacks(resetStartGameBtnTask);
        mGameAudioManager.stopAll();
        onStopGame(mCurGameId);

        stopGameTimeCountdown();
        if (mResultDialog != null) {
            mResultDialog.dismiss();
            mResultDialog = null;
        }
        unregisterReceiver(mRingModeReceiver);
        super.onDestroy();
    }

    /**
     * The first socket connect happens in onServiceConnected; this reconnects when the screen
     * returns after onStop closed the socket. The binder is null until the service binds, so the
     * first onResume skips the connect.
     */
    @Override
    protected void onResume() {
        if (mSocketBinder != null) {
            SocketIpEntity socket = mWawaEntity.getSocket();
            Timber.d(socket.toString());
            mSocketBinder.connectSocket(socket.getHost(), socket.getPort());
        }

        super.onResume();
    }

    /**
     * Joins the video channel on every start and publishes this machine's id through sDmId.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mActivityStopped = false;
        joinVideoRoom();
        sDmId = mWawaEntity.getDmId();
    }

    /**
     * Leaving the foreground ends the session: the socket is closed and the recording stopped, the
     * background music and all sounds stop, the channel is left and the video views are cleared.
     * mActivityStopped is set last, after super.onStop.
     */
    @Override
    protected void onStop() {
        sDmId = -1;
        if (mSocketBinder != null) {
            mSocketBinder.disconnectSocket();
            onStopGame(mCurGameId);
        }

        if (isGameBgmMusicEnable()) {
            mHandler.removeCallbacks(mBgmTask);
        }
        mGameAudioManager.stopAll();
        doLeaveChannel();
        leaveChanelUpdateUI();
        super.onStop();
        mActivityStopped = true;
    }

    /**
     * Clears the video views and the set of cameras with decoded streams, resets the camera
     * position and shows the disabled-video tips. joinVideoRoom builds this state again on the
     * next start.
     */
    private void leaveChanelUpdateUI() {
        mGameVideoLayout.removeAllViews();

        mVideoViews.clear();
        mEnteredUserList.clear();

        mShowCameraPosition = 0;

        setVideoDisableTipsViewVisible(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * While a game layout is up, that is while the start layout is hidden, leaving asks for
     * confirmation; otherwise the screen closes directly.
     */
    @Override
    public void onBackPressed() {
        if (!isStartGameVisible()) {
            popupConfirmQuitDialog();
        } else {
            finish();
        }
    }

    @BindView(R.id.video_disable_layout)
    View mVideoDisableTipsView;
    @BindView(R.id.clearable_layout)
    View mClearableLayout;

    /**
     * true shows the disabled-video tips, hides the overlay controls and makes the video
     * background transparent; false does the reverse with a black background. The tips fade over
     * 500 ms through alphaAnimator.
     */
    private void setVideoDisableTipsViewVisible(boolean visible) {
        mClearableLayout.setVisibility(visible ? View.GONE : View.VISIBLE);

        alphaAnimator(mVideoDisableTipsView, visible);

        mGameVideoLayout.setBackgroundResource(visible ? R.drawable.bg_game_video_container_transparent : R.drawable.bg_game_video_container_black);
    }

    private void initTabLayout() {
    }

    /**
     * No comment can be written while the video is unavailable. The dialog is built once and
     * reused, and a sent comment is shown locally at once under the user's own nickname, then sent
     * over the socket.
     */
    @OnClick(R.id.btn_game_comment)
    public void onClickComment() {
        if (mVideoDisableTipsView.getVisibility() == View.VISIBLE) {
            return;
        }
        if (mCommentInputDialog == null) {
            mCommentInputDialog = new CommentInputDialog(this, new CommentInputDialog.OnSendCommentListener() {
                @Override
                public void onSendComment(String content) {
                    mCommentInputDialog.clearInputContent();
                    addComment(UserInfoSp.getInstance().getNickname(), content);
                    sendComment(content);
                }
            });
        }
        mCommentInputDialog.show();
    }

    @OnClick(R.id.user_remain_money)
    public void onClickRecharge() {
        RechargeActivity.start(this);
    }

    /**
     * Opens the profile of a tapped onlooker, read from the avatar's tag set by
     * updateOnlookerState, and only while the start layout is shown. The user's own avatar opens
     * their own profile, and a uid of 0 or less does nothing.
     */
    @OnClick({R.id.avatar_1, R.id.avatar_2, R.id.avatar_3})
    public void onclickOnlookerAvatar(View view) {
        if (!isStartGameVisible()) return;
        Object tag = view.getTag();
        if (tag == null) return;
        SocketGameUserEntity entity = (SocketGameUserEntity) tag;
        int userUId = entity.getUId();
        if (userUId == UserInfoSp.getInstance().getUid()) {
            UserInfoActivity.start(this);
        } else if (userUId > 0) {
            OtherUserInfoActivity.start(this, userUId);
        }
    }

    /**
     * Same routing for the current player, whose uid is the tag set by updateCurrentPlayerInfo and
     * getUserInfoByPlayId; a tag of 0 means no player and does nothing.
     */
    @OnClick(R.id.game_player_info)
    public void onclickGamePlayerInfo() {
        if (!isStartGameVisible()) return;
        Object tag = mGamePlayLayout.getTag();
        if (tag != null) {
            int userUId = (int) tag;
            if (userUId == UserInfoSp.getInstance().getUid()) {
                UserInfoActivity.start(this);
            } else if (userUId > 0) {
                OtherUserInfoActivity.start(this, userUId);
            }
        }
    }

    @BindView(R.id.ic_switch_camera)
    ImageView mSwitchCameraIv;

    /**
     * Needs at least two cameras with decoded video. It picks the next such camera after the shown
     * one and only asks the renderer to switch; mShowCameraPosition changes later, when
     * onCameraSwitchCompleted calls back. If the choice equals the shown camera, it only resyncs
     * the position.
     */
    @OnClick(R.id.ic_switch_camera)
    public void onClickSwitchCamera() {
        if (this.mEnteredUserList.size() < 2) {
            Timber.d("mEnteredUserList.size() < 2");
            return;
        }
        int dcaId = getNextAvailableDcaId();
        if (dcaId == -1) {
            Timber.d("没有可切换的摄像头");
            return;
        }
        int currentDcaId = getCameraDcaIdByCameraPosition(mShowCameraPosition);
        if (currentDcaId == dcaId) {
            setShowCameraPosition(dcaId);
            Timber.d("切换的摄像头ID与当前摄像头ID相同");
            return;
        }
        RotateJniHelper.setCurrentUid(dcaId);
    }

    /**
     * Wraps the position into the list with getShowCameraIndex and returns the id of that camera.
     */
    private int getCameraDcaIdByCameraPosition(int cameraPosition) {
        int index = getShowCameraIndex(cameraPosition);
        List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();
        GameCamera gameCamera = dcaIdLists.get(index);
        return gameCamera.getDcaId();
    }

    /**
     * Walks the camera list from the shown position, skipping that position, and returns the first
     * camera whose stream has arrived, or -1 when none has. For example, with three cameras and
     * position 1 it checks positions 2 and 3, that is indices 2 and 0.
     */
    private int getNextAvailableDcaId() {
        int dcaId = -1;
        List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();

        for (int i = 1; i < dcaIdLists.size(); i++) {
            dcaId = getCameraDcaIdByCameraPosition(mShowCameraPosition + i);
            if (mEnteredUserList.contains(dcaId)) {
                break;
            } else {
                dcaId = -1;
            }
        }
        return dcaId;
    }

    /**
     * Checks network and video before sending the start request, and disables the button first so
     * a second tap cannot send another request. The game itself starts later, from a socket status
     * event. On failure the start layout is restored, and server errors are shown by
     * handleStartGameFail.
     */
    @OnClick(R.id.start_game)
    public void onClickStartGame() {
        if (mWawaEntity == null) return;

        if (!NetworkUtils.isAvailable(this)) {
            ToastUtils.show(getString(R.string.net_work_error));
            return;
        }
        if (mVideoDisableTipsView.getVisibility() == View.VISIBLE) {
            ToastUtils.show(getString(R.string.video_disable_retry_layer));

            return;
        }
        setStartGameEnable(false);
        GameBiz.startGame(mWawaEntity.getDmId(), mWawaEntity.getDollId(), mWawaEntity.getDollInfo().getMoneyReal(), getTicketId(), new BizCallback<GameDcrEntity>() {
            @Override
            public void onSuccess(int code, String message, GameDcrEntity data) {
                mGameDcrEntity = data;
                updateAccountMoney();
                updateGameTicket();
                mCurGameId = mGameDcrEntity.getDcrId();
                // With no game running, the button shows prepare_for_start_game and the status is
                // polled every second, with a 10-second limit after which resetStartGameBtnTask
                // gives up. Otherwise only the ids and balances update and no timer is added.
                if (mGameStatus == GAME_STOPPED || mGameStatus == GAME_NONE) {
                    mStartGameButton.setText(R.string.prepare_for_start_game);
                    mHandler.postDelayed(resetStartGameBtnTask, 10 * 1000);
                    mHandler.postDelayed(mQueryGameStartTask, 1000);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                showGameLayout(false);
                // Re-enables the button only when the machine last reported state 1.
                if (mMachineState == SocketResultType.MachineStatus.STATUS_ON) {
                    setStartGameEnable(true);
                }
                if (throwable instanceof HttpRequestException) {
                    handleStartGameFail(throwable);
                }
            }
        });
    }

    /**
     * Slides the comment panel down by the measured height of the tips layout, or back up,
     * depending on the view's selected state, which flips when the animation ends. The view stays
     * disabled during the 500 ms slide, so taps cannot start overlapping animations.
     */
    @OnClick(R.id.game_action_layout)
    public void onClickCommentControlView(final View view) {
        view.setEnabled(false);
        final boolean isSelected = view.isSelected();
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(mCommentLayout, View.TRANSLATION_Y,
                isSelected ? mCommentTipsLayout.getMeasuredHeight() : 0, isSelected ? 0 : mCommentTipsLayout.getMeasuredHeight());
        translateAnimator.setDuration(EXPANDABLE_DURATION_TIME);
        translateAnimator.start();
        translateAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setSelected(!isSelected);
                view.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    /**
     * Maps the server's error codes to messages. Two codes show machine_maintenance, post
     * UpdateMachineStatusEvent for this machine and close the screen. One code opens the
     * low-balance dialog, the others only show a toast, and unknown codes show a generic one.
     */
    private void handleStartGameFail(Throwable throwable) {
        HttpRequestException exception = (HttpRequestException) throwable;
        switch (exception.getCode()) {
            case StartGameErrorCode.MACHINE_MAINTENANCE:
            case StartGameErrorCode.MACHINE_OFFLINE:
                ToastUtils.show(getString(R.string.machine_maintenance));
                Bus.post(new UpdateMachineStatusEvent(mWawaEntity));
                finish();
                break;
            case StartGameErrorCode.GAME_RUNNING:
                ToastUtils.show("娃娃机正在游戏中，请稍后重试");
                break;
            case StartGameErrorCode.GAME_MONEY_NOT_ENOUGH:
                popupMoneyNotEnoughDialog();
                break;
            case StartGameErrorCode.GAME_WAITING_FOR_START:
                ToastUtils.show(getString(R.string.waiting_for_start_game));
                break;
            case StartGameErrorCode.GAME_START_ERROR:
                ToastUtils.show(getString(R.string.start_game_fail));
                break;
            default:
                ToastUtils.show("系统繁忙，请稍后重试");
                break;
        }
    }

    /**
     * Blinking animation on the catch button during the last 10 seconds; it is kept so a catch or
     * a new blink can cancel it.
     */
    private ObjectAnimator alphaCatchAnimator;

    /**
     * Sends the catch, starts waiting for the result and stops the blinking. Both the catch button
     * and the end of the countdown lead here.
     */
    private void catchPress() {
        mSocketBinder.catchWawa();
        startQueryGameResultTimer();
        mGameTimeView.setText(R.string.catch_press);
        if (alphaCatchAnimator != null) {
            alphaCatchAnimator.cancel();
            alphaCatchAnimator = null;
        }
    }

    /**
     * The catch is only sent while the game is in GAME_STARTED; catchPress moves the status to
     * waiting, so a second tap does nothing. The countdown is cancelled too, so its onCompleted
     * cannot send another catch.
     */
    @OnClick(R.id.btn_game_confirm_bg)
    public void onClickGameConfirm() {
        if (mSocketBinder != null && mGameStatus == GAME_STARTED) {
            catchPress();
            stopGameTimeCountdown();
        }
    }

    /**
     * Returns the id of the ticket stored on the tip view, or 0 when there is none. The first
     * ticket's window is checked again, in seconds and with 0 as open-ended, because it may have
     * expired since updateGameTicket; an expired ticket hides the tip and clears the tag. Any
     * failure while reading the tag also yields 0.
     */
    private long getTicketId() {
        long ticketId = 0;
        Object tag = mUseTicketTipsView.getTag();
        if (tag != null) {
            try {
                ListEntity<GameTicketEntity> ticketEntity = (ListEntity<GameTicketEntity>) tag;
                GameTicketEntity entity = ticketEntity.getList().get(0);
                long time = System.currentTimeMillis() / 1000L;
                if (time >= entity.getStartTime() && (time <= entity.getStopTime() || entity.getStopTime() == 0)) {
                    ticketId = entity.getTkrId();
                } else {
                    mUseTicketTipsView.setVisibility(View.GONE);
                    mUseTicketTipsView.setTag(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ticketId;
    }

    /**
     * Arms the 20-second disconnect timeout, sets the waiting status and starts polling the game
     * status every 2 seconds through mQueryGameResult. The poll only keeps going outside GAME_NONE
     * and GAME_STOPPED, so the status set here is what keeps it alive.
     */
    private void startQueryGameResultTimer() {
        startDisconnectGameTimer();
        mGameStatus = GAME_WAITING_FOR_GAME_RESULT;
        mHandler.postDelayed(mQueryGameResult, 2000);
        if (isGameButtonEnable()) {
            mGameAudioManager.playCatchPressSound();
        }
    }

    /**
     * Tapping the video toggles the overlay controls.
     */
    @OnClick(R.id.game_video_container)
    public void onClickVideoContainer() {
        if (mClearableLayout.getVisibility() == View.VISIBLE) {
            mClearableLayout.setVisibility(View.GONE);
        } else {
            mClearableLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a line "name : comment", coloured with the system colour when the name equals the
     * system_msg string. A name over 10 characters puts the comment on a new line. The colour span
     * covers name.length() + 1 characters, that is the name and the space after it. The list keeps
     * at most 100 lines by dropping the oldest, and the view scrolls to the newest.
     */
    private void addComment(String name, String comment) {
        String extStr = "";
        if (!TextUtils.isEmpty(name) && name.length() > 10) {
            extStr = "\n";
        }
        int colorResId = R.color.game_comment_pre_text_color;
        if (TextUtils.equals(name, getString(R.string.system_msg))) {
            colorResId = R.color.system_tips_color;
        }
        SpannableString spannableString = new SpannableString(name + " : " + extStr + comment);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(colorResId)),
                0, name.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mCommentItems.add(spannableString);

        if (mCommentItems.size() > 100) {
            mCommentItems.remove(0);
        }

        mCommentAdapter.setContentItems(mCommentItems);
        mCommentRecyclerView.scrollToPosition(mCommentItems.size() - 1);
    }

    /**
     * The start layout is the idle screen; its visibility is the test used throughout for "not in
     * a game".
     */
    private boolean isStartGameVisible() {
        return mGameStartLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * true swaps to the game controls. false returns to the idle screen and resets the game state:
     * music, timer text, current player, status tips, viewer role, countdown and mGameStatus back
     * to GAME_NONE, and it stops the current game's recording. startGameSwitchCamera runs first
     * because it checks the start layout before that layout is hidden.
     */
    private void showGameLayout(boolean visible) {
        startGameSwitchCamera(visible);
        mGameStartLayout.setVisibility(!visible ? View.VISIBLE : View.GONE);
        mGameInfoLayout.setVisibility(!visible ? View.VISIBLE : View.GONE);
        mCommentLayout.setVisibility(!visible ? View.VISIBLE : View.GONE);
        mGameServerView.setVisibility(!visible ? View.VISIBLE : View.GONE);
        mGameActionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (visible) {
            //游戏开启
            if (isGameBgmMusicEnable()) {
                mGameAudioManager.stopOutOffGameSound();
            }
        } else {
            if (isGameBgmMusicEnable()) {
                mHandler.removeCallbacks(mBgmTask);
                mGameAudioManager.stopAllOnGameMusic();
                mGameAudioManager.playOutOffGameSound();
            }

            mGameTimeView.setText("");
            updateCurrentPlayerInfo(0);

            mGameStatusTips.setImageBitmap(null);
            mGameStatusTips.setVisibility(View.GONE);
            doConfigEngine(2);

            stopGameTimeCountdown();
            mGameStatus = GAME_NONE;

            if (mCurGameId != 0) {
                onStopGame(mCurGameId);
            }

        }
    }

    /**
     * When a game starts from the idle screen while a camera other than the first is shown,
     * requests a camera switch through onClickSwitchCamera.
     */
    private void startGameSwitchCamera(boolean visible) {

        if (visible && isStartGameVisible()) {
            int index = getShowCameraIndex(mShowCameraPosition);
            List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();
            GameCamera gameCamera = dcaIdLists.get(index);
            if (gameCamera.getDcaId() != mFirstCameraId) {
                onClickSwitchCamera();
            }
        }
    }

    /**
     * The button stays disabled while the socket is bound but not connected, or while the machine
     * state is not 1; only otherwise does isAble decide. Before the socket service binds, only the
     * machine state is checked.
     */
    private void setStartGameEnable(boolean isAble) {
        if ((mSocketBinder != null && !mSocketBinder.isSocketConnected()) || mMachineState != SocketResultType.MachineStatus.STATUS_ON) {
            mStartGameButton.setEnabled(false);
        } else {
            mStartGameButton.setEnabled(isAble);
        }
    }

    /**
     * Binder to SocketClientService. It is null until onServiceConnected, so most uses check it
     * first.
     */
    private SocketBinder mSocketBinder;

    /**
     * Connects to the machine's socket host and port as soon as the service binds; later
     * reconnects happen in onResume.
     */
    private ServiceConnection mSocketConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSocketBinder = (SocketBinder) service;
            SocketIpEntity socket = mWawaEntity.getSocket();
            Timber.d(socket.toString());
            mSocketBinder.connectSocket(socket.getHost(), socket.getPort());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private void bindSocketService() {
        Intent intent = new Intent(this, SocketClientService.class);
        bindService(intent, mSocketConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Closes the socket before unbinding the service.
     */
    private void unbindSocketService() {
        if (mSocketBinder != null) {
            mSocketBinder.disconnectSocket();
        }
        unbindService(mSocketConnection);
    }

    private void sendComment(String comment) {
        if (mSocketBinder != null) {
            mSocketBinder.sendMessage(comment);
        }
    }

    /**
     * Does nothing unless a game is started. The command for each button comes from the direction
     * mapping of the camera now shown, so the same button can send a different command when the
     * view is from another side. Both down and up are sent, the pressed state is mirrored on the
     * button, and only the down press plays the move sound.
     */
    private void handleOperateTouch(View v, boolean isDownPress) {
        if (mSocketBinder != null && this.mGameStatus == GAME_STARTED) {
            if (isDownPress && isGameButtonEnable()) {
                mGameAudioManager.playGameMoveSound();
            }
            v.setPressed(isDownPress);
            List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();
            if (CollectionUtils.isNullOrEmpty(dcaIdLists)) {
                return;
            }

            int index = getShowCameraIndex(mShowCameraPosition);

            GameCamera gameCamera = dcaIdLists.get(index);
            GameOperation gameOperation = gameCamera.getDirection();
            Timber.d("当前摄像头index：" + index);
            String upDown = isDownPress ? "down" : "up";
            switch (v.getId()) {
                case R.id.btn_game_left:
                    Timber.d("left " + upDown);
                    this.mSocketBinder.operate(gameOperation.getLeft(), isDownPress);
                    break;
                case R.id.btn_game_right:
                    Timber.d("right " + upDown);
                    this.mSocketBinder.operate(gameOperation.getRight(), isDownPress);
                    break;
                case R.id.btn_game_up:
                    Timber.d("up " + upDown);
                    this.mSocketBinder.operate(gameOperation.getUp(), isDownPress);
                    break;
                case R.id.btn_game_down:
                    Timber.d("down " + upDown);
                    this.mSocketBinder.operate(gameOperation.getDown(), isDownPress);
                    break;
            }
        }
    }

    /**
     * Only one result dialog exists at a time: a dialog that is showing blocks a new one, and a
     * dismissed one is replaced. OK starts a new game only once the status is GAME_NONE or
     * GAME_STOPPED, stopping the old recording first; otherwise it returns false. Cancel and the
     * dialog's countdown end both return to the idle screen and offer sharing, and only the cancel
     * path reports the cancel to the server.
     */
    private void popupWawaCaughtDialog() {
        Timber.d("popupWawaCaughtDialog");
        if (mResultDialog != null) {
            if (mResultDialog.isShowing()) {
                return;
            } else {
                mResultDialog = null;
            }
        }
        mResultDialog = new WawaCaughtConfirmDialog(this, R.layout.wawa_be_caught_layout, false);
        mResultDialog.cancelable(false)
                .canceledOnTouchOutside(false)
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        if (mGameStatus == GAME_NONE || mGameStatus == GAME_STOPPED) {
                            onStopGame(mCurGameId);
                            onClickStartGame();
                            return true;
                        }
                        return false;
                    }
                })
                .onCancelClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        showGameLayout(false);
                        GameBiz.reportGameCancel(mCurGameId);
                        popupShareWawaCaught();
                        return true;
                    }
                })
                .countdownListener(new CountdownFinishListener() {
                    @Override
                    public void onCountdownFinish() {
                        showGameLayout(false);
                        popupShareWawaCaught();
                    }
                })
                .show();

        if (isGameBgmMusicEnable()) {
            mGameAudioManager.playGameSuccessSound();
        }
    }

    /**
     * Error dialog with a single OK button that closes the screen; it cannot be dismissed any
     * other way.
     */
    private void popupStartGameErrorDialog(String tips) {
        new GameConfirmDialog(this, false)
                .content(tips)
                .showCancel(false)
                .showOk(true)
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        finish();
                        return true;
                    }
                })
                .ok(R.string.confirm_ok)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Same flow as popupWawaCaughtDialog for a missed catch, without the share step.
     */
    private void popupConfirmPlayDialog() {
        Timber.d("popupConfirmPlayDialog");
        if (mResultDialog != null) {
            if (mResultDialog.isShowing()) {
                return;
            } else {
                mResultDialog = null;
            }
        }
        mResultDialog = new WawaCaughtConfirmDialog(this, R.layout.wawa_not_caught_layout, true);
        mResultDialog
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        if (mGameStatus == GAME_STOPPED || mGameStatus == GAME_NONE) {
                            onStopGame(mCurGameId);
                            onClickStartGame();
                            return true;
                        }
                        return false;
                    }
                })
                .onCancelClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        showGameLayout(false);
                        GameBiz.reportGameCancel(mCurGameId);
                        return true;
                    }
                })
                .countdownListener(new CountdownFinishListener() {
                    @Override
                    public void onCountdownFinish() {
                        showGameLayout(false);
                    }
                })
                .show();
        if (isGameBgmMusicEnable()) {
            mGameAudioManager.playGameFailSound();
        }
    }

    private void popupShareWawaCaught() {
        new ShareWawaCaughtDialog(this)
                .shareListener(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        showShareDollCaughtDialog();
                        return true;
                    }
                })
                .viewDetailListener(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        UserWawaActivity.start(GameActivity.this);
                        return true;
                    }
                })
                .show();
    }

    /**
     * Fetches share data for the current game and hands it to ShareHelper. Without a game id no
     * request is made, and failures are ignored.
     */
    private void showShareDollCaughtDialog() {
        if (mCurGameId != 0) {
            GameBiz.getDollGameShareInfo(mCurGameId, new BizCallback<ShareUserEntity>() {
                @Override
                public void onSuccess(int code, String message, ShareUserEntity data) {
                    ShareHelper.shareText(GameActivity.this, ShareItem.MORE, data);
                }

                @Override
                public void onFail(Throwable throwable) {
                }
            });
        }
    }

    /**
     * Quitting mid-game needs confirmation: OK finishes the screen, while cancel or back only
     * closes the dialog.
     */
    private void popupConfirmQuitDialog() {
        new GameConfirmDialog(this, true)
                .content(getString(R.string.game_running_confirm_quit))
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        finish();
                        return true;
                    }
                })
                .onCancelClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        return true;
                    }
                })
                .ok(R.string.ok)
                .cancel(R.string.cancel)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * In this dialog the OK button opens the invite reward screen and the cancel button opens
     * recharge.
     */
    private void popupMoneyNotEnoughDialog() {
        new GameConfirmDialog(this, false)
                .content(getString(R.string.money_not_enough))
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        InviteRewardActivity.start(GameActivity.this);
                        return true;
                    }
                })
                .onCancelClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        RechargeActivity.start(GameActivity.this);
                        return true;
                    }
                })
                .ok("分享赠币")
                .cancel(R.string.goto_rechare)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * Unsubscribing stops the countdown before it completes, so its onCompleted never calls
     * catchPress.
     */
    private void stopGameTimeCountdown() {
        if (mGameTimeSubscribe != null) {
            mGameTimeSubscribe.unsubscribe();
            mGameTimeSubscribe = null;
        }

        if (isGameBgmMusicEnable()) {
            mGameAudioManager.stopCountDownMusic();
        }
    }

    /**
     * Reads the balance from the server, caches it in UserInfoSp and updates the labels; a failure
     * leaves the old value.
     */
    private void updateAccountMoney() {
        UserInfoBiz.getAccountMoney(new BizCallback<AccountMoney>() {
            @Override
            public void onSuccess(int code, String message, AccountMoney data) {
                Timber.d("游戏币余额为:" + String.valueOf(data.getMoney()));
                UserInfoSp.getInstance().setMoney(data.getMoney());
                updateGameMoney(mWawaEntity.getDollInfo().getMoneyReal(), data.getMoney());

            }

            @Override
            public void onFail(Throwable throwable) {

            }
        });
    }

    /**
     * Counts down gameTime seconds and shows the count as "NS". At 10 it plays the countdown sound
     * and blinks the catch button for 11 one-second fades (10 repeats). On completion it sends the
     * catch on the user's behalf. Any earlier countdown is stopped first, and a time of 0 starts
     * no countdown, so no automatic catch happens.
     */
    private void startGameTimeCountDown(int gameTime) {
        Timber.d("socket startGameTimeCountDown gameTime = " + gameTime);
        if (gameTime == 0) {
            return;
        }
        this.stopGameTimeCountdown();
        mGameTimeSubscribe = RxCountDown.countdown(gameTime)
                .subscribe(new SubscriberAdapter<Integer>() {
                    @Override
                    public void onNext(Integer integer) {
                        mGameTimeView.setText(integer + "S");
                        if (integer == 10) {
                            if (isGameBgmMusicEnable()) {
                                mGameAudioManager.playCountDownSound();
                            }
                            alphaCatchViewBg(10);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mGameTimeView.setText("");
                        catchPress();
                    }
                });
    }

    /**
     * 10 * 2000 ms gives the result 20 seconds to arrive before mDisconnectGameTask returns to the
     * idle screen.
     */
    private void startDisconnectGameTimer() {
        mHandler.postDelayed(mDisconnectGameTask, 10 * 2000);
    }

    /**
     * Switches back to the viewer role. If a game layout is up, it cancels the timeout, shows the
     * missed dialog when the game was running or waiting, and marks the game stopped.
     */
    private void stopGame() {
        this.doConfigEngine(2);
        if (!isStartGameVisible()) {
            mHandler.removeCallbacks(mDisconnectGameTask);
            if (mGameStatus == GAME_WAITING_FOR_GAME_RESULT || mGameStatus == GAME_STARTED) {
                popupGameResultDialog(false);
            }
            mGameStatus = GAME_STOPPED;
        }
    }

    /**
     * Acts only while a game layout is up. It posts a system tip with the user's nickname cut to 5
     * characters plus "...", so a 7-character name becomes its first 5 characters and "...". It
     * then marks the game stopped, cancels the timeout, clears the player and records
     * isCaughtSuccess for onStopGame before opening the dialog.
     */
    private void popupGameResultDialog(boolean isWawaCaught) {
        if (!isStartGameVisible()) {
            String name = UserInfoSp.getInstance().getNickname();
            if (!TextUtils.isEmpty(name) && name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            updateSystemTips(String.format(getString(isWawaCaught ? R.string.someone_caught_wawa
                    : R.string.someone_not_caught_wawa), name));
            mGameStatus = GAME_STOPPED;
            mHandler.removeCallbacks(mDisconnectGameTask);
            updateCurrentPlayerInfo(0);
            isCaughtSuccess = isWawaCaught;
            mGameTimeView.setText("");
            if (isWawaCaught) {
                loadLastCatchList();
                loadRankList();
                popupWawaCaughtDialog();
            } else {
                popupConfirmPlayDialog();
            }
        }
    }

    private void updateSystemTips(String tips) {
        mTvSystemTips.setVisibility(View.VISIBLE);
        mTvSystemTips.setText(tips);
    }

    /**
     * Entered when the socket reports that this game has begun. gameTime is in milliseconds, so
     * 30000 gives a 30-second countdown. It stops the start-request poll and timeout, restores the
     * start button, sets GAME_STARTED and starts recording, with the ready sound first and the
     * background music 2 seconds later.
     */
    private void startGame(int gameTime) {
        // 主播角色
        doConfigEngine(1);
        if (isGameBgmMusicEnable()) {
            mGameAudioManager.playReadyGO();
            mHandler.postDelayed(mBgmTask, 2000);
        }
        startGameTimeCountDown(gameTime / 1000);
        showGameLayout(true);
        mGameStatusTips.setImageResource(R.drawable.ic_start_game_tips);
        mGameStatusTips.setVisibility(View.VISIBLE);
        // The start tip shows for 1 second before startGameTipsTask plays its scale animation.
        mHandler.postDelayed(startGameTipsTask, 1000);
        mHandler.removeCallbacks(resetStartGameBtnTask);
        mHandler.removeCallbacks(mQueryGameStartTask);
        setStartGameEnable(true);
        mStartGameButton.setText(R.string.start_game);
        mGameStatus = GAME_STARTED;
        onStartGame(mCurGameId);
    }

    /**
     * Player id 0 hides the player panel and stores 0 as the tag. Another id reloads the panel
     * only when it differs from the tagged player, so repeated status events do not fetch again.
     */
    private void updateCurrentPlayerInfo(int playerId) {
        if (playerId == 0) {
            mGamePlayLayout.setVisibility(View.GONE);
            mGamePlayLayout.setTag(0);
        } else {
            final Object tag = mGamePlayLayout.getTag();
            if (tag == null) {
                getUserInfoByPlayId(playerId);
            } else {
                Integer currentPlayId = (Integer) tag;
                if (currentPlayId != playerId) {
                    getUserInfoByPlayId(playerId);
                }
            }
        }
    }

    /**
     * The user's own data comes from UserInfoSp and is not announced. Other players are fetched,
     * then shown and announced as a system comment on success. The tag is set only on success, so
     * a failed fetch is retried on the next event.
     */
    private void getUserInfoByPlayId(final int playerId) {
        if (playerId == UserInfoSp.getInstance().getUid()) {
            mGamePlayLayout.setVisibility(View.VISIBLE);
            mGameAvatar.loadCircle(UserInfoSp.getInstance().getAvatar());
            mGameNicknameView.setText(UserInfoSp.getInstance().getNickname());
            mGamePlayLayout.setTag(playerId);
        } else {
            UserInfoBiz.getUserInfoByUId(playerId, new BizCallback<UserInfoEntity>() {
                @Override
                public void onSuccess(int code, String message, UserInfoEntity data) {
                    mGamePlayLayout.setVisibility(View.VISIBLE);
                    mGameAvatar.loadCircle(data.getAvatar());
                    mGameNicknameView.setText(data.getNickName());
                    mGamePlayLayout.setTag(playerId);
                    addComment(getString(R.string.system_msg), String.format(getString(R.string.someone_start_catching_doll), data.getNickName()));
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }
    }

    /**
     * Asks the server for the current game's result: 3 counts as caught and 4 as missed. Other
     * values and failures do nothing, and the status poll keeps running.
     */
    private void getGameResult() {
        if (mCurGameId != 0) {
            GameBiz.getGameResult(mCurGameId, new BizCallback<DollGameResultEntity>() {
                @Override
                public void onSuccess(int code, String message, DollGameResultEntity data) {
                    if (data.getResult() == 3) {
                        popupGameResultDialog(true);
                    } else if (data.getResult() == 4) {
                        popupGameResultDialog(false);
                    }
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }

    }

    @BindView(R.id.onlooker_number)
    TextView mTvOnlookerNum;
    @BindView(R.id.avatar_1)
    CustomImageView mAvatar1;
    @BindView(R.id.avatar_2)
    CustomImageView mAvatar2;
    @BindView(R.id.avatar_3)
    CustomImageView mAvatar3;

    /**
     * Hides the count when it is 0 or less. It shows up to three avatars and stores each entity in
     * its avatar's tag for onclickOnlookerAvatar. The passed list is reversed in place first, so
     * its last entries come first; with more than three, only the first three after reversing are
     * shown.
     */
    private void updateOnlookerState(int num, List<SocketGameUserEntity> list) {
        if (num <= 0) {
            mTvOnlookerNum.setVisibility(View.INVISIBLE);
        } else {
            mTvOnlookerNum.setVisibility(View.VISIBLE);
        }
        mTvOnlookerNum.setText(String.format(getString(R.string.onlooker_number), num));
        if (CollectionUtils.isNullOrEmpty(list)) {
            mAvatar1.setVisibility(View.GONE);
            mAvatar2.setVisibility(View.GONE);
            mAvatar3.setVisibility(View.GONE);

            mAvatar1.setTag(null);
            mAvatar2.setTag(null);
            mAvatar3.setTag(null);
        } else {
            Collections.reverse(list);
            switch (list.size()) {
                case 1:
                    mAvatar1.setVisibility(View.VISIBLE);
                    mAvatar1.loadCircle(list.get(0).getAvatar());

                    mAvatar2.setVisibility(View.GONE);
                    mAvatar3.setVisibility(View.GONE);

                    mAvatar1.setTag(list.get(0));
                    mAvatar2.setTag(null);
                    mAvatar3.setTag(null);
                    break;
                case 2:
                    mAvatar1.setVisibility(View.VISIBLE);
                    mAvatar1.loadCircle(list.get(0).getAvatar());
                    mAvatar2.setVisibility(View.VISIBLE);
                    mAvatar2.loadCircle(list.get(1).getAvatar());

                    mAvatar3.setVisibility(View.GONE);

                    mAvatar1.setTag(list.get(0));
                    mAvatar2.setTag(list.get(1));
                    mAvatar3.setTag(null);
                    break;
                default:
                    mAvatar1.setVisibility(View.VISIBLE);
                    mAvatar1.loadCircle(list.get(0).getAvatar());
                    mAvatar2.setVisibility(View.VISIBLE);
                    mAvatar2.loadCircle(list.get(1).getAvatar());
                    mAvatar3.setVisibility(View.VISIBLE);
                    mAvatar3.loadCircle(list.get(2).getAvatar());

                    mAvatar1.setTag(list.get(0));
                    mAvatar2.setTag(list.get(1));
                    mAvatar3.setTag(list.get(2));
                    break;
            }
        }
    }

    /**
     * Timeout after a catch: it runs 20 seconds after startDisconnectGameTimer unless a result or
     * a stop removes it first, and returns to the idle screen.
     */
    private Runnable mDisconnectGameTask = new Runnable() {
        @Override
        public void run() {
            showGameLayout(false);
            setStartGameEnable(true);
        }
    };


    /**
     * Repeats every 2 seconds while a game is started or waiting for its result, asking the socket
     * for the game status. It ends itself once the status becomes GAME_STOPPED or GAME_NONE.
     */
    private Runnable mQueryGameResult = new Runnable() {
        @Override
        public void run() {
            if (mGameStatus != GAME_STOPPED && mGameStatus != GAME_NONE && mSocketBinder != null) {
                mSocketBinder.sendGetGameStatusCmd();
                mHandler.postDelayed(this, 2000);
            }
        }
    };

    /**
     * Runs 10 seconds after a start request if startGame has not removed it. It re-enables the
     * button, stops the start poll and shows an error dialog that closes the screen.
     */
    private Runnable resetStartGameBtnTask = new Runnable() {
        @Override
        public void run() {
            setStartGameEnable(true);
            mStartGameButton.setText(R.string.start_game);
            popupStartGameErrorDialog(getString(R.string.start_game_money_error));
            mHandler.removeCallbacks(mQueryGameStartTask);
            mHandler.removeCallbacks(this);
        }
    };

    /**
     * Polls the game status every second after a start request, until startGame,
     * resetStartGameBtnTask or onDestroy removes it.
     */
    private Runnable mQueryGameStartTask = new Runnable() {
        @Override
        public void run() {
            mSocketBinder.sendGetGameStatusCmd();
            mHandler.postDelayed(this, 1000);
        }
    };

    private Runnable mBgmTask = new Runnable() {
        @Override
        public void run() {
            mGameAudioManager.playGameBMG();
        }
    };

    private Runnable startGameTipsTask = new Runnable() {
        @Override
        public void run() {
            scaleAnimator(mGameStatusTips);
        }
    };

    /**
     * Background music needs its setting on, the screen in the foreground and the normal ringer
     * mode.
     */
    private boolean isGameBgmMusicEnable() {
        return SettingsSp.getInstance().isGameBackgroundMusic() && !mActivityStopped && isRingModeEnable();
    }

    /**
     * Button sounds need the same conditions, with their own setting.
     */
    private boolean isGameButtonEnable() {
        return SettingsSp.getInstance().isGameButtonMusic() && !mActivityStopped && isRingModeEnable();
    }


    /**
     * Type 1 for the current game starts play unless it is already started, and type 2 for the
     * current game stops it unless it is already stopped. Type 3 when idle adopts the event's game
     * id and starts it; when playing or waiting, it fetches the result. Type 4 fetches the result
     * when playing or waiting. When idle, type 4 only updates the player panel and, on the idle
     * screen, plays the idle sound when the player id is 0 or less and stops it otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketGameStatusEvent gameStatusEvent) {
        switch (gameStatusEvent.getGameStatus()) {
            case SocketResultType.GameStatus.STATUS_START:
                if (mCurGameId != 0 && gameStatusEvent.getGameId() == mCurGameId && mGameStatus != GAME_STARTED) {
                    stopGameTimeCountdown();
                    updateCurrentPlayerInfo(gameStatusEvent.getPlayerId());
                    startGame(gameStatusEvent.getCountDown());
                }

                break;
            case SocketResultType.GameStatus.STATUS_STOP:
                if (mCurGameId != 0 && gameStatusEvent.getGameId() == mCurGameId && mGameStatus != GAME_STOPPED) {
                    stopGameTimeCountdown();
                    updateCurrentPlayerInfo(gameStatusEvent.getPlayerId());
                    stopGame();
                }
                break;
            case SocketResultType.GameStatus.STATUS_STILL_ON_GAME:
                if (mGameStatus == GAME_NONE || mGameStatus == GAME_STOPPED) {
                    mCurGameId = gameStatusEvent.getGameId();
                    startGame(gameStatusEvent.getCountDown());
                    updateCurrentPlayerInfo(gameStatusEvent.getPlayerId());
                } else if (mGameStatus == GAME_WAITING_FOR_GAME_RESULT || mGameStatus == GAME_STARTED) {
                    getGameResult();
                }
                break;
            case SocketResultType.GameStatus.STATUS_NOT_ON_GAME:
                if (mGameStatus == GAME_WAITING_FOR_GAME_RESULT || mGameStatus == GAME_STARTED) {
                    getGameResult();
                } else if (mGameStatus != GAME_NONE && mGameStatus != GAME_STOPPED) {
                    updateCurrentPlayerInfo(gameStatusEvent.getPlayerId());
                    stopGame();
                    mGameStatus = GAME_STOPPED;
                } else {
                    updateCurrentPlayerInfo(gameStatusEvent.getPlayerId());
                    if (isStartGameVisible()) {
                        if (isGameBgmMusicEnable()) {
                            if (gameStatusEvent.getPlayerId() <= 0) {
                                mGameAudioManager.playOutOffGameSound();
                            } else {
                                mGameAudioManager.stopOutOffGameSound();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Last machine state from the socket. It starts at 1, and only 1 lets the start button be
     * enabled.
     */
    private int mMachineState = SocketResultType.MachineStatus.STATUS_ON;

    /**
     * State 1 enables the start button and 2 disables it. State 3 reports the machine to the rest
     * of the app with UpdateMachineStatusEvent and closes the screen; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketMachineStatusEvent machineStatusEvent) {
        if (machineStatusEvent.getMachineStatus() == SocketResultType.MachineStatus.STATUS_ON) {
            mMachineState = SocketResultType.MachineStatus.STATUS_ON;
            setStartGameEnable(true);
        } else if (machineStatusEvent.getMachineStatus() == SocketResultType.MachineStatus.STATUS_OFF) {
            mMachineState = SocketResultType.MachineStatus.STATUS_OFF;
            setStartGameEnable(false);
        } else if (machineStatusEvent.getMachineStatus() == SocketResultType.MachineStatus.STATUS_MAINTENANCE) {
            mMachineState = SocketResultType.MachineStatus.STATUS_MAINTENANCE;
            Bus.post(new UpdateMachineStatusEvent(mWawaEntity));
            ToastUtils.show(getString(R.string.machine_maintenance));
            finish();
        }
    }

    /**
     * A uid of 0 marks a system message, shown under the system_msg name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketNewCommentEvent newCommentEvent) {
        String content = newCommentEvent.getContent();
        if (newCommentEvent.getUid() == 0) {
            addComment(getString(R.string.system_msg), content);
        } else {
            addComment(newCommentEvent.getName(), content);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketOnlookerEvent onlookerEvent) {
        updateOnlookerState(onlookerEvent.getNumber(), onlookerEvent.getLookerList());
    }

    /**
     * A result for the user's own current game opens the result flow, with state 2 as caught and 3
     * as missed; other states of that game do nothing. Any other event with a user posts a system
     * tip, caught for state 2 and missed otherwise, with the name cut to 5 characters, and reloads
     * the recent catches and the catch ranking.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketWawaCaughtEvent caughtEvent) {
        boolean isSelfGame = false;
        if (caughtEvent.getUser() != null && caughtEvent.getUser().getUId() == UserInfoSp.getInstance().getUid()) {
            isSelfGame = true;
        }

        if (caughtEvent.getGameId() == mCurGameId && isSelfGame) {
            switch (caughtEvent.getCaughtState()) {
                case SocketWawaCaughtEvent.CAUGHT_STATE_CAUGHT:
                    popupGameResultDialog(true);
                    break;
                case SocketWawaCaughtEvent.CAUGHT_STATE_NOT_CAUGHT:
                    popupGameResultDialog(false);
                    break;
            }

        } else if (caughtEvent.getUser() != null) {
            String name = caughtEvent.getUser().getNickName();
            if (!TextUtils.isEmpty(name) && name.length() > 5) {
                name = name.substring(0, 5) + "...";
            }
            updateSystemTips(String.format(getString(caughtEvent.getCaughtState() == SocketWawaCaughtEvent.CAUGHT_STATE_CAUGHT ? R.string.someone_caught_wawa
                    : R.string.someone_not_caught_wawa), name));
            loadLastCatchList();
            loadRankList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OperationPermissionEvent event) {
    }

    /**
     * When someone starts playing, the status is queried unless the panel already shows the user
     * as the player. When play ends, the panel is cleared and the idle sound plays on the idle
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketChangePlayerEvent event) {
        if (event.isOnGame()) {
            if (mSocketBinder != null) {
                Object object = mGamePlayLayout.getTag();
                if (object == null) {
                    mSocketBinder.sendGetGameStatusCmd();
                } else {
                    int currentPlayer = (int) object;
                    if (currentPlayer != UserInfoSp.getInstance().getUid()) {
                        mSocketBinder.sendGetGameStatusCmd();
                    }
                }
            }
        } else {
            updateCurrentPlayerInfo(0);
            if (isStartGameVisible()) {
                if (isGameBgmMusicEnable()) {
                    mGameAudioManager.playOutOffGameSound();
                }
            }
        }
    }

    /**
     * Skips the user's own enter message once comments exist. Every enter or leave event asks the
     * socket for room info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketUserTurnoverEvent event) {
        if (event.isEnter()) {
            if (event.getUser() != null && event.getUser().getUId() == UserInfoSp.getInstance().getUid() && mCommentItems.size() > 0) {
                return;
            }
            addComment(getString(R.string.system_msg), event.getContent());
        }
        if (mSocketBinder != null) {
            mSocketBinder.sendGetRoomInfoCmd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuitGameEvent event) {
        ToastUtils.show(getString(R.string.machine_maintenance));
        Bus.post(new UpdateMachineStatusEvent(mWawaEntity));
        finish();
    }

    /**
     * Shows the balance carried by the recharge event next to the doll's cost.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeSuccessEvent event) {
        updateGameMoney(mWawaEntity.getDollInfo().getMoneyReal(), event.getMoney());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkChangeEvent event) {
        if (!event.isNetworkAvailable()) {
            ToastUtils.show("网络连接已断开");
        }
    }

    /**
     * Socket state 1 enables the start and comment buttons; any other state disables both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SocketConnectEvent event) {
        Timber.d("SocketConnectEvent " + event.getSocketState());
        if (1 == event.getSocketState()) {
            setStartGameEnable(true);
            mGameCommentBtn.setEnabled(true);
        } else {
            setStartGameEnable(false);
            mGameCommentBtn.setEnabled(false);
        }
    }

    private int mRingMode;
    private GameAudioEffectManager mGameAudioManager;
    private CommentInputDialog mCommentInputDialog;
    private WawaCaughtConfirmDialog mResultDialog;
    private WawaEntity mWawaEntity;
    private GameRoomEntity mGameRoom;
    private Subscription mGameTimeSubscribe;

    /**
     * Stream callbacks can arrive off the main thread, so the work is posted to it. The local uid,
     * uids missing from the camera map and uids already entered are ignored, and
     * mEnteredUserList.add returning false is the duplicate check. Only new camera streams reach
     * addCameraVideo.
     */
    private void doRenderRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                if (uid == worker().getEngineConfig().mUid) {
                    return;
                }
                if (mGameCameraMap.get(uid) == null) {
                    Timber.d("非服务器返回的摄像头");
                    return;
                }

                if (!mEnteredUserList.add(uid)) {
                    Timber.d("!mEnteredUserList.add(uid)");
                    return;
                }
                addCameraVideo(uid);
            }

        });
    }

    /**
     * Only the first camera's arrival hides the disabled-video tips and shows a camera. Other
     * cameras are just recorded as entered and become available for switching.
     */
    private synchronized void addCameraVideo(int cameraId) {
        if (cameraId == mFirstCameraId) {
            setVideoDisableTipsViewVisible(false);
            setShowCameraPosition(mFirstCameraId);
            showCamera();
        }
    }


    /**
     * Fades the catch button background from opaque to clear once a second, repeating repeatCount
     * more times, and hides it at the end. A previous blink is cancelled first.
     */
    private void alphaCatchViewBg(int repeatCount) {
        this.mGameConfirmBg.setVisibility(View.VISIBLE);
        if (alphaCatchAnimator != null) {
            alphaCatchAnimator.cancel();
            alphaCatchAnimator = null;
        }
        alphaCatchAnimator = ObjectAnimator.ofFloat(mGameConfirmBg, View.ALPHA, 1f, 0f);
        alphaCatchAnimator.setDuration(1000L);
        alphaCatchAnimator.setRepeatCount(repeatCount);
        alphaCatchAnimator.start();
        alphaCatchAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mGameConfirmBg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Makes the view visible so the fade can be seen, animates its alpha to 1 or 0 over 500 ms and
     * sets the final visibility when the animation ends.
     */
    private void alphaAnimator(final View view, final boolean isShow) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, isShow ? 1f : 0f);
        alphaAnimator.setDuration(500L);
        alphaAnimator.start();
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(isShow ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Makes the view visible, starts the scale-and-alpha animation and sets the view to GONE as
     * soon as the animation starts.
     */
    private void scaleAnimator(final View view) {
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.anima_scale_and_alpha);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Wraps a position into the camera list, so position 4 with 3 cameras gives index 1. The list
     * must hold at least one camera.
     */
    private int getShowCameraIndex(int position) {
        List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();
        int cameraSize = CollectionUtils.getSize(dcaIdLists);

        return position % cameraSize;
    }

    /**
     * Shows the camera at the current position if its stream has arrived. Otherwise it looks for
     * the next arrived camera. With none, the disabled tips are shown and the renderer is sent
     * back to the first camera. With a different one, the renderer is asked to switch and the
     * method returns, to run again from onCameraSwitchCompleted. Once settled, it updates the
     * switch icon and the surface tag.
     */
    private void showCamera() {
        int index = getShowCameraIndex(mShowCameraPosition);

        List<GameCamera> dcaIdLists = mWawaEntity.getDcaIdLists();
        GameCamera gameCamera = dcaIdLists.get(index);
        int dcaId = gameCamera.getDcaId();
        Timber.d("index = " + index + " dcaId = " + dcaId);

        if (!isStreamAddToChanel(dcaId)) {
            int nextDcaId = getNextAvailableDcaId();
            Timber.d("nextDcaId = " + nextDcaId);
            if (nextDcaId == -1) {
                setVideoDisableTipsViewVisible(true);
                mShowCameraPosition = 0;
                RotateJniHelper.setCurrentUid(mFirstCameraId);
                Timber.d("nextDcaId == -1");
                return;
            }
            if (nextDcaId != dcaId) {
                RotateJniHelper.setCurrentUid(nextDcaId);
                return;
            }
        }

        int cameraSize = CollectionUtils.getSize(dcaIdLists);
        changeSwitchCameraIcon(index, cameraSize);

        mGameVideoLayout.setTag(R.id.game_surface_id, dcaId);

        Timber.d("plugin dcaId = " + dcaId);
    }

    private boolean isStreamAddToChanel(int dcaId) {
        boolean isCameraEntered = false;
        for (Integer cameraId : mEnteredUserList) {
            if (cameraId == dcaId) {
                isCameraEntered = true;
                break;
            }
        }

        return isCameraEntered;
    }

    /**
     * Picks the icon for camera number index + 1, from 1 to 5, and the first icon for anything
     * else. The icon flips by shrinking to zero width and growing back, each half taking 250 ms,
     * and the image changes at the midpoint.
     */
    private void changeSwitchCameraIcon(int index, int cameraSize) {
        if (index >= cameraSize) {
            return;
        }
        int resId;
        switch (index + 1) {
            case 1:
                resId = R.drawable.ic_switch_camera_1;
                break;
            case 2:
                resId = R.drawable.ic_switch_camera_2;
                break;
            case 3:
                resId = R.drawable.ic_switch_camera_3;
                break;
            case 4:
                resId = R.drawable.ic_switch_camera_4;
                break;
            case 5:
                resId = R.drawable.ic_switch_camera_5;
                break;
            default:
                resId = R.drawable.ic_switch_camera_1;
                break;
        }
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mSwitchCameraIv, View.SCALE_X, 1, 0);
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(mSwitchCameraIv, View.SCALE_X, 0, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.play(scaleX1).before(scaleX2);
        final int finalResId = resId;
        scaleX1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mSwitchCameraIv.setImageResource(finalResId);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * On a ringer change, any mode other than normal stops every sound. In normal mode it resumes
     * the idle sound on the idle screen or the game music during play, if the background-music
     * setting allows.
     */
    private BroadcastReceiver mRingModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.RINGER_MODE_CHANGED")) {
                mRingMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, 0);
                if (!isRingModeEnable()) {
                    //关闭所有的声音
                    if (mGameAudioManager != null) {
                        mGameAudioManager.stopAll();
                    }
                } else if (isStartGameVisible()) {
                    //还在外屏
                    if (isGameBgmMusicEnable()) {
                        mGameAudioManager.playOutOffGameSound();
                    }
                } else {
                    if (isGameBgmMusicEnable()) {
                        mGameAudioManager.playGameBMG();
                    }
                }
            }
        }
    };


    /**
     * Engine callback for a stream's first decoded frame; from this point the stream can be shown.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Timber.d("plugin onFirstRemoteVideoDecoded %d (%d, %d)", uid, width, height);
        doRenderRemoteUi(uid);
    }

    SparseArray<SurfaceView> mVideoViews = new SparseArray<>();
    /**
     * Camera uids whose video has been decoded. doRenderRemoteUi fills it, and doRemoveRemoteUi
     * and leaveChanelUpdateUI empty it; camera switching only picks ids in this set.
     */
    HashSet<Integer> mEnteredUserList = new HashSet<>();

    /**
     * Keeps the local video stream muted after joining.
     */
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Timber.d("plugin onJoinChannelSuccess " + uid);
        rtcEngine().muteLocalVideoStream(true);
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        Timber.d("onUserOffline " + uid);
        doRemoveRemoteUi(uid);
    }

    /**
     * Removes the departed uid from the entered set. With no camera left, the disabled tips are
     * shown, the position goes back to 0 and the renderer is reset to the first camera. The same
     * reset happens when the camera shown leaves and no other has arrived.
     */
    private void doRemoveRemoteUi(final int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                mEnteredUserList.remove(uid);
                if (mEnteredUserList.size() == 0) {
                    setVideoDisableTipsViewVisible(true);
                    mShowCameraPosition = 0;
                    RotateJniHelper.setCurrentUid(mFirstCameraId);
                } else {
                    // 当前显示的摄像头下线时切换到下一个可用摄像头
                    if (uid == getCameraDcaIdByCameraPosition(mShowCameraPosition)) {
                        int dcaId = getNextAvailableDcaId();
                        if (dcaId == -1) {
                            setVideoDisableTipsViewVisible(true);
                            mShowCameraPosition = 0;
                            RotateJniHelper.setCurrentUid(mFirstCameraId);
                        } else {
                            RotateJniHelper.setCurrentUid(dcaId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Leaves the channel named in the engine config and stops receiving engine callbacks; it is
     * called from both onStop and onDestroy.
     */
    private void doLeaveChannel() {
        worker().leaveChannel(config().mChannel);
        event().removeEventHandler(this);
    }

    /**
     * Only RINGER_MODE_NORMAL counts, so silent and vibrate modes mute all game sounds.
     */
    private boolean isRingModeEnable() {
        return mRingMode == AudioManager.RINGER_MODE_NORMAL;
    }
}
