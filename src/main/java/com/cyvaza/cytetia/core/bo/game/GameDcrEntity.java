/*
 * Wraps a single integer dcrId in a mutable bean that, unlike most of its neighbours, is not
 * Serializable.
 */
package com.cyvaza.cytetia.core.bo.game;

public class GameDcrEntity {
    private int dcrId;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }
}
