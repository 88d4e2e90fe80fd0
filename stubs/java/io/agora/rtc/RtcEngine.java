/*
 * Stand-in for the live video service's engine (io.agora.rtc), for this build only. There is no
 * network and no video: joinChannel enters a channel of the in-process LiveChannels list and
 * answers onJoinChannelSuccess, then onUserJoined and onFirstRemoteVideoDecoded (544 x 960) for
 * every broadcaster published there; broadcasters published or unpublished later are reported the
 * same way, with onUserOffline for a departure. leaveChannel ends this. The handler hears
 * everything on the main thread. Settings calls are kept so they can be read back; effects are not
 * played.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works without any network: the token and optionalInfo go unused, and remote users come only from
 * LiveChannels, with fixed 544 x 960 frames and elapsed 0. Handler callbacks are posted to the
 * main thread, whereas the real SDK calls its handler on its own threads.
 */
public class RtcEngine {

    private static final int VIDEO_WIDTH = 544;
    private static final int VIDEO_HEIGHT = 960;

    private static RtcEngine sInstance;

    private final Context mContext;
    private final String mAppId;
    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The device's one audio output, which a singleton of the app may hold longer than an engine. */
    private static final EffectManager sEffectManager = new EffectManager();

    private String mChannel;
    private int mUid;
    private int mChannelProfile;
    private int mClientRole;
    private int mVideoProfile;
    private int mAudioProfile;
    private int mAudioScenario;
    private boolean mVideoEnabled;
    private boolean mLocalVideoEnabled = true;
    private boolean mLocalVideoMuted;
    private String mEncryptionSecret;
    private String mEncryptionMode;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        mContext = context;
        mAppId = appId;
        mHandler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("context and appId are needed");
        }
        if (sInstance != null && sInstance.mContext != context.getApplicationContext()) {
            // One engine per process: an engine left from an earlier application is gone with it.
            LiveChannels.unregister(sInstance);
            sInstance = null;
        }
        if (sInstance == null) {
            sInstance = new RtcEngine(context.getApplicationContext(), appId, handler);
            LiveChannels.register(sInstance);
        }
        return sInstance;
    }

    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            LiveChannels.unregister(sInstance);
            sInstance = null;
        }
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (TextUtils.isEmpty(channelName)) {
            return -2;
        }
        final String channel;
        final List<Integer> broadcasters;
        synchronized (this) {
            if (mChannel != null) {
                return -17;
            }
            mChannel = channelName;
            mUid = optionalUid;
            channel = mChannel;
            broadcasters = LiveChannels.getBroadcasters(channel);
        }
        final int uid = optionalUid;
        post(channel, new Runnable() {
            @Override
            public void run() {
                mHandler.onJoinChannelSuccess(channel, uid, 0);
            }
        });
        for (Integer broadcaster : broadcasters) {
            onBroadcasterJoined(channel, broadcaster);
        }
        return 0;
    }

    public synchronized int leaveChannel() {
        mChannel = null;
        sEffectManager.stopAllEffects();
        return 0;
    }

    public synchronized String getChannel() {
        return mChannel;
    }

    public synchronized int getUid() {
        return mUid;
    }

    public String getAppId() {
        return mAppId;
    }

    public int setChannelProfile(int profile) {
        mChannelProfile = profile;
        return 0;
    }

    public int getChannelProfile() {
        return mChannelProfile;
    }

    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int getClientRole() {
        return mClientRole;
    }

    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    public boolean isVideoEnabled() {
        return mVideoEnabled;
    }

    /**
     * swapWidthAndHeight is ignored here, while the real engine swaps the profile's width and
     * height when it is true.
     */
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        mVideoProfile = profile;
        return 0;
    }

    public int getVideoProfile() {
        return mVideoProfile;
    }

    public int setAudioProfile(int profile, int scenario) {
        mAudioProfile = profile;
        mAudioScenario = scenario;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        mLocalVideoEnabled = enabled;
        return 0;
    }

    public boolean isLocalVideoEnabled() {
        return mLocalVideoEnabled;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public boolean isLocalVideoMuted() {
        return mLocalVideoMuted;
    }

    /**
     * The secret is only stored and nothing is encrypted, unlike the real engine, which encrypts
     * the stream with it.
     */
    public int setEncryptionSecret(String secret) {
        mEncryptionSecret = secret;
        return 0;
    }

    public int setEncryptionMode(String encryptionMode) {
        mEncryptionMode = encryptionMode;
        return 0;
    }

    public String getEncryptionMode() {
        return mEncryptionMode;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return sEffectManager;
    }

    public Map<Integer, String> getPlayingEffects() {
        return sEffectManager.playing();
    }

    void onBroadcasterJoined(final String channel, final int uid) {
        post(channel, new Runnable() {
            @Override
            public void run() {
                mHandler.onUserJoined(uid, 0);
                mHandler.onFirstRemoteVideoDecoded(uid, VIDEO_WIDTH, VIDEO_HEIGHT, 0);
            }
        });
    }

    void onBroadcasterLeft(final String channel, final int uid) {
        post(channel, new Runnable() {
            @Override
            public void run() {
                mHandler.onUserOffline(uid, 0);
            }
        });
    }

    /**
     * Runs the callback on the main thread while this engine is still in that channel.
     */
    private void post(final String channel, final Runnable callback) {
        if (mHandler == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (RtcEngine.this) {
                    if (!TextUtils.equals(channel, mChannel)) {
                        return;
                    }
                }
                callback.run();
            }
        });
    }

    private static class EffectManager implements IAudioEffectManager {

        private final Map<Integer, String> mPlaying = new LinkedHashMap<>();

        @Override
        public synchronized int playEffect(int soundId, String filePath, boolean loop, double pitch, double pan, double gain) {
            if (TextUtils.isEmpty(filePath)) {
                return -2;
            }
            // Only the id and path are recorded: no sound plays, and loop, pitch, pan and gain are
            // ignored, whereas the real manager plays the file.
            mPlaying.put(soundId, filePath);
            return 0;
        }

        @Override
        public synchronized int stopEffect(int soundId) {
            mPlaying.remove(soundId);
            return 0;
        }

        @Override
        public synchronized int stopAllEffects() {
            mPlaying.clear();
            return 0;
        }

        synchronized Map<Integer, String> playing() {
            return new LinkedHashMap<>(mPlaying);
        }
    }
}
