/*
 * Event carrying one int socket state, fixed at construction with no setter.
 */
package com.cyvaza.cytetia.core.events;

public class SocketConnectEvent {
    private int socketState;

    public SocketConnectEvent(int socketState) {
        this.socketState = socketState;
    }

    public int getSocketState() {
        return socketState;
    }
}
