/*
 * Stand-in servers (test code): DollApi's endpoints of the stand-in HTTP API: a doll's info, its
 * recent catches and catch ranking, the day/week/all rankings and their share text.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class DollHandler {

    private DollHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("doll/info", r -> {
            int dollId = dollId(r, s);
            return s.dollInfo(dollId);
        });
        http.route("doll/recent", r -> {
            int dollId = dollId(r, s);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (StubState.Game g : s.games.values()) {
                    if (g.dollId == dollId && g.result == 1) {
                        JsonObject o = Views.record(s, g);
                        list.add(o);
                    }
                }
            }
            JsonArray newest = new JsonArray();
            for (int i = list.size() - 1; i >= 0 && newest.size() < Views.PAGE; i--) newest.add(list.get(i));
            return Views.list(newest);
        });
        http.route("doll/ranking", r -> {
            int dollId = dollId(r, s);
            return Views.list(Ranks.array(Ranks.entries(s, "all", dollId)));
        });
        http.route("ranking/list", r -> {
            r.user();
            return Views.page(Ranks.entries(s, r.str("type"), 0), r.str("next"));
        });
        http.route("ranking/share", r -> {
            StubState.User u = r.user();
            int place = Ranks.place(s, u, "all");
            String text = place > 0 ? u.nickName + " is number " + place + " in the claw-machine ranking!"
                    : s.catalogue.getAsJsonObject("share").get("text").getAsString();
            return Views.shareAll(Views.shareInfo(s, s.catalogue.getAsJsonObject("share").get("title").getAsString(),
                    text, StubState.HOST + "/page/invite"));
        });
    }

    static int dollId(Req r, StubState s) {
        int dollId = r.needInt("dollId");
        if (s.doll(dollId) == null) throw new ApiError(ApiError.NOT_FOUND, "娃娃不存在");
        return dollId;
    }
}
