/*
 * Stand-in servers (test code): UserWawaApi's endpoints of the stand-in HTTP API: the coin bill,
 * exchanging a won doll for coins, pricing and shipping dolls to an address, the address book (at
 * most ten, one default) and the system config's page URLs. The doll list itself is served with
 * UserInfoApi's user/doll/list.
 */
package com.cyvaza.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserWawaHandler {

    private UserWawaHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("user/account/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Bill b : u.bills) {
                    JsonObject o = new JsonObject();
                    o.addProperty("ubId", b.ubId);
                    o.addProperty("type", b.type);
                    o.addProperty("money", b.money);
                    o.addProperty("balance", b.balance);
                    o.addProperty("text", b.text);
                    o.addProperty("desc", b.text);
                    o.addProperty("firstTime", b.firstTime);
                    items.add(o);
                }
            }
            return Views.page(items, r.str("next"));
        });
        http.route("user/doll/exchange", r -> {
            StubState.User u = r.user();
            StubState.Game g = GameHandler.ownGame(r, s);
            if (r.needInt("dollId") != g.dollId) throw ApiError.param("dollId");
            synchronized (s) {
                if (g.result != 1 || g.withType != 0) throw new ApiError(ApiError.COMMON, "该娃娃不能兑换");
                g.withType = 1;
                g.withTime = StubState.now();
                s.addMoney(u, s.doll(g.dollId).get("exchangeMoney").getAsInt(), 6, "娃娃兑换: " + s.doll(g.dollId).get("name").getAsString());
            }
            r.accountChanged();
            JsonObject o = new JsonObject();
            o.addProperty("exChangeTime", g.withTime);
            return o;
        });
        http.route("user/doll/express/postage", r -> {
            StubState.User u = r.user();
            List<StubState.Game> dolls = keptDolls(r, s, u);
            address(r, s, u);
            JsonObject o = new JsonObject();
            o.addProperty("postage", postage(s, dolls));
            return o;
        });
        http.route("user/doll/express", r -> {
            StubState.User u = r.user();
            List<StubState.Game> dolls = keptDolls(r, s, u);
            StubState.Address a = address(r, s, u);
            int postage = r.needInt("postage");
            synchronized (s) {
                if (postage != postage(s, dolls)) throw new ApiError(ApiError.PARAM, "参数错误: 邮费不符");
                if (u.money < postage) throw new ApiError(ApiError.MONEY, "余额不足以支付邮费");
                for (StubState.Game g : dolls) {
                    if (g.withType != 0) throw new ApiError(ApiError.COMMON, "该娃娃不能邮寄");
                }
                if (postage > 0) {
                    s.addMoney(u, -postage, 7, "邮费");
                    r.accountChanged();
                }
                for (StubState.Game g : dolls) {
                    g.withType = 2;
                    g.withTime = StubState.now();
                    g.expressStatus = 1;
                    g.timeApply = StubState.now();
                    g.uadsId = a.uadsId;
                }
                return Views.wawa(s, dolls.get(0));
            }
        });
        http.route("comm/system/conf", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("urlHelp", StubState.HOST + "/page/help");
            o.addProperty("urlPunchCard", StubState.HOST + "/page/punchCard");
            o.addProperty("urlExpress", StubState.HOST + "/page/express");
            return o;
        });
        http.route("user/express/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Address a : u.addresses) items.add(Views.address(a));
            }
            return Views.page(items, r.str("next"));
        });
        http.route("user/express/info", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                if (r.has("uadsId")) return Views.address(address(r, s, u));
                for (StubState.Address a : u.addresses) {
                    if (a.isDefault == 1) return Views.address(a);
                }
                return null;
            }
        });
        http.route("user/express/add", r -> {
            StubState.User u = r.user();
            StubState.Address a = new StubState.Address();
            fill(r, a);
            synchronized (s) {
                if (u.addresses.size() >= s.cat("maxAddresses")) throw new ApiError(ApiError.LIMIT, "最多添加" + s.cat("maxAddresses") + "个地址");
                a.uadsId = s.id();
                if (u.addresses.isEmpty()) a.isDefault = 1;
                setDefault(u, a);
                u.addresses.add(a);
            }
            return null;
        });
        http.route("user/express/set", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                StubState.Address a = address(r, s, u);
                StubState.Address changed = new StubState.Address();
                fill(r, changed);
                a.name = changed.name;
                a.phone = changed.phone;
                a.address = changed.address;
                a.province = changed.province;
                a.city = changed.city;
                a.county = changed.county;
                if (changed.isDefault == 1) {
                    a.isDefault = 1;
                    setDefault(u, a);
                }
            }
            return null;
        });
        http.route("user/express/del", r -> {
            StubState.User u = r.user();
            synchronized (s) {
                StubState.Address a = address(r, s, u);
                u.addresses.remove(a);
                if (a.isDefault == 1 && !u.addresses.isEmpty()) u.addresses.get(0).isDefault = 1;
            }
            return null;
        });
    }

    private static void fill(Req r, StubState.Address a) {
        a.name = r.needStr("name");
        a.phone = r.needStr("phone");
        if (!a.phone.matches("1\\d{10}")) throw new ApiError(ApiError.PARAM, "手机号格式错误");
        a.address = r.needStr("address");
        a.province = r.needStr("province");
        a.city = r.needStr("city");
        a.county = r.needStr("county");
        a.isDefault = (int) r.num("isDefault", 0) == 1 ? 1 : 0;
    }

    private static void setDefault(StubState.User u, StubState.Address a) {
        if (a.isDefault != 1) return;
        for (StubState.Address other : u.addresses) {
            if (other != a) other.isDefault = 0;
        }
    }

    private static StubState.Address address(Req r, StubState s, StubState.User u) {
        int uadsId = r.needInt("uadsId");
        synchronized (s) {
            for (StubState.Address a : u.addresses) {
                if (a.uadsId == uadsId) return a;
            }
        }
        throw new ApiError(ApiError.NOT_FOUND, "地址不存在");
    }

    private static List<StubState.Game> keptDolls(Req r, StubState s, StubState.User u) {
        List<Integer> ids = r.intList("dcrIdList");
        if (ids.isEmpty()) throw ApiError.param("dcrIdList");
        List<StubState.Game> dolls = new ArrayList<>();
        synchronized (s) {
            for (int id : ids) {
                StubState.Game g = s.games.get(id);
                if (g == null || g.uId != u.uId || g.result != 1) throw new ApiError(ApiError.NOT_FOUND, "娃娃不存在");
                dolls.add(g);
            }
        }
        return dolls;
    }

    private static int postage(StubState s, List<StubState.Game> dolls) {
        return dolls.size() >= s.cat("freePostageCount") ? 0 : s.cat("postage");
    }
}
