/*
 * Stand-in servers (test code): UserInfoApi's endpoints of the stand-in HTTP API: the user's own
 * and other users' profiles and stats, profile changes (nickname, gender, birthday, avatar from an
 * upload key it handed out), COS upload info, balance, device report, user messages and the sync
 * of unread count and recent catches, invite code and records, share infos and config (with the
 * share image zip it serves), game records, tickets, other users' dolls, follows, reports and
 * appeals.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class UserInfoHandler {

    private UserInfoHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("self/info", r -> Views.user(s, r.user(), r.user()));
        http.route("user/info", r -> Views.user(s, other(r, s), r.user()));
        http.route("user/stat", r -> {
            StubState.User u = r.user();
            return Views.stat(s, r.has("uId") ? other(r, s) : u);
        });
        http.route("user/search", r -> {
            StubState.User viewer = r.user();
            StubState.User u = s.userByIdNum(r.needStr("idNum"));
            JsonArray list = new JsonArray();
            if (u != null) list.add(Views.user(s, u, viewer));
            return Views.list(list);
        });
        http.route("self/info/set", r -> {
            StubState.User u = r.user();
            boolean any = false;
            synchronized (s) {
                if (r.body.has("nickName")) {
                    String name = r.str("nickName").trim();
                    if (name.isEmpty() || name.length() > 20) throw new ApiError(ApiError.PARAM, "昵称不能为空且不超过20个字");
                    u.nickName = name;
                    any = true;
                }
                if (r.body.has("gender")) {
                    long gender = r.needNum("gender");
                    if (gender < 0 || gender > 2) throw ApiError.param("gender");
                    u.gender = (int) gender;
                    any = true;
                }
                if (r.body.has("birthDayString")) {
                    String birthday = r.needStr("birthDayString");
                    try {
                        java.time.LocalDate.parse(birthday);
                    } catch (RuntimeException e) {
                        throw ApiError.param("birthDayString");
                    }
                    u.birthDayString = birthday;
                    any = true;
                }
                if (r.body.has("avatarKey")) {
                    String key = r.needStr("avatarKey");
                    StubState.Upload upload = s.uploads.get(key);
                    if (upload == null || upload.uId != u.uId) throw ApiError.param("avatarKey");
                    u.avatar = StubState.HOST + "/cos/" + bucket(s) + "/" + key;
                    any = true;
                }
                if (!any) throw ApiError.param("nickName");
            }
            return Views.user(s, u, u);
        });
        http.route("self/storage/url", r -> {
            StubState.User u = r.user();
            int type = (int) r.num("type", 1);
            List<String> exts = new ArrayList<>();
            JsonElement e = r.body.get("extList");
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : e.getAsJsonArray()) exts.add(x.getAsString());
            }
            if (exts.isEmpty()) {
                for (int i = 0; i < Math.max(1, r.num("idNum", 1)); i++) exts.add(type == 1 ? "jpg" : "mp4");
            }
            JsonObject upload = s.catalogue.getAsJsonObject("upload");
            JsonArray list = new JsonArray();
            for (String ext : exts) {
                if (!ext.matches("[A-Za-z0-9]{1,5}")) throw ApiError.param("extList");
                StubState.Upload up = new StubState.Upload();
                up.uId = u.uId;
                up.key = (type == 1 ? "avatar/" : "video/") + u.uId + "/" + s.id() + "." + ext.toLowerCase();
                up.sign = "stub-sign-" + UUID.randomUUID();
                synchronized (s) {
                    s.uploads.put(up.key, up);
                }
                JsonObject o = new JsonObject();
                o.addProperty("appId", upload.get("appId").getAsString());
                o.addProperty("bucketName", upload.get("bucketName").getAsString());
                o.addProperty("point", StubState.HOST + "/cos");
                o.addProperty("key", up.key);
                o.addProperty("url", "/" + up.key);
                o.addProperty("sign", up.sign);
                list.add(o);
            }
            return Views.list(list);
        });
        http.route("self/account", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("money", r.user().money);
            return o;
        });
        http.route("self/report/devpush", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                for (String key : r.body.keySet()) u.device.put(key, r.str(key));
            }
            return null;
        });
        http.route("user/msg/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Message m : s.messages) {
                    if (!MessageHandler.received(u, m)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("umrId", m.cId);
                    o.addProperty("ouId", m.uIdSend);
                    o.addProperty("text", m.text);
                    o.addProperty("url", m.url);
                    o.addProperty("isread", m.isRead);
                    o.addProperty("readTime", m.readTime);
                    o.addProperty("firstTime", m.firstTime);
                    StubState.User sender = s.user(m.uIdSend);
                    if (sender != null) o.add("sendUserInfo", Views.shortUser(sender));
                    items.add(0, o);
                }
                if (r.str("next").isEmpty()) {
                    for (StubState.Message m : s.messages) {
                        if (MessageHandler.received(u, m) && m.isRead == 0) {
                            m.isRead = 1;
                            m.readTime = StubState.now();
                        }
                    }
                }
            }
            return Views.page(items, r.str("next"));
        });
        http.route("user/sync/data", r -> {
            StubState.User u = r.user();
            int after = r.obj("dcrIdLast").has("dcrId") ? r.obj("dcrIdLast").get("dcrId").getAsInt() : 0;
            JsonObject catches = new JsonObject();
            JsonArray list = new JsonArray();
            int last = after;
            int lastTime = 0;
            synchronized (s) {
                for (StubState.Game g : s.games.values()) {
                    if (g.result != 1) continue;
                    if (after > 0 && g.dcrId > after && g.uId != u.uId) {
                        JsonObject o = new JsonObject();
                        o.addProperty("dcrId", g.dcrId);
                        o.addProperty("dmId", g.dmId);
                        o.add("userInfo", Views.shortUser(s.user(g.uId)));
                        list.add(o);
                    }
                    if (g.dcrId > last) {
                        last = g.dcrId;
                        lastTime = g.stopTime;
                    }
                }
            }
            catches.addProperty("dcrId", last);
            catches.addProperty("time", lastTime);
            catches.add("list", list);
            JsonObject num = new JsonObject();
            num.addProperty("unReadNum", s.unread(u));
            JsonObject o = new JsonObject();
            o.add("dcrIdLast", catches);
            o.add("msgNum", num);
            return o;
        });
        http.route("user/invite/set", r -> {
            StubState.User u = r.user();
            String code = r.needStr("inviteCode");
            JsonObject invite = s.catalogue.getAsJsonObject("invite");
            synchronized (s) {
                if (!u.invitedBy.isEmpty()) throw new ApiError(ApiError.COMMON, "已经填写过邀请码");
                StubState.User inviter = null;
                for (StubState.User other : s.users.values()) {
                    if (other.inviteCode.equalsIgnoreCase(code)) inviter = other;
                }
                if (inviter == null || inviter.uId == u.uId) throw new ApiError(ApiError.COMMON, "邀请码无效");
                u.invitedBy = inviter.inviteCode;
                u.invitedTime = StubState.now();
                int reward = invite.get("rewardMoney").getAsInt();
                s.addMoney(u, reward, 5, "邀请奖励");
                s.addMoney(inviter, reward, 5, "邀请奖励");
                s.addUserMessage(inviter, u.nickName + " 使用了你的邀请码", "");
            }
            r.accountChanged();
            JsonObject o = new JsonObject();
            o.addProperty("isFull", 0);
            o.addProperty("text", "邀请码填写成功, 获得" + invite.get("rewardMoney").getAsInt() + "币");
            return o;
        });
        http.route("user/invite/info", r -> {
            StubState.User u = r.user();
            JsonObject invite = s.catalogue.getAsJsonObject("invite");
            JsonObject o = new JsonObject();
            o.addProperty("inviteCode", u.inviteCode);
            o.addProperty("inviteTips", invite.get("inviteTips").getAsString());
            o.addProperty("inviteBeTips", invite.get("inviteBeTips").getAsString());
            synchronized (s) {
                if (!u.invitedBy.isEmpty() || u.signIns > 1) {
                    JsonObject status = new JsonObject();
                    status.addProperty("inviteCode", u.invitedBy);
                    StubState.User inviter = null;
                    for (StubState.User other : s.users.values()) {
                        if (other.inviteCode.equals(u.invitedBy)) inviter = other;
                    }
                    status.addProperty("uIdInvite", inviter == null ? 0 : inviter.uId);
                    status.addProperty("firstTime", u.invitedTime);
                    o.add("inviteStatus", status);
                }
            }
            return o;
        });
        http.route("user/invite/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.User other : s.users.values()) {
                    if (!other.invitedBy.equals(u.inviteCode)) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("uinrId", other.uId);
                    o.addProperty("uIdInvite", u.uId);
                    o.addProperty("firstTime", other.invitedTime);
                    o.addProperty("text", "+" + s.catalogue.getAsJsonObject("invite").get("rewardMoney").getAsInt() + "币");
                    o.addProperty("isFull", 0);
                    o.add("userInfo", Views.shortUser(other));
                    items.add(0, o);
                }
            }
            return Views.page(items, r.str("next"));
        });
        StubHttp.Api inviteShare = r -> {
            StubState.User u = r.user();
            JsonObject share = s.catalogue.getAsJsonObject("share");
            JsonObject invite = s.catalogue.getAsJsonObject("invite");
            JsonObject info = Views.shareInfo(s, share.get("title").getAsString(),
                    share.get("text").getAsString() + " " + u.inviteCode,
                    StubState.url(share.get("url").getAsString()) + "?code=" + u.inviteCode);
            JsonObject data = new JsonObject();
            data.addProperty("inviteCode", u.inviteCode);
            data.add("textList", invite.getAsJsonArray("textList").deepCopy());
            info.add("data", data);
            info.addProperty("inviteCode", u.inviteCode);
            info.addProperty("inviteTips", invite.get("inviteTips").getAsString());
            return Views.shareAll(info);
        };
        http.route("self/share/info", inviteShare);
        http.route("self/share/comment/info", inviteShare);
        http.route("user/share", r -> {
            r.user();
            StubState.User u = other(r, s);
            JsonObject share = s.catalogue.getAsJsonObject("share");
            return Views.shareAll(Views.shareInfo(s, u.nickName, share.get("text").getAsString(),
                    StubState.url(share.get("url").getAsString()) + "?uId=" + u.uId));
        });
        http.route("comm/share/info", r -> {
            JsonObject share = s.catalogue.getAsJsonObject("share");
            JsonObject content = new JsonObject();
            content.addProperty("url", StubState.url(share.get("image").getAsString()));
            content.addProperty("bgColor", "#FFFFFF");
            content.addProperty("nameColor", "#333333");
            content.addProperty("idColor", "#666666");
            content.addProperty("timeColor", "#999999");
            content.addProperty("bodyColor", "#333333");
            content.addProperty("version", share.get("contentVersion").getAsInt());
            JsonObject myself = new JsonObject();
            myself.addProperty("version", share.get("userVersion").getAsInt());
            myself.addProperty("zipUrl", StubState.HOST + "/static/share-user.zip");
            myself.addProperty("md5", StubHttp.md5(http.shareZip));
            JsonObject o = new JsonObject();
            o.add("shareContent", content);
            o.add("shareMyself", myself);
            return o;
        });
        http.route("user/crawl/list", r -> {
            StubState.User u = r.user();
            long dollId = r.num("dollId", 0);
            List<JsonElement> items = new ArrayList<>();
            for (StubState.Game g : s.gamesOf(u.uId)) {
                if (dollId <= 0 || g.dollId == dollId) items.add(Views.record(s, g));
            }
            return Views.page(items, r.str("next"));
        });
        http.route("self/report/send", r -> {
            StubState.User u = r.user();
            int rtId = r.needInt("rtId");
            int cId = r.needInt("cId");
            boolean known = false;
            for (JsonElement e : s.catalogue.getAsJsonArray("reportReasons")) {
                if (e.getAsJsonObject().get("rtId").getAsInt() == rtId) known = true;
            }
            if (!known) throw ApiError.param("rtId");
            synchronized (s) {
                MessageHandler.visible(s, r, u);
                s.reports.add(new Object[]{u.uId, rtId, cId});
            }
            return null;
        });
        http.route("user/ticket/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Ticket t : u.tickets) items.add(0, Views.ticket(t, u.uId));
            }
            return Views.page(items, r.str("next"));
        });
        StubHttp.Api dolls = r -> {
            StubState.User viewer = r.user();
            StubState.User u = r.has("uId") ? other(r, s) : viewer;
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Game g : s.dollsOf(u.uId)) items.add(Views.wawa(s, g));
            }
            JsonObject o = Views.page(items, r.str("next"));
            o.addProperty("exChangeTime", StubState.now());
            return o;
        };
        http.route("user/doll/new/list", dolls);
        http.route("user/doll/list", dolls);
        http.route("user/follow/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (int uId : u.follows) {
                    StubState.User f = s.user(uId);
                    JsonObject o = Views.shortUser(f);
                    o.addProperty("isFollow", 1);
                    o.add("userInfo", Views.user(s, f, u));
                    items.add(0, o);
                }
            }
            return Views.page(items, r.str("next"));
        });
        http.route("user/follow/add", r -> {
            StubState.User u = r.user();
            StubState.User f = other(r, s);
            if (f.uId == u.uId) throw new ApiError(ApiError.COMMON, "不能关注自己");
            synchronized (s) {
                u.follows.add(f.uId);
            }
            r.statChanged();
            return null;
        });
        http.route("user/follow/del", r -> {
            StubState.User u = r.user();
            StubState.User f = other(r, s);
            synchronized (s) {
                u.follows.remove(f.uId);
            }
            r.statChanged();
            return null;
        });
        http.route("appeal/type/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.catalogue.getAsJsonArray("appealReasons")) list.add(e.deepCopy());
            return Views.list(list);
        });
        http.route("appeal/type/apply", r -> {
            StubState.Game g = GameHandler.ownGame(r, s);
            int uatId = r.needInt("uatId");
            String text = r.str("text").trim();
            JsonArray reasons = s.catalogue.getAsJsonArray("appealReasons");
            // uatId 0 is the app's own free-text reason, which comes with its text.
            boolean known = uatId == 0;
            for (JsonElement e : reasons) {
                if (e.getAsJsonObject().get("uatId").getAsInt() == uatId) known = true;
            }
            if (!known) throw ApiError.param("uatId");
            if (uatId == 0 && text.isEmpty()) throw ApiError.param("text");
            synchronized (s) {
                if (g.isAppeal == 1) throw new ApiError(ApiError.COMMON, "该游戏已申诉");
                g.isAppeal = 1;
                g.uatId = uatId;
                g.appealText = text;
            }
            return new com.google.gson.JsonPrimitive("申诉已提交");
        });
    }

    static String bucket(StubState s) {
        return s.catalogue.getAsJsonObject("upload").get("bucketName").getAsString();
    }

    static StubState.User other(Req r, StubState s) {
        StubState.User u = s.user(r.needInt("uId"));
        if (u == null) throw new ApiError(ApiError.NOT_FOUND, "用户不存在");
        return u;
    }

    /** The share images' zip (info.json as ShareUserImageList, and the images) served at /static/share-user.zip. */
    static byte[] buildShareZip(StubState s) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                JsonArray list = new JsonArray();
                for (int i = 1; i <= 2; i++) {
                    String name = "share-" + i + ".png";
                    zip.putNextEntry(new ZipEntry(name));
                    // A 300x400 background of its own colour, with room for the QR code at (50, 150).
                    BufferedImage png = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g = png.createGraphics();
                    g.setColor(i == 1 ? new Color(0xFFE0E0) : new Color(0xE0E0FF));
                    g.fillRect(0, 0, 300, 400);
                    g.dispose();
                    ImageIO.write(png, "png", zip);
                    zip.closeEntry();
                    JsonObject image = new JsonObject();
                    image.addProperty("image", name);
                    image.addProperty("qrcodeX", 50);
                    image.addProperty("qrcodeY", 150);
                    image.addProperty("qrcodeSize", 200);
                    list.add(image);
                }
                JsonObject info = new JsonObject();
                info.add("list", list);
                zip.putNextEntry(new ZipEntry("info.json"));
                zip.write(info.toString().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
