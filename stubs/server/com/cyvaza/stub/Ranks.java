/*
 * Stand-in servers (test code): rankings of the stand-in HTTP API, counted from the dolls caught
 * in the stand-in's games: "day" (today), "week" (last seven days), "all", or one doll.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ranks {

    private Ranks() {
    }

    static int since(String type) {
        int now = StubState.now();
        if ("day".equals(type)) {
            return (int) java.time.LocalDate.now(StubState.ZONE).atStartOfDay(StubState.ZONE).toEpochSecond();
        } else if ("week".equals(type)) {
            return now - 7 * 86400;
        } else if ("all".equals(type) || type == null || type.isEmpty()) {
            return 0;
        }
        throw ApiError.param("type");
    }

    /** uId -> {count, last catch time}, most catches first. */
    static List<int[]> rank(StubState s, String type, int dollId) {
        int since = since(type);
        Map<Integer, int[]> counts = new LinkedHashMap<>();
        synchronized (s) {
            for (StubState.Game g : s.games.values()) {
                if (g.result != 1 || g.stopTime < since || (dollId > 0 && g.dollId != dollId)) continue;
                int[] c = counts.get(g.uId);
                if (c == null) counts.put(g.uId, c = new int[]{g.uId, 0, 0});
                c[1]++;
                c[2] = Math.max(c[2], g.stopTime);
            }
        }
        List<int[]> list = new ArrayList<>(counts.values());
        list.sort((a, b) -> a[1] != b[1] ? b[1] - a[1] : a[2] - b[2]);
        return list;
    }

    /** The user's catches in the ranking's period: what the ranking's own row shows as "抓中N只". */
    static int catches(StubState s, StubState.User u, String type) {
        for (int[] c : rank(s, type, 0)) {
            if (c[0] == u.uId) return c[1];
        }
        return 0;
    }

    static int place(StubState s, StubState.User u, String type) {
        List<int[]> list = rank(s, type, 0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i)[0] == u.uId) return i + 1;
        }
        return 0;
    }

    static List<JsonObject> entries(StubState s, String type, int dollId) {
        List<JsonObject> out = new ArrayList<>();
        List<int[]> list = rank(s, type, dollId);
        for (int i = 0; i < list.size(); i++) {
            int[] c = list.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("uId", c[0]);
            o.addProperty("num", c[1]);
            o.addProperty("lastTime", c[2]);
            o.addProperty("sortNum", i + 1);
            o.addProperty("crawlNum", c[1]); // the row shows it as "抓中N只", the dolls caught in the period
            o.add("userInfo", Views.shortUser(s.user(c[0])));
            out.add(o);
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
