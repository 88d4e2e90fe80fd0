/*
 * Event carrying a WawaEntity and an int exchange time, both mutable through setters. Two
 * constructors let a sender include or omit the time.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.WawaEntity;

public class ExchangeBillSuccessEvent {
    private WawaEntity wawaEntity;
    private int exChangeTime;

    public ExchangeBillSuccessEvent(WawaEntity wawaEntity, int exChangeTime) {
        this.wawaEntity = wawaEntity;
        this.exChangeTime = exChangeTime;
    }

    public int getExChangeTime() {
        return exChangeTime;
    }

    public void setExChangeTime(int exChangeTime) {
        this.exChangeTime = exChangeTime;
    }

    /**
     * This constructor leaves exChangeTime at the int default of 0, so receivers see the same
     * value as an explicit zero.
     */
    public ExchangeBillSuccessEvent(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }

    public void setWawaEntity(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }
}
