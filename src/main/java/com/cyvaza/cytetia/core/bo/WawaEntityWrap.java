/*
 * Wraps a WawaEntity with an int selection state, so a list can mark dolls without changing the
 * entity.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * A won doll with its selection state in the list: 1 selected, 0 not.
 */
public class WawaEntityWrap implements Serializable {
    private WawaEntity wawaEntity;
    private int state;

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }

    public void setWawaEntity(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // A null wawaEntity prints 0 for dcrId and withType, so logging an empty wrap does not
        // throw.
        return "WawaEntityWrap{" +
                "dcrId=" + (wawaEntity == null ? 0 : wawaEntity.getDcrId()) +
                ", withType=" + (wawaEntity == null ? 0 : wawaEntity.getWithType()) +
                ", state=" + state +
                '}';
    }
}
