/*
 * Stand-in servers (test code): the stand-in of the game's socket server. One listening port on
 * 127.0.0.1 per room (the HTTP stand-in hands it out as the room's SocketIpEntity). It speaks what
 * SocketClient and SocketBinder speak: one JSON object a line; commands {CMD, DATA} in
 * (AUTH with the token of an HTTP stand-in session, ping, statusGame, statusRoom, sendMsg,
 * gameDirection, catchPress), results {errcode, errmsg, data:{type, ...}} out (newUser, leaveUser,
 * statusRoom, statusGame, machineStatus, changePlayer, startGame, stopGame, giftGame, newMsg) and
 * the SocketErrorCode codes; timeOut is in milliseconds, as GameActivity reads it. A game is
 * started by the HTTP stand-in's game/start (which charges the room's price); only its player may move and catch; a game not caught within the room's game time
 * is caught for the player. The result is the state's: StubState.setNextCatch, or by default a
 * catch on every second game of a room. Each room's machine cameras broadcast in the room's video
 * channel (io.agora.rtc.LiveChannels) while this stand-in runs.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.agora.rtc.LiveChannels;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StubSocket implements StubState.GameListener {

    static final long KICK = 800001;
    static final long AUTH_TOKEN_ERROR = 800002;
    static final long DO_NOT_AUTH_TOKEN = 800004;
    static final long OPERATE_CMD_ERROR = 800005;
    static final long SEND_MESSAGE_FAIL = 800007;

    final StubState state;
    final Map<Integer, ServerSocket> servers = new LinkedHashMap<>();
    final List<Conn> conns = new CopyOnWriteArrayList<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-socket-timer");
        t.setDaemon(true);
        return t;
    });
    volatile boolean running;

    public StubSocket(StubState state) {
        this.state = state;
    }

    public void start() throws IOException {
        running = true;
        for (final StubState.Room room : state.rooms.values()) {
            final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            room.socketPort = server.getLocalPort();
            servers.put(room.dmId, server);
            Thread t = new Thread(() -> accept(room, server), "stub-socket-" + room.dmId);
            t.setDaemon(true);
            t.start();
            for (JsonElement camera : room.def.getAsJsonArray("cameras")) {
                LiveChannels.publish(room.def.get("channelName").getAsString(), camera.getAsJsonObject().get("dcaId").getAsInt());
            }
        }
        state.gameListener = this;
    }

    public void stop() {
        running = false;
        state.gameListener = null;
        LiveChannels.clear();
        for (ServerSocket server : servers.values()) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
        }
        for (Conn c : conns) c.close();
        timer.shutdownNow();
    }

    public int port(int dmId) {
        return servers.get(dmId).getLocalPort();
    }

    private void accept(StubState.Room room, ServerSocket server) {
        while (running) {
            try {
                Socket socket = server.accept();
                Conn c = new Conn(room, socket);
                conns.add(c);
                Thread t = new Thread(c::run, "stub-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- game events ----

    @Override
    public void gameStarted(StubState.Room room, StubState.Game game) {
        StubState.User player = state.user(game.uId);
        JsonObject start = data("startGame");
        start.addProperty("dcrId", game.dcrId);
        start.addProperty("timeOut", room.gameTime() * 1000);
        start.addProperty("uIdGame", game.uId);
        for (Conn c : conns) {
            if (c.room == room && c.user != null && c.user.uId == game.uId) c.send(start);
        }
        JsonObject change = data("changePlayer");
        change.addProperty("isStart", 1);
        change.addProperty("uIdGame", game.uId);
        change.add("userInfo", user(player));
        broadcast(room, change);
        broadcast(room, machineStatus(room));
        timer.schedule(() -> finish(room, game), room.gameTime() + 2, TimeUnit.SECONDS);
    }

    /** Ends the game if it is still the room's current one, and tells the room its result. */
    void finish(StubState.Room room, StubState.Game game) {
        StubState.Game done;
        synchronized (state) {
            if (room.current != game) return;
            done = state.finishGame(room);
        }
        if (done == null) return;
        // The result comes before stopGame: GameActivity takes a stop that finds no result yet as a miss.
        JsonObject gift = data("giftGame");
        gift.addProperty("result", done.result);
        gift.addProperty("dcrId", done.dcrId);
        gift.add("userInfo", user(state.user(done.uId)));
        broadcast(room, gift);
        JsonObject stop = data("stopGame");
        stop.addProperty("dcrId", done.dcrId);
        stop.addProperty("timeOut", 0);
        for (Conn c : conns) {
            if (c.room == room && c.user != null && c.user.uId == done.uId) c.send(stop);
        }
        JsonObject change = data("changePlayer");
        change.addProperty("isStart", 0);
        broadcast(room, change);
        broadcast(room, machineStatus(room));
    }

    // ---- messages ----

    static JsonObject data(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }

    static JsonObject user(StubState.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("uId", u.uId);
        o.addProperty("nickName", u.nickName);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    JsonObject machineStatus(StubState.Room room) {
        JsonObject o = data("machineStatus");
        synchronized (state) {
            o.addProperty("status", room.status == 0 ? "MAINTAIN" : (room.current != null ? "OFF" : "ON"));
        }
        return o;
    }

    JsonObject gameStatus(StubState.Room room, StubState.User viewer) {
        JsonObject o = data("statusGame");
        synchronized (state) {
            StubState.Game g = room.current;
            o.addProperty("status", room.status == 0 ? "MAINTAIN" : (g != null ? "OFF" : "ON"));
            o.addProperty("uIdGame", g == null ? 0 : g.uId);
            o.addProperty("isSelf", g != null && viewer != null && g.uId == viewer.uId ? 1 : 0);
            o.addProperty("dcrId", g == null ? 0 : g.dcrId);
            int left = g == null || g.endless ? 0 : Math.max(0, g.startTime + room.gameTime() - StubState.now());
            o.addProperty("timeOut", left * 1000);
        }
        return o;
    }

    JsonObject roomStatus(StubState.Room room) {
        JsonObject o = data("statusRoom");
        JsonArray list = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (Conn c : conns) {
            if (c.room == room && c.user != null && !seen.contains(c.user.uId)) {
                seen.add(c.user.uId);
                list.add(user(c.user));
            }
        }
        o.addProperty("num", list.size());
        o.add("list", list);
        return o;
    }

    void broadcast(StubState.Room room, JsonObject data) {
        for (Conn c : conns) {
            if (c.room == room && c.user != null) c.send(data);
        }
    }

    /** Users in a room's socket now (for tests). */
    public int onlookers(int dmId) {
        return roomStatus(state.room(dmId)).get("num").getAsInt();
    }

    class Conn {
        final StubState.Room room;
        final Socket socket;
        PrintWriter out;
        volatile StubState.User user;

        Conn(StubState.Room room, Socket socket) {
            this.room = room;
            this.socket = socket;
        }

        void run() {
            try {
                out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty()) handle(line);
                }
            } catch (IOException ignored) {
            } finally {
                close();
                conns.remove(this);
                StubState.User u = user;
                if (u != null) {
                    boolean still = false;
                    for (Conn c : conns) {
                        if (c.room == room && c.user != null && c.user.uId == u.uId) still = true;
                    }
                    if (!still) {
                        JsonObject leave = data("leaveUser");
                        leave.addProperty("uid", u.uId);
                        leave.addProperty("uId", u.uId);
                        leave.addProperty("content", u.nickName + " 离开了房间");
                        broadcast(room, leave);
                    }
                }
            }
        }

        void handle(String line) {
            JsonObject cmd;
            try {
                cmd = JsonParser.parseString(line).getAsJsonObject();
            } catch (RuntimeException e) {
                error(OPERATE_CMD_ERROR, "不合法操作指令");
                return;
            }
            String name = cmd.has("CMD") ? cmd.get("CMD").getAsString() : "";
            JsonObject data = cmd.has("DATA") && cmd.get("DATA").isJsonObject() ? cmd.getAsJsonObject("DATA") : new JsonObject();
            if ("AUTH".equals(name)) {
                StubState.User u = state.userByToken(str(data, "token"));
                if (u == null) {
                    error(AUTH_TOKEN_ERROR, "身份验证失败");
                    return;
                }
                boolean first = user == null;
                user = u;
                if (first) {
                    JsonObject enter = data("newUser");
                    enter.add("userInfo", user(u));
                    enter.addProperty("content", u.nickName + " 进入了房间");
                    broadcast(room, enter);
                }
                return;
            }
            if (user == null) {
                error(DO_NOT_AUTH_TOKEN, "请验证身份");
                return;
            }
            switch (name) {
                case "ping":
                    send(data("ping"));
                    break;
                case "statusGame":
                    send(gameStatus(room, user));
                    break;
                case "statusRoom":
                    send(roomStatus(room));
                    break;
                case "sendMsg": {
                    String content = str(data, "content").trim();
                    if (content.isEmpty()) {
                        error(SEND_MESSAGE_FAIL, "发送弹幕失败");
                        return;
                    }
                    JsonObject msg = data("newMsg");
                    msg.addProperty("uIdSend", user.uId);
                    msg.addProperty("sendName", user.nickName);
                    msg.addProperty("content", content);
                    // Not back to the sender: GameActivity shows a sent comment itself at once.
                    for (Conn c : conns) {
                        if (c.room == room && c.user != null && c.user.uId != user.uId) c.send(msg);
                    }
                    break;
                }
                case "gameDirection": {
                    String dir = str(data, "direction");
                    String status = str(data, "status");
                    StubState.Game g = ownGame();
                    if (g == null || !dir.matches("BEFORE|REAR|LEFT|RIGHT") || !status.matches("ON|OFF")) {
                        error(OPERATE_CMD_ERROR, "不合法操作指令");
                        return;
                    }
                    synchronized (state) {
                        g.moves.add(dir + ":" + status);
                    }
                    break;
                }
                case "catchPress": {
                    StubState.Game g = ownGame();
                    if (g == null) {
                        error(OPERATE_CMD_ERROR, "不合法操作指令");
                        return;
                    }
                    finish(room, g);
                    break;
                }
                default:
                    error(OPERATE_CMD_ERROR, "不合法操作指令");
            }
        }

        StubState.Game ownGame() {
            synchronized (state) {
                StubState.Game g = room.current;
                return g != null && !g.endless && g.uId == user.uId ? g : null;
            }
        }

        void error(long code, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("errcode", code);
            o.addProperty("errmsg", message);
            write(o);
        }

        void send(JsonObject data) {
            JsonObject o = new JsonObject();
            o.addProperty("errcode", 0);
            o.addProperty("errmsg", "");
            o.add("data", data);
            write(o);
        }

        synchronized void write(JsonObject o) {
            if (out != null) out.println(o.toString());
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
