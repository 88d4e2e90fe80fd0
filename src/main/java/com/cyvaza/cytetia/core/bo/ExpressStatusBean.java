/*
 * Serializable holder for one doll's delivery state, the time each stage was reached, and the
 * express name and code. It is filled and read only through its getters and setters, with no
 * checks between the fields, so nothing keeps status and the three times consistent with each
 * other.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * Delivery state of a shipped doll: status 0 applied, 1 ready to ship, 2 shipped, 3 finished; the
 * times are in seconds.
 */
public class ExpressStatusBean implements Serializable {
    private int status;
    /**
     * Like timeShip and timeFinish, this stays 0 until set, because an int field defaults to 0.
     */
    private int timeApply;
    private int timeShip;
    private int timeFinish;
    private String expressName;
    private String expressCode;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTimeApply() {
        return timeApply;
    }

    public void setTimeApply(int timeApply) {
        this.timeApply = timeApply;
    }

    public int getTimeShip() {
        return timeShip;
    }

    public void setTimeShip(int timeShip) {
        this.timeShip = timeShip;
    }

    public int getTimeFinish() {
        return timeFinish;
    }

    public void setTimeFinish(int timeFinish) {
        this.timeFinish = timeFinish;
    }

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }
}
