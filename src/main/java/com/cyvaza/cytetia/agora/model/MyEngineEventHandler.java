package com.cyvaza.cytetia.agora.model;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import timber.log.Timber;

/**
 * Receives the engine's callbacks and hands each one to every registered AGEventHandler.
 */
public class MyEngineEventHandler {

    private final EngineConfig mConfig;
    private final ConcurrentHashMap<AGEventHandler, Integer> mEventHandlerList = new ConcurrentHashMap<>();

    public MyEngineEventHandler(EngineConfig config) {
        mConfig = config;
    }

    public void addEventHandler(AGEventHandler handler) {
        mEventHandlerList.put(handler, 0);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mEventHandlerList.remove(handler);
    }

    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Timber.d("onJoinChannelSuccess " + channel + " " + uid);
            mConfig.mUid = uid;
            Iterator<AGEventHandler> it = mEventHandlerList.keySet().iterator();
            while (it.hasNext()) {
                it.next().onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Timber.d("onFirstRemoteVideoDecoded " + uid + " " + width + " " + height);
            Iterator<AGEventHandler> it = mEventHandlerList.keySet().iterator();
            while (it.hasNext()) {
                it.next().onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Timber.d("onUserOffline " + uid + " " + reason);
            Iterator<AGEventHandler> it = mEventHandlerList.keySet().iterator();
            while (it.hasNext()) {
                it.next().onUserOffline(uid, reason);
            }
        }

        @Override
        public void onError(int err) {
            Timber.d("onError " + err);
        }
    };
}
