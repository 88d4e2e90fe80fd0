/*
 * Plain holder for one game ticket: ids, display name and image, a money value, and a validity
 * window with a status. It checks nothing, so callers decide validity from startTime, stopTime and
 * status.
 */
package com.cyvaza.cytetia.core.bo.game;

/**
 * A game ticket; startTime and stopTime are in seconds, a stopTime of 0 meaning no end.
 */
public class GameTicketEntity {
    private long tkrId;
    private String tkrCode;
    private String name;
    private String image;
    private int moneyReal;
    private int startTime;
    /**
     * With startTime 100 and stopTime 0 the ticket has no end, so a check such as now < stopTime
     * must treat 0 as a special case.
     */
    private int stopTime;
    private int status;

    public long getTkrId() {
        return tkrId;
    }

    public void setTkrId(long tkrId) {
        this.tkrId = tkrId;
    }

    public String getTkrCode() {
        return tkrCode;
    }

    public void setTkrCode(String tkrCode) {
        this.tkrCode = tkrCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
