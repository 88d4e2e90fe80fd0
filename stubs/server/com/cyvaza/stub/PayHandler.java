/*
 * Stand-in servers (test code): PayApi's endpoints of the stand-in HTTP API: the recharge items
 * from the catalogue, orders created on order requests (WeChat or Alipay answer shapes), the
 * payment reports (pay/back/order marks the order paid and credits its coins once; pay/cancel/order
 * marks it cancelled and changes nothing else) and the order history. The reports' text is the
 * app's JSON ({uid, code, option, paytype, time}) encrypted with DES under the request key
 * (system property cytetia.appRequestKey); plain JSON is read as well.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

final class PayHandler {

    private PayHandler() {
    }

    static void register(StubHttp http) {
        StubState s = http.state;
        http.route("pay/price/list", r -> {
            StubState.User u = r.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : s.catalogue.getAsJsonArray("recharge")) list.add(e.deepCopy());
            JsonObject o = Views.list(list);
            o.addProperty("money", u.money);
            return o;
        });
        http.route("pay/order", r -> {
            StubState.User u = r.user();
            String key = r.needStr("key");
            int num = (int) r.num("num", 1);
            int price = r.needInt("price");
            int paytype = r.needInt("paytype");
            if (paytype != 3 && paytype != 4) throw ApiError.param("paytype");
            if (num <= 0) throw ApiError.param("num");
            JsonObject item = null;
            for (JsonElement e : s.catalogue.getAsJsonArray("recharge")) {
                if (e.getAsJsonObject().get("key").getAsString().equals(key)) item = e.getAsJsonObject();
            }
            if (item == null) throw new ApiError(ApiError.NOT_FOUND, "充值项不存在");
            if (item.get("price").getAsInt() != price) throw new ApiError(ApiError.PARAM, "参数错误: 价格不符");
            StubState.Order order = new StubState.Order();
            order.busOrderCode = "P" + System.currentTimeMillis() + s.id();
            order.uId = u.uId;
            order.key = key;
            order.num = num;
            order.price = price;
            order.paytype = paytype;
            order.money = (long) (item.get("money").getAsInt() + item.get("extMoney").getAsInt()) * num;
            order.firstTime = StubState.now();
            order.item = item;
            synchronized (s) {
                s.orders.put(order.busOrderCode, order);
            }
            JsonObject o = new JsonObject();
            o.addProperty("busOrderCode", order.busOrderCode);
            o.addProperty("result", 0);
            o.addProperty("busPayType", paytype);
            if (paytype == 4) {
                JsonObject wx = new JsonObject();
                // These fields are fixed or made up locally: the appid and partnerid are
                // constants, the prepayid is built from the order code, and the sign depends only
                // on the order code. In real WeChat Pay, the prepay id comes from WeChat's unified
                // order, and the sign covers the payment fields under the merchant key.
                wx.addProperty("appid", "wx-stub-app");
                wx.addProperty("partnerid", "stub-partner");
                wx.addProperty("prepayid", "prepay-" + order.busOrderCode);
                wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                wx.addProperty("timestamp", String.valueOf(StubState.now()));
                wx.addProperty("package", "Sign=WXPay");
                wx.addProperty("packageX", "Sign=WXPay");
                wx.addProperty("sign", StubHttp.md5(order.busOrderCode));
                o.add("WxData", wx);
            } else {
                // The app_id and sign are the fixed word "stub", and the string is neither
                // URL-encoded nor given a sign_type. A real Alipay app-pay order string carries
                // the merchant's app id and an RSA signature over its parameters.
                String pay = "app_id=stub&biz_content={\"out_trade_no\":\"" + order.busOrderCode
                        + "\",\"total_amount\":\"" + price + "\"}&method=alipay.trade.app.pay&sign=stub";
                JsonObject alipay = new JsonObject();
                alipay.addProperty("text", pay);
                o.add("AlipayData", alipay);
            }
            return o;
        });
        http.route("pay/back/order", r -> {
            StubState.User u = r.user();
            StubState.Order order = reported(r, s, u);
            synchronized (s) {
                if (order.status == 2) throw new ApiError(ApiError.COMMON, "订单已取消");
                if (order.status == 0) {
                    order.status = 1;
                    s.addMoney(u, order.money, 3, "充值: " + order.item.get("name").getAsString());
                    r.accountChanged();
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("busOrderCode", order.busOrderCode);
            o.addProperty("result", 1);
            o.addProperty("money", u.money);
            return o;
        });
        http.route("pay/cancel/order", r -> {
            StubState.User u = r.user();
            StubState.Order order = reported(r, s, u);
            synchronized (s) {
                if (order.status == 0) order.status = 2;
            }
            return null;
        });
        http.route("pay/order/list", r -> {
            StubState.User u = r.user();
            List<JsonElement> items = new ArrayList<>();
            synchronized (s) {
                for (StubState.Order order : s.orders.values()) {
                    if (order.uId != u.uId) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("busOrderCode", order.busOrderCode);
                    o.addProperty("firstTime", order.firstTime);
                    o.addProperty("result", order.status);
                    o.addProperty("type", order.paytype);
                    if (order.status == 1) {
                        JsonObject info = new JsonObject();
                        info.addProperty("key", order.key);
                        info.addProperty("name", order.item.get("name").getAsString());
                        info.addProperty("price", order.price);
                        info.addProperty("money", order.money);
                        info.addProperty("num", order.num);
                        o.add("sdpInfo", info);
                    }
                    items.add(0, o);
                }
            }
            return Views.page(items, r.str("next"));
        });
    }

    private static StubState.Order reported(Req r, StubState s, StubState.User u) {
        JsonObject report = decrypt(r.needStr("text"));
        if (report == null || !report.has("code")) throw new ApiError(ApiError.PARAM, "参数错误: text");
        StubState.Order order;
        synchronized (s) {
            order = s.orders.get(report.get("code").getAsString());
        }
        if (order == null || order.uId != u.uId) throw new ApiError(ApiError.NOT_FOUND, "订单不存在");
        if (report.has("uid") && report.get("uid").getAsInt() != u.uId) throw new ApiError(ApiError.PARAM, "参数错误: uid");
        return order;
    }

    /** The report's JSON: plain, or DES (ECB, or CBC with the key or 1..8 as IV) in Base64 or hex. */
    static JsonObject decrypt(String text) {
        JsonObject plain = parse(text);
        if (plain != null) return plain;
        String key = System.getProperty("cytetia.appRequestKey", "");
        List<byte[]> inputs = new ArrayList<>();
        try {
            inputs.add(Base64.getMimeDecoder().decode(text));
        } catch (IllegalArgumentException ignored) {
        }
        if (text.matches("(?i)[0-9a-f]+") && text.length() % 2 == 0) {
            byte[] b = new byte[text.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            inputs.add(b);
        }
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), Math.max(8, key.length()));
        byte[][] ivs = {Arrays.copyOf(keyBytes, 8), {1, 2, 3, 4, 5, 6, 7, 8}};
        for (byte[] in : inputs) {
            try {
                SecretKey secret = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes));
                try {
                    Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
                    c.init(Cipher.DECRYPT_MODE, secret);
                    JsonObject o = parse(new String(c.doFinal(in), StandardCharsets.UTF_8));
                    if (o != null) return o;
                } catch (Exception ignored) {
                }
                for (byte[] iv : ivs) {
                    try {
                        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        c.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(iv));
                        JsonObject o = parse(new String(c.doFinal(in), StandardCharsets.UTF_8));
                        if (o != null) return o;
                    } catch (Exception ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
