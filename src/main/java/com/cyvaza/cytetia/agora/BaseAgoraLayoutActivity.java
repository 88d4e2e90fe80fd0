package com.cyvaza.cytetia.agora;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.agora.model.EngineConfig;
import com.cyvaza.cytetia.agora.model.MyEngineEventHandler;
import com.cyvaza.cytetia.agora.model.WorkerThread;
import com.cyvaza.cytetia.common.base.BaseLayoutActivity;

import io.agora.rtc.RtcEngine;

/**
 * Standard screen layout with access to the app's video engine worker, its session config, its
 * event handler and the engine itself.
 */
public abstract class BaseAgoraLayoutActivity extends BaseLayoutActivity {

    protected final WorkerThread worker() {
        return App.getApp().getWorkerThread();
    }

    protected final EngineConfig config() {
        return worker().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }
}
