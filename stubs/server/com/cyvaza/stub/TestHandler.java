/*
 * Stand-in servers (test code): TestApi's one endpoint ("index") of the stand-in HTTP API: the
 * server's time and name.
 */
package com.cyvaza.stub;

import com.google.gson.JsonObject;

final class TestHandler {

    private TestHandler() {
    }

    static void register(StubHttp http) {
        http.route("index", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", StubState.now());
            o.addProperty("name", "stub");
            return o;
        });
    }
}
