/*
 * Part of the live video stand-in (io.agora.rtc), for this build only: the in-process list of
 * channels and the remote broadcasters (machine cameras) in each. A stand-in server or a test
 * publishes a broadcaster's uid in a channel; engines in that channel then hear onUserJoined and
 * onFirstRemoteVideoDecoded for it, and onUserOffline when it is unpublished.
 */
package io.agora.rtc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LiveChannels {

    private static final Map<String, Set<Integer>> sBroadcasters = new LinkedHashMap<>();
    private static final List<RtcEngine> sEngines = new ArrayList<>();

    private LiveChannels() {
    }

    public static void publish(String channel, int uid) {
        List<RtcEngine> engines;
        synchronized (LiveChannels.class) {
            Set<Integer> uids = sBroadcasters.get(channel);
            if (uids == null) {
                uids = new LinkedHashSet<>();
                sBroadcasters.put(channel, uids);
            }
            if (!uids.add(uid)) {
                return;
            }
            engines = new ArrayList<>(sEngines);
        }
        for (RtcEngine engine : engines) {
            engine.onBroadcasterJoined(channel, uid);
        }
    }

    public static void unpublish(String channel, int uid) {
        List<RtcEngine> engines;
        synchronized (LiveChannels.class) {
            Set<Integer> uids = sBroadcasters.get(channel);
            if (uids == null || !uids.remove(uid)) {
                return;
            }
            engines = new ArrayList<>(sEngines);
        }
        for (RtcEngine engine : engines) {
            engine.onBroadcasterLeft(channel, uid);
        }
    }

    public static synchronized List<Integer> getBroadcasters(String channel) {
        Set<Integer> uids = sBroadcasters.get(channel);
        return uids == null ? new ArrayList<Integer>() : new ArrayList<>(uids);
    }

    public static synchronized void clear() {
        sBroadcasters.clear();
    }

    static synchronized void register(RtcEngine engine) {
        if (!sEngines.contains(engine)) {
            sEngines.add(engine);
        }
    }

    static synchronized void unregister(RtcEngine engine) {
        sEngines.remove(engine);
    }
}
