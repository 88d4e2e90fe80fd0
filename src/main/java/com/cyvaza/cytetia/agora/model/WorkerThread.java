package com.cyvaza.cytetia.agora.model;

import android.content.Context;
import android.text.TextUtils;

import com.cyvaza.cytetia.core.sp.InstallSp;

import io.agora.rtc.RtcEngine;

import timber.log.Timber;

/**
 * Owns the app's single video engine, made on first use with the app id kept in InstallSp, and the
 * config and event handler of its session. The engine's calls return at once and it reports back
 * through the event handler. exit destroys the engine; App hands out a new worker afterwards.
 */
public class WorkerThread {

    private static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    private final Context mContext;
    private final EngineConfig mEngineConfig;
    private final MyEngineEventHandler mEngineEventHandler;
    private RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        mContext = context.getApplicationContext();
        mEngineConfig = new EngineConfig();
        mEngineEventHandler = new MyEngineEventHandler(mEngineConfig);
    }

    private synchronized RtcEngine ensureRtcEngineReady() {
        if (mRtcEngine == null) {
            String appId = InstallSp.getInstance().getAgora();
            if (TextUtils.isEmpty(appId)) {
                throw new RuntimeException("NEED TO use your App ID");
            }
            try {
                mRtcEngine = RtcEngine.create(mContext, appId, mEngineEventHandler.mRtcEventHandler);
            } catch (Exception e) {
                Timber.e(e.toString());
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + e.toString());
            }
            mRtcEngine.setChannelProfile(CHANNEL_PROFILE_LIVE_BROADCASTING);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    public final void joinChannel(String channelKey, String channel, int uid) {
        ensureRtcEngineReady().joinChannel(channelKey, channel, "", uid);
        mEngineConfig.mChannel = channel;
        Timber.d("joinChannel " + channel + " " + uid);
    }

    public final void leaveChannel(String channel) {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
        mEngineConfig.reset();
        Timber.d("leaveChannel " + channel);
    }

    public final void configEngine(int cRole, int vProfile, String encryptionKey, String encryptionMode) {
        RtcEngine rtcEngine = ensureRtcEngineReady();
        mEngineConfig.mClientRole = cRole;
        mEngineConfig.mVideoProfile = vProfile;

        if (!TextUtils.isEmpty(encryptionKey)) {
            rtcEngine.setEncryptionSecret(encryptionKey);
            if (!TextUtils.isEmpty(encryptionMode)) {
                rtcEngine.setEncryptionMode(encryptionMode);
            }
        }
        rtcEngine.setVideoProfile(vProfile, true);
        rtcEngine.setClientRole(cRole);
        Timber.d("configEngine " + cRole + " " + vProfile);
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return ensureRtcEngineReady();
    }

    public final synchronized void exit() {
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
            RtcEngine.destroy();
            mRtcEngine = null;
        }
        mEngineConfig.reset();
    }
}
