/*
 * Stand-in servers (test code): MessageApi's endpoints of the stand-in HTTP API: messages sent
 * to a user by id number or to a phone, the received, sent and favourite lists, unread and new
 * counts, marking read, deleting, blocking a sender, and the emoticon list.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class MessageHandler {

    private MessageHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("content/recv/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Message m : s.messages) {
                    if (received(u, m)) items.add(0, message(s, m, u));
                }
            }
            return Views.page(items, r.str("next"));
        });
        http.route("content/send/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Message m : s.messages) {
                    if (m.uIdSend == u.uId && !m.deletedBySend) items.add(0, message(s, m, u));
                }
            }
            return Views.page(items, r.str("next"));
        });
        http.route("content/favorites/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Message m : s.messages) {
                    if (m.favoriteOf.contains(u.uId)) items.add(0, message(s, m, u));
                }
            }
            return Views.page(items, r.str("next"));
        });
        http.route("comm/emoticon/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.catalogue.getAsJsonArray("emoticons")) list.add(emoticon(e.getAsJsonObject()));
            return Views.list(list);
        });
        http.route("content/send", r -> {
            StubState.User u = r.user();
            int sendType = r.needInt("sendType");
            String text = r.needStr("text");
            synchronized (s) {
                StubState.Message m = new StubState.Message();
                if (sendType == 1) {
                    StubState.User to = s.userByIdNum(r.needStr("idNum"));
                    if (to == null) throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
                    m.uIdRecv = to.uId;
                } else if (sendType == 2) {
                    String mobile = r.needStr("mobile");
                    m.recvMobile = mobile;
                    m.recvName = r.str("name");
                    try {
                        StubState.User to = s.userByMobile(Long.parseLong(mobile));
                        if (to != null) m.uIdRecv = to.uId;
                    } catch (NumberFormatException e) {
                        throw new ApiError(ApiError.PARAM, "手机号格式错误");
                    }
                } else {
                    throw ApiError.param("sendType");
                }
                m.cId = s.id();
                m.uIdSend = u.uId;
                m.text = text;
                m.ceId = (int) r.num("ceId", 0);
                m.firstTime = StubState.now();
                s.messages.add(m);
            }
            return null;
        });
        http.route("content/favorites/add", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                visible(s, r, u).favoriteOf.add(u.uId);
            }
            return null;
        });
        http.route("content/favorites/delete", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                visible(s, r, u).favoriteOf.remove(u.uId);
            }
            return null;
        });
        http.route("content/black/add", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                StubState.Message m = visible(s, r, u);
                if (m.uIdSend == 0 || m.uIdSend == u.uId) throw new ApiError(ApiError.COMMON, "不能屏蔽该用户");
                u.blacks.add(m.uIdSend);
            }
            return null;
        });
        http.route("content/delete", r -> {
            StubState.User u = r.user();
            int type = r.needInt("type");
            synchronized (s) {
                StubState.Message m = visible(s, r, u);
                if (type == 1 && m.uIdSend == u.uId) {
                    m.deletedBySend = true;
                } else if (type == 2 && m.uIdRecv == u.uId) {
                    m.deletedByRecv = true;
                } else {
                    throw ApiError.param("type");
                }
            }
            return null;
        });
        http.route("content/recv/new/num", r -> {
            StubState.User u = r.user();
            int last = (int) r.num("cIdLast", 0);
            int n = 0;
            synchronized (s) {
                for (StubState.Message m : s.messages) {
                    if (received(u, m) && m.cId > last) n++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("msgNewNum", n);
            return o;
        });
        http.route("content/recv/set/read", r -> {
            StubState.User u = r.user();
            int last = (int) r.num("cIdLast", 0);
            List<Integer> ids = r.intList("cIdList");
            if (last <= 0 && ids.isEmpty()) throw ApiError.param("cIdLast");
            int set = 0;
            synchronized (s) {
                for (StubState.Message m : s.messages) {
                    if (received(u, m) && m.isRead == 0 && (m.cId <= last || ids.contains(m.cId))) {
                        m.isRead = 1;
                        m.readTime = StubState.now();
                        set++;
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("setReadNum", set);
            o.addProperty("unReadNum", s.unread(u));
            return o;
        });
        http.route("content/recv/num", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("unReadNum", s.unread(r.user()));
            return o;
        });
    }

    static boolean received(StubState.User u, StubState.Message m) {
        return m.uIdRecv == u.uId && !m.deletedByRecv && !u.blacks.contains(m.uIdSend);
    }

    static StubState.Message visible(StubState s, Req r, StubState.User u) {
        int cId = r.needInt("cId");
        for (StubState.Message m : s.messages) {
            if (m.cId == cId && (m.uIdRecv == u.uId || m.uIdSend == u.uId)) return m;
        }
        throw new ApiError(ApiError.NOT_FOUND, "消息不存在");
    }

    static JsonObject emoticon(JsonObject e) {
        JsonObject o = e.deepCopy();
        o.addProperty("image", StubState.url(o.get("image").getAsString()));
        return o;
    }

    static JsonObject message(StubState s, StubState.Message m, StubState.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("cId", m.cId);
        o.addProperty("isRead", m.isRead);
        o.addProperty("sendType", m.recvMobile.isEmpty() ? 1 : 2);
        o.addProperty("text", m.text);
        o.addProperty("firstTime", m.firstTime);
        o.addProperty("isFavorites", m.favoriteOf.contains(viewer.uId) ? 1 : 0);
        StubState.User sender = s.user(m.uIdSend);
        o.addProperty("sendName", sender == null ? "系统消息" : sender.nickName);
        if (sender != null) o.add("sendUserInfo", Views.shortUser(sender));
        StubState.User to = s.user(m.uIdRecv);
        if (to != null) o.add("uIdRecvUserInfo", Views.shortUser(to));
        if (!m.recvMobile.isEmpty()) {
            o.addProperty("recvPhone", Long.parseLong(m.recvMobile));
            o.addProperty("recvPhoneCode", 86);
            o.addProperty("recvPhoneName", m.recvName);
        }
        o.addProperty("avatarColor", "#FF8800");
        o.addProperty("avatarIndex", String.valueOf(m.uIdSend % 10));
        for (JsonElement e : s.catalogue.getAsJsonArray("emoticons")) {
            if (e.getAsJsonObject().get("ceId").getAsInt() == m.ceId) o.add("emoticonInfo", emoticon(e.getAsJsonObject()));
        }
        return o;
    }
}
