/*
 * Stand-in servers (test code): one request to the stand-in HTTP API: its path, JSON body and
 * headers, the signed-in user its token names, and the event flags of the answer.
 */
package com.cyvaza.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Req {

    public final String path;
    public final JsonObject body;
    public final String token;
    final StubState state;
    StubState.User user;
    String answerToken;
    int accountChange;
    int statChange;

    Req(String path, JsonObject body, String token, StubState state) {
        this.path = path;
        this.body = body;
        this.token = token;
        this.state = state;
    }

    public StubState.User user() {
        if (user == null) {
            user = state.userByToken(token);
        }
        if (user == null) {
            throw new ApiError(ApiError.TOKEN, "登录失效,请重新登录");
        }
        return user;
    }

    public StubState.User userOrNull() {
        if (user == null && token != null && !token.isEmpty()) {
            user = state.userByToken(token);
        }
        return user;
    }

    public boolean has(String key) {
        JsonElement e = body.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    public String str(String key) {
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String needStr(String key) {
        if (!has(key)) throw ApiError.param(key);
        return str(key).trim();
    }

    public long num(String key, long def) {
        if (!has(key)) return def;
        try {
            return (long) Double.parseDouble(str(key));
        } catch (NumberFormatException e) {
            throw ApiError.param(key);
        }
    }

    public long needNum(String key) {
        if (!has(key)) throw ApiError.param(key);
        return num(key, 0);
    }

    public int needInt(String key) {
        return (int) needNum(key);
    }

    public List<Integer> intList(String key) {
        List<Integer> list = new ArrayList<>();
        JsonElement e = body.get(key);
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : (JsonArray) e) {
                list.add((int) item.getAsDouble());
            }
        }
        return list;
    }

    public JsonObject obj(String key) {
        JsonElement e = body.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Marks the answer's event: the balance changed, so the app reloads it. */
    public void accountChanged() {
        accountChange = 1;
    }

    public void statChanged() {
        statChange = 1;
    }
}
