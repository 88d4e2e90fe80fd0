/*
 * Stand-in servers (test code): GameApi's endpoints of the stand-in HTTP API: the machines (rooms)
 * with their dolls, state and socket address, the video room, tickets, the start of a game
 * (charging the room's price or using a ticket, then telling the game socket stand-in), the
 * result, its share info, the video release and the cancel report.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class GameHandler {

    private GameHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        StubHttp.Api list = r -> {
            List<Integer> ids = r.intList("dmIdList");
            JsonArray items = new JsonArray();
            StubState.User viewer = r.userOrNull();
            synchronized (s) {
                for (StubState.Room room : s.rooms.values()) {
                    if (ids.isEmpty() || ids.contains(room.dmId)) items.add(Views.machine(s, room, viewer));
                }
            }
            return Views.list(items);
        };
        http.route("game/list", list);
        http.route("game/list/status", list);
        http.route("game/machine/info", r -> {
            StubState.Room room = room(r, s);
            synchronized (s) {
                return Views.machine(s, room, r.userOrNull());
            }
        });
        http.route("game/video/room", r -> {
            r.user();
            return Views.room(s, room(r, s));
        });
        http.route("game/ticket/list", r -> {
            StubState.User u = r.user();
            StubState.Room room = room(r, s);
            JsonArray items = new JsonArray();
            synchronized (s) {
                for (StubState.Ticket t : u.tickets) {
                    if (t.status != 1 && t.moneyReal >= room.price()) items.add(Views.ticket(t, u.uId));
                }
            }
            return Views.list(items);
        });
        http.route("game/start", r -> {
            StubState.User u = r.user();
            StubState.Room room = room(r, s);
            int dollId = r.needInt("dollId");
            int moneyReal = r.needInt("moneyReal");
            long tkrId = r.num("tkrId", 0);
            StubState.Game game;
            synchronized (s) {
                if (dollId != room.dollId || moneyReal != room.price()) throw new ApiError(ApiError.PARAM, "参数错误: 价格不符");
                if (room.status == 0) throw new ApiError(300105, "机器维护中");
                if (room.current != null) throw new ApiError(300106, "有用户正在抓取");
                StubState.Ticket ticket = null;
                if (tkrId > 0) {
                    for (StubState.Ticket t : u.tickets) {
                        if (t.tkrId == tkrId && t.status != 1 && t.moneyReal >= room.price()) ticket = t;
                    }
                    if (ticket == null) throw new ApiError(300101, "抓取使用方式有误");
                } else if (u.money < room.price()) {
                    throw new ApiError(300107, "金币余额不足");
                }
                game = s.newGame(u, room, room.price());
                if (ticket != null) {
                    ticket.status = 1;
                    game.tkrId = ticket.tkrId;
                } else {
                    s.addMoney(u, -room.price(), 2, "游戏消费: " + s.doll(room.dollId).get("name").getAsString());
                    r.accountChanged();
                }
                room.current = game;
                r.statChanged();
            }
            StubState.GameListener listener = s.gameListener;
            if (listener != null) listener.gameStarted(room, game);
            JsonObject o = new JsonObject();
            o.addProperty("dcrId", game.dcrId);
            return o;
        });
        http.route("game/result", r -> {
            StubState.Game g = ownGame(r, s);
            JsonObject o = new JsonObject();
            o.addProperty("dcrId", g.dcrId);
            o.addProperty("result", g.result < 0 ? 1 : (g.result == 1 ? 3 : 4));
            o.addProperty("money", s.user(g.uId).money);
            return o;
        });
        http.route("game/doll/share", r -> {
            StubState.Game g = ownGame(r, s);
            JsonObject share = s.catalogue.getAsJsonObject("share");
            String text = g.result == 1 ? r.user().nickName + " caught " + s.doll(g.dollId).get("name").getAsString() + "!"
                    : share.get("text").getAsString();
            return Views.shareAll(Views.shareInfo(s, share.get("title").getAsString(), text, g.videoUrl));
        });
        http.route("game/video/release", r -> {
            StubState.Game g = ownGame(r, s);
            String videoKey = r.needStr("videoKey");
            synchronized (s) {
                g.videoUrl = StubState.HOST + "/cos/" + s.catalogue.getAsJsonObject("upload").get("bucketName").getAsString() + "/" + videoKey;
                if (r.has("imageKey")) {
                    g.videoImageUrl = StubState.HOST + "/cos/" + s.catalogue.getAsJsonObject("upload").get("bucketName").getAsString() + "/" + r.str("imageKey");
                }
                g.videoSize = (int) r.num("videoSize", 0);
                g.videoTime = (int) r.num("videoTime", 0);
            }
            return null;
        });
        http.route("game/restart/cancel", r -> {
            ownGame(r, s);
            return null;
        });
    }

    static StubState.Room room(Req r, StubState s) {
        StubState.Room room = s.room(r.needInt("dmId"));
        if (room == null) throw new ApiError(300102, "机器离线");
        return room;
    }

    static StubState.Game ownGame(Req r, StubState s) {
        StubState.User u = r.user();
        int dcrId = r.needInt("dcrId");
        synchronized (s) {
            StubState.Game g = s.games.get(dcrId);
            if (g == null || g.uId != u.uId) throw new ApiError(ApiError.NOT_FOUND, "游戏记录不存在");
            return g;
        }
    }
}
