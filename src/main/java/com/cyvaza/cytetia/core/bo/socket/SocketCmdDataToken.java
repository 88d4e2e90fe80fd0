/*
 * Payload wrapping one token string, set in the constructor; there is no setter.
 */
package com.cyvaza.cytetia.core.bo.socket;

public class SocketCmdDataToken extends SocketCmdData {
    private String token;

    public SocketCmdDataToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
