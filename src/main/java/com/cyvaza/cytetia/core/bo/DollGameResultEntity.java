package com.cyvaza.cytetia.core.bo;

/**
 * Result of one game from the server: 3 caught, 4 missed, other values still pending.
 */
public class DollGameResultEntity {
    private int dcrId;
    private int result;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
