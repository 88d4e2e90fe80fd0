package com.cyvaza.cytetia.agora.model;

/**
 * Settings of the engine's current session: the role and video profile from configEngine, and the
 * uid and channel of the join.
 */
public class EngineConfig {

    public int mClientRole;

    public int mVideoProfile;

    public int mUid;

    public String mChannel;

    public void reset() {
        mChannel = null;
    }
}
