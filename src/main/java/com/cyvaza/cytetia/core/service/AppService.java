package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.message.CatchDollInfo;
import com.cyvaza.cytetia.core.bo.message.MessageCatchDoll;
import com.cyvaza.cytetia.core.bo.message.MessageSyncData;
import com.cyvaza.cytetia.core.bo.message.MessageUnreadNum;
import com.cyvaza.cytetia.core.events.MessageNewNumEvent;
import com.cyvaza.cytetia.core.events.UpdateUnreadCountEvent;
import com.cyvaza.cytetia.core.sp.LoginSp;
import com.cyvaza.cytetia.core.sp.UserInfoSp;
import com.cyvaza.cytetia.helpers.ToastHelper;
import com.cyvaza.cytetia.ui.activitys.game.GameActivity;
import com.cyvaza.cytetia.ui.activitys.home.MainActivity;

import java.util.List;

import timber.log.Timber;

/**
 * <p>
 * app 的服务
 */

public class AppService extends Service {
    /**
     * The push action opens a URL carried in the intent, and the sync action starts the polling
     * loop.
     */
    public static final String ACTION_PUSH_MESSAGE = "net.gkzww.wwj.pushmessage";

    public static final String ACTION_SYNC_DATA = "net.gkzww.wwj.syncdata";

    private static final String PARAM_URL = "url";


    /**
     * Stops a second request from starting while one is still in flight, and is cleared in both
     * callbacks.
     */
    private boolean isSyncData = false;

    private int mDcrId = 0;
    private int mDcrIdTime = 0;
    private int mNumTime = 0;

    private static final int MSG_SYNC_DATA = 100;
    /**
     * Polling waits 5 seconds between runs in the foreground and 60 seconds in the background.
     */
    private static final long TIME_INTERVAL = 5 * 1000;
    private static final long TIME_INTERVAL_BG = 60 * 1000; // 1min
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SYNC_DATA:
                    syncData();
                    break;
            }

        }
    };

    public static Intent getPushMessage(Context context, String url) {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction(ACTION_PUSH_MESSAGE);
        intent.putExtra(PARAM_URL, url);
        return intent;
    }

    public static Intent getSyncData(Context context) {
        Intent intent = new Intent(context, AppService.class);
        intent.setAction(ACTION_SYNC_DATA);
        return intent;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return super.onStartCommand(intent, flags, startId);
        }
        String actionString = intent.getAction();
        if (TextUtils.equals(ACTION_PUSH_MESSAGE, actionString)) {
            onPushMessageNotificationClick(intent);
        } else if (TextUtils.equals(ACTION_SYNC_DATA, actionString)) {
            // Removing the pending message first means repeated sync intents leave only one loop
            // running.
            mHandler.removeMessages(MSG_SYNC_DATA);
            mHandler.sendEmptyMessage(MSG_SYNC_DATA);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void onPushMessageNotificationClick(Intent intent) {
        Timber.d("onPushMessageNotificationClick");
        // 点击通知栏上的 Push 消息，应该执行对应的消息
        String url = intent.getStringExtra(PARAM_URL);
        if (TextUtils.isEmpty(url)) {
            // With no URL the fallback is the app's scheme plus "://home", for example
            // "<scheme>://home".
            url = getApplication().getResources().getString(R.string.scheme) + "://home";
        }
        MainActivity.startUrl(getApplicationContext(), url);
    }

    private void syncData() {
        // A message that arrives while not logged in is dropped, and nothing reschedules it, so
        // polling stops until the next sync intent.
        if (!isSyncData && LoginSp.getInstance().isLogin()) {
            // In the background no request is sent; the service only schedules a recheck at the
            // background interval.
            if (App.getApp().isAppBackground()) {
                Timber.d("app 处于后台");
                syncDataDelay();
            } else {
                isSyncData = true;
                Timber.d("syncData");
                UserInfoBiz.getUserSyncData(mDcrId, mDcrIdTime, mNumTime, new BizCallback<MessageSyncData>() {
                    @Override
                    public void onSuccess(int code, String message, MessageSyncData data) {
                        isSyncData = false;
                        MessageUnreadNum msgNum = data.getMsgNum();
                        if (msgNum != null) {
                            int unreadNum = msgNum.getUnReadNum();
                            // mNumTime receives the unread count here.
                            mNumTime = msgNum.getUnReadNum();
                            Timber.d("unreadNum = %d", unreadNum);
                            int oldUnreadNum = UserInfoSp.getInstance().getMsgUnreadNum();
                            UserInfoSp.getInstance().setMsgUnreadNum(unreadNum);
                            Bus.post(new UpdateUnreadCountEvent(unreadNum));
                            if (unreadNum > oldUnreadNum) {
                                Bus.post(new MessageNewNumEvent(unreadNum - oldUnreadNum));
                            }
                        } else {
                            Timber.d("MessageUnreadNum is null");
                        }

                        MessageCatchDoll dcrIdLast = data.getDcrIdLast();
                        if (dcrIdLast != null) {
                            // The last catch record's id and time are sent with the next request.
                            mDcrId = dcrIdLast.getDcrId();
                            mDcrIdTime = dcrIdLast.getTime();
                            List<CatchDollInfo> list = dcrIdLast.getList();
                            Timber.d("MessageCatchDoll dcrId=%d, list size: %d", mDcrId, CollectionUtils.getSize(list));
                            // The foreground is checked again because the app may have moved to
                            // the background while the request ran.
                            if (!App.getApp().isAppBackground()) {
                                Timber.d("app 在前台");
                                showCatchToaster(list);
                            } else {
                                Timber.d("app 在后台");
                            }
                        } else {
                            Timber.d("MessageCatchDoll is null");
                        }

                        // Both callbacks reschedule, so a failure does not end polling.
                        syncDataDelay();
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        Timber.d("on fail: " + throwable.getMessage());
                        isSyncData = false;
                        syncDataDelay();
                    }
                });
            }
        }
    }

    private void syncDataDelay() {
        long interval = TIME_INTERVAL;
        if (App.getApp().isAppBackground()) {
            interval = TIME_INTERVAL_BG;
        }
        mHandler.removeMessages(MSG_SYNC_DATA);
        mHandler.sendEmptyMessageDelayed(MSG_SYNC_DATA, interval);
    }

    private void showCatchToaster(List<CatchDollInfo> list) {
        if (!CollectionUtils.isNullOrEmpty(list)) {
            for (CatchDollInfo catchDollInfo : list) {
                // Catches in the room of GameActivity.sDmId are skipped, so the player gets no
                // toast for their own room.
                if (catchDollInfo.getDmId() != GameActivity.sDmId) {
                    UserInfoEntity userInfo = catchDollInfo.getUserInfo();
                    if (userInfo != null) {
                        ToastHelper.showUserCatch(getApplicationContext(), userInfo);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Pending syncs are removed so the handler does not call a destroyed service.
        mHandler.removeMessages(MSG_SYNC_DATA);
        super.onDestroy();
    }
}
