/*
 * Serializable host and port pair for a room's game socket.
 */
package com.cyvaza.cytetia.core.bo.socket;

import java.io.Serializable;

/**
 * Address of the game socket of a machine's room.
 */
public class SocketIpEntity implements Serializable {

    private String host;
    private int port;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Builds a readable form for logs: host "h" and port 8080 give SocketIpEntity{host='h',
     * port=8080}.
     */
    @Override
    public String toString() {
        return "SocketIpEntity{host='" + host + "', port=" + port + "}";
    }
}
