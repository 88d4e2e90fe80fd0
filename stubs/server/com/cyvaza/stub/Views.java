/*
 * Stand-in servers (test code): the JSON shapes the app's entity classes parse, built from the
 * stand-in's state (field names as the entities' getters: getFooBar -> "fooBar").
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Views {

    static final int PAGE = 10;

    private Views() {
    }

    /** One page of items from the cursor "next" (an index); next is "" on the last page. */
    static JsonObject page(List<? extends JsonElement> items, String next) {
        int from = 0;
        try {
            from = next == null || next.isEmpty() ? 0 : Integer.parseInt(next);
        } catch (NumberFormatException e) {
            throw ApiError.param("next");
        }
        JsonArray list = new JsonArray();
        for (int i = from; i < items.size() && i < from + PAGE; i++) list.add(items.get(i));
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("next", from + PAGE < items.size() ? String.valueOf(from + PAGE) : "");
        o.addProperty("totalNum", items.size());
        return o;
    }

    static JsonObject list(JsonArray list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("next", "");
        o.addProperty("totalNum", list.size());
        return o;
    }

    static JsonObject user(StubState s, StubState.User u, StubState.User viewer) {
        JsonObject o = shortUser(u);
        o.addProperty("idNum", u.idNum);
        o.addProperty("gender", u.gender);
        o.addProperty("birthDayString", u.birthDayString);
        o.addProperty("inviteCode", u.inviteCode);
        if (viewer != null && viewer.uId == u.uId) {
            JsonObject ext = new JsonObject();
            ext.addProperty("mobile", u.mobile);
            ext.addProperty("regType", u.regType);
            o.add("ext", ext);
            o.addProperty("money", u.money);
        }
        o.addProperty("isFollow", viewer != null && viewer.follows.contains(u.uId) ? 1 : 0);
        o.add("stat", stat(s, u));
        return o;
    }

    static JsonObject shortUser(StubState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uId", u.uId);
        o.addProperty("uid", u.uId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.avatar);
        o.addProperty("idNum", u.idNum);
        return o;
    }

    static JsonObject stat(StubState s, StubState.User u) {
        int crawl = 0;
        int success = 0;
        for (StubState.Game g : s.gamesOf(u.uId)) {
            crawl++;
            if (g.result == 1) success++;
        }
        int fans = 0;
        for (StubState.User other : s.users.values()) {
            if (other.follows.contains(u.uId)) fans++;
        }
        int usable = 0;
        for (StubState.Ticket t : u.tickets) {
            if (t.status != 1) usable++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("followNum", u.follows.size());
        o.addProperty("fansNum", fans);
        o.addProperty("crawlNum", crawl);
        o.addProperty("crawlSuccessNum", success);
        o.addProperty("ticketNum", usable);
        o.addProperty("lastNum", streak(u));
        o.addProperty("lastTime", u.checkins.isEmpty() ? 0 : StubState.now());
        o.addProperty("sortCrawlNum", Ranks.catches(s, u, "all"));
        o.addProperty("sortCrawlWeek", Ranks.catches(s, u, "week"));
        o.addProperty("sortCrawlDay", Ranks.catches(s, u, "day"));
        o.addProperty("sortWeekNum", Ranks.place(s, u, "week"));
        o.addProperty("sortDayNum", Ranks.place(s, u, "day"));
        o.addProperty("sortNum", Ranks.place(s, u, "all"));
        return o;
    }

    static int streak(StubState.User u) {
        int n = 0;
        java.time.LocalDate d = java.time.LocalDate.now(StubState.ZONE);
        if (!u.checkins.contains(d.toString())) d = d.minusDays(1);
        while (u.checkins.contains(d.toString())) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    static JsonObject machine(StubState s, StubState.Room r, StubState.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("dmId", r.dmId);
        o.addProperty("dollId", r.dollId);
        o.addProperty("isOnline", r.status == 1 ? 1 : 0);
        o.addProperty("isEnable", r.status == 1 ? 1 : 0);
        o.addProperty("status", r.status == 0 ? 0 : (r.current != null ? 2 : 1));
        o.addProperty("gameTime", r.gameTime());
        o.addProperty("firstTime", StubState.now());
        JsonArray cams = new JsonArray();
        for (JsonElement c : r.def.getAsJsonArray("cameras")) cams.add(c.deepCopy());
        o.add("dcaIdLists", cams);
        if (cams.size() > 0) o.addProperty("dcaIda", cams.get(0).getAsJsonObject().get("dcaId").getAsInt());
        if (cams.size() > 1) o.addProperty("dcaIdb", cams.get(1).getAsJsonObject().get("dcaId").getAsInt());
        JsonObject socket = new JsonObject();
        socket.addProperty("host", "127.0.0.1");
        socket.addProperty("port", r.socketPort);
        o.add("socket", socket);
        o.add("dollInfo", s.dollInfo(r.dollId));
        if (r.current != null) o.addProperty("uId", r.current.uId);
        return o;
    }

    static JsonObject room(StubState s, StubState.Room r) {
        JsonArray cams = r.def.getAsJsonArray("cameras");
        JsonObject o = new JsonObject();
        o.addProperty("dcaId", cams.get(0).getAsJsonObject().get("dcaId").getAsInt());
        o.addProperty("appId", "stub-agora-app");
        o.addProperty("channelName", r.def.get("channelName").getAsString());
        o.addProperty("channelKey", "stub-channel-key-" + r.dmId);
        o.addProperty("encryMode", "");
        o.addProperty("encryKey", "");
        o.addProperty("profileInt", 30);
        o.addProperty("profile", 30);
        o.addProperty("videoKey", "video-" + r.dmId);
        return o;
    }

    /** A won doll (a caught game) as WawaEntity. */
    static JsonObject wawa(StubState s, StubState.Game g) {
        JsonObject o = new JsonObject();
        o.addProperty("dcrId", g.dcrId);
        o.addProperty("dmId", g.dmId);
        o.addProperty("dollId", g.dollId);
        o.addProperty("uId", g.uId);
        o.addProperty("dcrCode", g.dcrCode);
        o.addProperty("firstTime", g.stopTime);
        o.addProperty("videoUrl", g.videoUrl);
        o.addProperty("videoImageUrl", g.videoImageUrl);
        o.addProperty("videoSize", g.videoSize);
        o.addProperty("videoTime", g.videoTime);
        o.addProperty("withType", g.withType);
        o.addProperty("withTime", g.withTime);
        o.addProperty("maxDayNum", g.maxDayNum);
        o.addProperty("currDayNum", Math.min(g.maxDayNum, (StubState.now() - g.stopTime) / 86400));
        o.addProperty("extMoney", s.doll(g.dollId).get("exchangeMoney").getAsInt());
        o.addProperty("desc", s.doll(g.dollId).get("desc").getAsString());
        o.add("dollInfo", s.dollInfo(g.dollId));
        JsonObject express = new JsonObject();
        express.addProperty("status", g.expressStatus);
        express.addProperty("expressName", g.expressStatus >= 2 ? "Stub Express" : "");
        express.addProperty("expressCode", g.expressStatus >= 2 ? "SE" + g.dcrId : "");
        express.addProperty("timeApply", g.timeApply);
        express.addProperty("timeShip", 0);
        express.addProperty("timeFinish", 0);
        o.add("expressStatus", express);
        return o;
    }

    static JsonObject record(StubState s, StubState.Game g) {
        JsonObject o = new JsonObject();
        o.addProperty("dcrId", g.dcrId);
        o.addProperty("dmId", g.dmId);
        o.addProperty("dollId", g.dollId);
        o.addProperty("uId", g.uId);
        o.addProperty("dcrCode", g.dcrCode);
        o.addProperty("moneyReal", g.moneyReal);
        o.addProperty("result", Math.max(0, g.result));
        o.addProperty("stopTime", g.stopTime);
        o.addProperty("firstTime", g.firstTime);
        o.addProperty("videoUrl", g.videoUrl);
        o.addProperty("videoImageUrl", g.videoImageUrl);
        o.addProperty("videoSize", g.videoSize);
        o.addProperty("videoTime", g.videoTime);
        o.addProperty("isAppeal", g.isAppeal);
        o.addProperty("maxDayNum", g.maxDayNum);
        o.addProperty("currDayNum", 0);
        o.addProperty("withTime", g.withTime);
        o.addProperty("withType", g.withType);
        o.add("dollInfo", s.dollInfo(g.dollId));
        o.add("userInfo", shortUser(s.user(g.uId)));
        return o;
    }

    static JsonObject address(StubState.Address a) {
        JsonObject o = new JsonObject();
        o.addProperty("uadsId", a.uadsId);
        o.addProperty("name", a.name);
        o.addProperty("phone", a.phone);
        o.addProperty("address", a.address);
        o.addProperty("province", a.province);
        o.addProperty("city", a.city);
        o.addProperty("county", a.county);
        o.addProperty("provinceName", areaName(a.province));
        o.addProperty("cityName", areaName(a.city));
        o.addProperty("countyName", areaName(a.county));
        o.addProperty("isDefault", a.isDefault);
        return o;
    }

    private static Map<String, String> sAreaNames;

    /** The name of an area id the app sends, from the app's own area data (its city.json asset). */
    static synchronized String areaName(String id) {
        if (sAreaNames == null) {
            sAreaNames = new HashMap<>();
            File f = new File("src/main/assets/city.json");
            if (!f.exists()) f = new File(System.getProperty("user.dir"), "../src/main/assets/city.json");
            try {
                addAreas(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sAreaNames.containsKey(id) ? sAreaNames.get(id) : id;
    }

    private static void addAreas(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement child : e.getAsJsonArray()) addAreas(child);
        } else if (e.isJsonObject()) {
            JsonObject area = e.getAsJsonObject();
            if (area.has("areaId")) sAreaNames.put(area.get("areaId").getAsString(), area.get("areaName").getAsString());
            for (String key : new String[]{"cities", "counties"}) {
                if (area.has(key)) addAreas(area.get(key));
            }
        }
    }

    static JsonObject ticket(StubState.Ticket t, int uId) {
        JsonObject o = new JsonObject();
        o.addProperty("tkrId", t.tkrId);
        o.addProperty("tkrCode", "T" + (100000 + t.tkrId));
        o.addProperty("uId", uId);
        o.addProperty("name", t.name);
        o.addProperty("image", StubState.HOST + "/static/ticket.png");
        o.addProperty("moneyReal", t.moneyReal);
        o.addProperty("status", t.status);
        o.addProperty("startTime", t.startTime);
        o.addProperty("stopTime", t.stopTime);
        return o;
    }

    static JsonObject shareInfo(StubState s, String title, String text, String url) {
        JsonObject share = s.catalogue.getAsJsonObject("share");
        JsonObject invite = s.catalogue.getAsJsonObject("invite");
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("text", text);
        o.addProperty("url", url);
        o.addProperty("image", StubState.url(share.get("image").getAsString()));
        o.addProperty("expireTime", StubState.now() + invite.get("expireSeconds").getAsInt());
        return o;
    }

    /** ShareUserEntity: the same share info for every platform. */
    static JsonObject shareAll(JsonObject info) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"qq", "weChat", "weiBo", "qZone", "weChatCircle", "more"}) {
            o.add(key, info.deepCopy());
        }
        return o;
    }
}
