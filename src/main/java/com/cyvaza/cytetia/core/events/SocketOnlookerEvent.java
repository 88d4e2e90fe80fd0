/*
 * Event carrying an onlooker count and a list of users. The count is passed separately, so nothing
 * here ties it to the list's size.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.socket.SocketGameUserEntity;

import java.util.List;

public class SocketOnlookerEvent {
    private int number;
    private List<SocketGameUserEntity> lookerList;

    /**
     * Keeps the caller's list reference without copying, so changes to that list show through
     * getLookerList.
     */
    public SocketOnlookerEvent(int number, List<SocketGameUserEntity> lookerList) {
        this.number = number;
        this.lookerList = lookerList;
    }

    public int getNumber() {
        return number;
    }

    public List<SocketGameUserEntity> getLookerList() {
        return lookerList;
    }
}
