package com.cyvaza.cytetia.core.bo.game;

import java.io.Serializable;

/**
 * Direction mapping of one camera: the socket direction each on-screen button sends while this
 * camera is shown.
 */
public class GameOperation implements Serializable {
    private String left;
    private String right;
    private String up;
    private String down;

    public String getLeft() {
        return left;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public String getRight() {
        return right;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public String getUp() {
        return up;
    }

    public void setUp(String up) {
        this.up = up;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }
}
