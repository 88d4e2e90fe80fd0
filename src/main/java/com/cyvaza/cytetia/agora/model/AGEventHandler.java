package com.cyvaza.cytetia.agora.model;

/**
 * Engine callbacks a screen receives once it is added to MyEngineEventHandler; they can arrive off
 * the main thread.
 */
public interface AGEventHandler {

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);
}
