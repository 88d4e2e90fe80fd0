/*
 * Stand-in servers (test code): PunchCardApi's endpoints of the stand-in HTTP API: one check-in a
 * day (a second one the same day is refused with 200101), its reward from the catalogue (coins, a
 * streak bonus and tickets), the checked-in days of a month and the current streak.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;

final class PunchCardHandler {

    private PunchCardHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("punch/card/add", r -> {
            StubState.User u = r.user();
            if (!r.body.has("isAuto")) throw ApiError.param("isAuto");
            JsonObject rule = s.catalogue.getAsJsonObject("punchCard");
            int money;
            int piece = rule.get("piece").getAsInt();
            synchronized (s) {
                if (!u.checkins.add(StubState.today())) throw new ApiError(ApiError.PUNCH_CARD_DONE, "今天已经打过卡了");
                money = rule.get("money").getAsInt();
                String streak = String.valueOf(Views.streak(u));
                if (rule.getAsJsonObject("streakBonus").has(streak)) {
                    money += rule.getAsJsonObject("streakBonus").get(streak).getAsInt();
                }
                s.addMoney(u, money, 4, "打卡奖励");
                for (int i = 0; i < piece; i++) s.addTicket(u, rule.getAsJsonObject("ticket"));
            }
            r.accountChanged();
            r.statChanged();
            JsonObject o = new JsonObject();
            o.addProperty("money", money);
            o.addProperty("piece", piece);
            o.addProperty("lastNum", Views.streak(u));
            return o;
        });
        http.route("punch/card/list", r -> {
            StubState.User u = r.user();
            int year = r.needInt("year");
            int month = r.needInt("month");
            if (month < 1 || month > 12) throw ApiError.param("month");
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (String day : u.checkins) {
                    LocalDate d = LocalDate.parse(day);
                    if (d.getYear() == year && d.getMonthValue() == month) {
                        JsonObject o = new JsonObject();
                        o.addProperty("time", d.atTime(12, 0).atZone(StubState.ZONE).toEpochSecond());
                        o.addProperty("day", d.getDayOfMonth());
                        list.add(o);
                    }
                }
            }
            JsonObject o = Views.list(list);
            o.addProperty("lastNum", Views.streak(u));
            return o;
        });
        http.route("punch/card/info", r -> {
            StubState.User u = r.user();
            JsonObject rule = s.catalogue.getAsJsonObject("punchCard");
            int days;
            long money = 0;
            synchronized (s) {
                days = u.checkins.size();
                for (StubState.Bill b : u.bills) {
                    if (b.type == 4) money += b.money;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("lastNum", Views.streak(u));
            o.addProperty("lastTime", days == 0 ? 0 : StubState.now());
            o.addProperty("piece", rule.get("piece").getAsInt() * days);
            o.addProperty("money", money);
            return o;
        });
    }
}
