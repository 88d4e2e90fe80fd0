/*
 * Stand-in servers (test code): the in-memory state shared by the stand-in HTTP API and the game
 * socket stand-in: the catalogue read at start (stubs/server/catalogue.json, or the file named by
 * the system property stub.catalogue), accounts and their sessions, SMS codes, addresses,
 * follows, check-ins, messages, orders, bills, tickets, games and the dolls won. Every read
 * answers from here, so what the app sent is what it reads back.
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
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StubState {

    public static final String HOST = "https://api.example";
    static final ZoneId ZONE = ZoneId.systemDefault();

    public final JsonObject catalogue;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Game> games = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final List<Object[]> reports = new ArrayList<>();
    int nextUid = 10001;
    int nextId = 1;
    /** The SMS code every code request "sends"; tests may change it. */
    public volatile String smsCode = System.getProperty("stub.smsCode", "123456");
    /** Decides each game: null gives a catch on every second game of the room. */
    public volatile Boolean nextCatch;
    /** What the socket stand-in should be told when a room's game starts; set by StubServers. */
    volatile GameListener gameListener;
    int busyUid;

    interface GameListener {
        void gameStarted(Room room, Game game);
    }

    public StubState(File catalogueFile) throws IOException {
        String text = new String(Files.readAllBytes(catalogueFile.toPath()), StandardCharsets.UTF_8);
        catalogue = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement e : catalogue.getAsJsonArray("rooms")) {
            Room room = new Room(e.getAsJsonObject());
            rooms.put(room.dmId, room);
        }
        JsonObject busy = catalogue.getAsJsonObject("busyPlayer");
        User player = register(busy.get("mobile").getAsLong(), busy.get("password").getAsString());
        player.nickName = busy.get("nickName").getAsString();
        busyUid = player.uId;
        for (Room room : rooms.values()) {
            if (room.def.has("busy") && room.def.get("busy").getAsBoolean()) {
                setRoomBusy(room.dmId, true);
            }
        }
    }

    public static File defaultCatalogue() {
        String path = System.getProperty("stub.catalogue");
        if (path != null) return new File(path);
        File f = new File("stubs/server/catalogue.json");
        if (!f.exists()) f = new File(System.getProperty("user.dir"), "../stubs/server/catalogue.json");
        return f;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String today() {
        return LocalDate.now(ZONE).toString();
    }

    static String url(String path) {
        return path.startsWith("/") ? HOST + path : path;
    }

    synchronized int id() {
        return nextId++;
    }

    // ---- catalogue ----

    JsonObject doll(int dollId) {
        for (JsonElement e : catalogue.getAsJsonArray("dolls")) {
            if (e.getAsJsonObject().get("dollId").getAsInt() == dollId) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject dollInfo(int dollId) {
        JsonObject d = doll(dollId);
        JsonObject o = new JsonObject();
        if (d == null) return o;
        o.addProperty("dollId", dollId);
        o.addProperty("name", d.get("name").getAsString());
        o.addProperty("image", url(d.get("image").getAsString()));
        JsonArray images = new JsonArray();
        for (JsonElement i : d.getAsJsonArray("imageList")) images.add(url(i.getAsString()));
        o.add("imageList", images);
        o.addProperty("moneyReal", d.get("moneyReal").getAsInt());
        o.addProperty("exchangeMoney", d.get("exchangeMoney").getAsInt());
        o.addProperty("desc", d.get("desc").getAsString());
        return o;
    }

    int cat(String key) {
        return catalogue.get(key).getAsInt();
    }

    // ---- accounts ----

    public synchronized User register(long mobile, String password) {
        User u = new User();
        u.uId = nextUid++;
        u.idNum = String.valueOf(100000 + u.uId);
        u.mobile = mobile;
        u.password = password;
        u.nickName = "User" + u.idNum;
        u.money = cat("newUserMoney");
        u.inviteCode = "20" + u.idNum; // 8 digits, as SetInviteCodeActivity accepts
        u.firstTime = now();
        users.put(u.uId, u);
        if (u.money > 0) bill(u, 1, u.money, "注册赠送");
        JsonObject ticket = catalogue.getAsJsonObject("newUserTicket");
        if (ticket != null) addTicket(u, ticket);
        addUserMessage(u, "欢迎来到抓娃娃! Welcome!", "");
        return u;
    }

    public synchronized User userByMobile(long mobile) {
        for (User u : users.values()) {
            if (u.mobile == mobile) return u;
        }
        return null;
    }

    public synchronized User userByIdNum(String idNum) {
        for (User u : users.values()) {
            if (u.idNum.equals(idNum)) return u;
        }
        return null;
    }

    public synchronized User user(int uId) {
        return users.get(uId);
    }

    public synchronized String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.uId);
        u.signIns++;
        return token;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        Integer uId = sessions.get(token);
        return uId == null ? null : users.get(uId);
    }

    /** Ends a session, as an expired token: the next call with it gets 100011. */
    public synchronized void expireToken(String token) {
        sessions.remove(token);
    }

    public synchronized void expireAllSessions() {
        sessions.clear();
    }

    /** Stores and returns the SMS code of a purpose ("signup", "password", "bind", ...) and mobile. */
    public synchronized String sendCode(String purpose, String mobile) {
        codes.put(purpose + ":" + mobile, smsCode);
        System.out.println("[stub] SMS code for " + purpose + " " + mobile + ": " + smsCode);
        return smsCode;
    }

    public synchronized boolean checkCode(String purpose, String mobile, String code) {
        String sent = codes.get(purpose + ":" + mobile);
        if (sent == null || !sent.equals(code)) return false;
        codes.remove(purpose + ":" + mobile);
        return true;
    }

    // ---- money ----

    synchronized void bill(User u, int type, long money, String text) {
        Bill b = new Bill();
        b.ubId = id();
        b.type = type;
        b.money = money;
        b.text = text;
        b.balance = u.money;
        b.firstTime = now();
        u.bills.add(0, b);
    }

    public synchronized void addMoney(User u, long money, int type, String text) {
        u.money += money;
        bill(u, type, money, text);
    }

    /** Gives u a usable ticket of the catalogue's name and value, valid for 30 days. */
    public synchronized void addTicket(User u, JsonObject ticket) {
        Ticket t = new Ticket();
        t.tkrId = id();
        t.name = ticket.get("name").getAsString();
        t.moneyReal = ticket.get("moneyReal").getAsInt();
        t.startTime = now();
        t.stopTime = now() + 30 * 24 * 3600;
        u.tickets.add(t);
    }

    // ---- messages ----

    public synchronized Message addUserMessage(User to, String text, String url) {
        Message m = new Message();
        m.cId = id();
        m.uIdRecv = to.uId;
        m.text = text;
        m.url = url;
        m.firstTime = now();
        messages.add(m);
        return m;
    }

    synchronized int unread(User u) {
        int n = 0;
        for (Message m : messages) {
            if (m.uIdRecv == u.uId && m.isRead == 0 && !m.deletedByRecv) n++;
        }
        return n;
    }

    // ---- rooms and games ----

    public synchronized Room room(int dmId) {
        return rooms.get(dmId);
    }

    /** A busy room has a player (the catalogue's busy player) that never ends. */
    public synchronized void setRoomBusy(int dmId, boolean busy) {
        Room room = rooms.get(dmId);
        if (busy) {
            Game g = newGame(users.get(busyUid), room, 0);
            g.endless = true;
            room.current = g;
        } else if (room.current != null && room.current.endless) {
            room.current.result = 0;
            room.current.stopTime = now();
            room.current = null;
        }
    }

    /** Sets the machine state: 1 usable, 0 under maintenance. */
    public synchronized void setRoomStatus(int dmId, int status) {
        rooms.get(dmId).status = status;
    }

    /** Decides the result of the next game(s): true catch, false miss, null every second game. */
    public void setNextCatch(Boolean caught) {
        nextCatch = caught;
    }

    synchronized Game newGame(User u, Room room, int moneyReal) {
        Game g = new Game();
        g.dcrId = id();
        g.uId = u.uId;
        g.dmId = room.dmId;
        g.dollId = room.dollId;
        g.moneyReal = moneyReal;
        g.dcrCode = "G" + (100000 + g.dcrId);
        g.firstTime = now();
        g.startTime = now();
        games.put(g.dcrId, g);
        return g;
    }

    /** Ends the room's current game and returns it, or null when none runs. */
    synchronized Game finishGame(Room room) {
        Game g = room.current;
        if (g == null || g.endless) return null;
        room.current = null;
        room.played++;
        boolean caught = nextCatch != null ? nextCatch : room.played % 2 == 0;
        g.result = caught ? 1 : 0;
        g.stopTime = now();
        g.videoUrl = HOST + "/static/video-" + g.dcrId + ".mp4";
        g.videoImageUrl = HOST + "/static/video-" + g.dcrId + ".png";
        User u = users.get(g.uId);
        if (caught) {
            g.maxDayNum = cat("maxDayNum");
            addUserMessage(u, "恭喜抓中" + doll(g.dollId).get("name").getAsString(), "");
        }
        return g;
    }

    /** For tests: {@code u} plays room {@code dmId} once and catches its doll, as a game ends. */
    public synchronized Game winDoll(User u, int dmId) {
        Room room = rooms.get(dmId);
        Game running = room.current;
        Boolean next = nextCatch;
        room.current = newGame(u, room, room.price());
        nextCatch = true;
        Game g = finishGame(room);
        room.current = running;
        nextCatch = next;
        return g;
    }

    /** For tests: {@code u} plays room {@code dmId} once and catches the doll or misses it, as a game ends. */
    public synchronized Game playGame(User u, int dmId, boolean caught) {
        Room room = rooms.get(dmId);
        Game running = room.current;
        Boolean next = nextCatch;
        room.current = newGame(u, room, room.price());
        nextCatch = caught;
        Game g = finishGame(room);
        room.current = running;
        nextCatch = next;
        return g;
    }

    public synchronized List<Game> gamesOf(int uId) {
        List<Game> list = new ArrayList<>();
        for (Game g : games.values()) {
            if (g.uId == uId && g.result >= 0) list.add(0, g);
        }
        return list;
    }

    public synchronized List<Game> dollsOf(int uId) {
        List<Game> list = new ArrayList<>();
        for (Game g : gamesOf(uId)) {
            if (g.result == 1) list.add(g);
        }
        return list;
    }

    // ---- records ----

    public static class User {
        public int uId;
        public String idNum;
        public long mobile;
        public String password;
        public String nickName;
        public String avatar = "";
        public int gender;
        public String birthDayString = "";
        public int regType;
        public long money;
        public String inviteCode;
        public String invitedBy = "";
        public int invitedTime;
        public int firstTime;
        public int signIns;
        public final Set<Integer> follows = new LinkedHashSet<>();
        public final Set<Integer> blacks = new HashSet<>();
        public final Set<String> checkins = new LinkedHashSet<>();
        public final List<Address> addresses = new ArrayList<>();
        public final List<Bill> bills = new ArrayList<>();
        public final List<Ticket> tickets = new ArrayList<>();
        public final Set<Integer> tipsRead = new HashSet<>();
        public final Map<String, String> device = new HashMap<>();
    }

    public static class Address {
        public int uadsId;
        public String name;
        public String phone;
        public String address;
        public String province;
        public String city;
        public String county;
        public int isDefault;
    }

    public static class Bill {
        public int ubId;
        public int type;
        public long money;
        public long balance;
        public String text;
        public int firstTime;
    }

    public static class Ticket {
        public int tkrId;
        public String name;
        public int moneyReal;
        public int status; // the app's codes: 1 used, any other usable
        public int startTime;
        public int stopTime;
    }

    public static class Message {
        public int cId;
        public int uIdSend;
        public int uIdRecv;
        public String recvMobile = "";
        public String recvName = "";
        public String text;
        public String url = "";
        public int ceId;
        public int isRead;
        public int readTime;
        public int firstTime;
        public boolean deletedBySend;
        public boolean deletedByRecv;
        public final Set<Integer> favoriteOf = new HashSet<>();
    }

    public static class Order {
        public String busOrderCode;
        public int uId;
        public String key;
        public int num;
        public int price;
        public int paytype;
        public long money;
        /** 0 created, 1 paid, 2 cancelled */
        public int status;
        public int firstTime;
        public JsonObject item;
    }

    public static class Upload {
        public String key;
        public String sign;
        public int uId;
    }

    public static class Game {
        public int dcrId;
        public int uId;
        public int dmId;
        public int dollId;
        public int moneyReal;
        public int tkrId;
        public String dcrCode;
        /** -1 playing, 0 missed, 1 caught */
        public int result = -1;
        public int firstTime;
        public int startTime;
        public int stopTime;
        public boolean endless;
        public String videoUrl = "";
        public String videoImageUrl = "";
        public int videoSize;
        public int videoTime;
        public int isAppeal;
        public int uatId;
        public String appealText = "";
        public int maxDayNum;
        /** 0 kept, 1 exchanged, 2 mailed, 3 exchanged by the system */
        public int withType;
        public int withTime;
        public int expressStatus;
        public int uadsId;
        public int timeApply;
        public final List<String> moves = new ArrayList<>();
    }

    public class Room {
        public final int dmId;
        public final int dollId;
        public final JsonObject def;
        /** 1 usable, 0 under maintenance */
        public int status;
        public Game current;
        public int played;
        public int socketPort;

        Room(JsonObject def) {
            this.def = def;
            dmId = def.get("dmId").getAsInt();
            dollId = def.get("dollId").getAsInt();
            status = def.get("status").getAsInt();
        }

        public int gameTime() {
            return def.get("gameTime").getAsInt();
        }

        public int price() {
            return doll(dollId).get("moneyReal").getAsInt();
        }
    }
}
