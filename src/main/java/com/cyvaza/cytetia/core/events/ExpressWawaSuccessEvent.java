/*
 * Mutable event bean with only the implicit no-arg constructor. Senders fill the WawaEntity, a
 * list of integer ids and withTime through setters, so any field not set stays null or 0.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.WawaEntity;

import java.util.List;

public class ExpressWawaSuccessEvent {

    private WawaEntity wawaEntity;

    private List<Integer> dcrIdList;

    private int withTime;

    public int getWithTime() {
        return withTime;
    }

    public void setWithTime(int withTime) {
        this.withTime = withTime;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }

    public void setWawaEntity(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public List<Integer> getDcrIdList() {
        return dcrIdList;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through
     * getDcrIdList.
     */
    public void setDcrIdList(List<Integer> dcrIdList) {
        this.dcrIdList = dcrIdList;
    }
}
