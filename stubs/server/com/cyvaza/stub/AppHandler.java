/*
 * Stand-in servers (test code): AppApi's endpoints of the stand-in HTTP API (tips, protocol
 * texts, report reasons, banners) and the update check (comm/version/check) that
 * AppCheckUpdateHelper posts, all from the catalogue.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AppHandler {

    private AppHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("self/tips/list", r -> {
            StubState.User u = r.user();
            JsonArray list = new JsonArray();
            synchronized (s) {
                // The sign-up gift tip greets an account's first session only (SignIn's accounts count as returning).
                if (u.signIns > 1) return Views.list(list);
                for (JsonElement e : s.catalogue.getAsJsonArray("tips")) {
                    if (!u.tipsRead.contains(e.getAsJsonObject().get("utpId").getAsInt())) list.add(e.deepCopy());
                }
            }
            return Views.list(list);
        });
        http.route("self/tips/report", r -> {
            StubState.User u = r.user();
            if (!r.body.has("utpIdList")) throw ApiError.param("utpIdList");
            synchronized (s) {
                u.tipsRead.addAll(r.intList("utpIdList"));
            }
            return null;
        });
        http.route("comm/system/register", r -> text(s, "register"));
        http.route("comm/system/privacy", r -> text(s, "privacy"));
        http.route("comm/report/type/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.catalogue.getAsJsonArray("reportReasons")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("text", o.get("name").getAsString());
                list.add(o);
            }
            return Views.list(list);
        });
        http.route("comm/banner/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.catalogue.getAsJsonArray("banners")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("imageUrl", StubState.url(o.get("imageUrl").getAsString()));
                list.add(o);
            }
            return Views.list(list);
        });
        http.route("comm/version/check", r -> {
            JsonObject o = s.catalogue.getAsJsonObject("update").deepCopy();
            o.addProperty("url", StubState.url(o.get("url").getAsString()));
            return o;
        });
    }

    private static JsonObject text(StubState s, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("text", s.catalogue.getAsJsonObject("texts").get(name).getAsString());
        return o;
    }
}
