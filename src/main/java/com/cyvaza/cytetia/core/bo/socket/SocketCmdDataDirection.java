package com.cyvaza.cytetia.core.bo.socket;

/**
 * Payload of a claw move: the direction and ON while the button is held, OFF on release.
 */
public class SocketCmdDataDirection extends SocketCmdData {
    private String status;
    private String direction;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
