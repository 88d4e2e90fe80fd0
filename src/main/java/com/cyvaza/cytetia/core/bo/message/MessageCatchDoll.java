/*
 * Serializable message body holding a dcrId, an integer time and a list of CatchDollInfo entries;
 * MessageSyncData carries it in its dcrIdLast field as the caught-doll message.
 */
package com.cyvaza.cytetia.core.bo.message;

import java.io.Serializable;
import java.util.List;

public class MessageCatchDoll implements Serializable {
    private int dcrId;
    private int time;
    private List<CatchDollInfo> list;

    public int getDcrId() {
        return dcrId;
    }

    public void setDcrId(int dcrId) {
        this.dcrId = dcrId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<CatchDollInfo> getList() {
        return list;
    }

    /**
     * The list is stored as given, not copied, and getList returns null until this is called.
     */
    public void setList(List<CatchDollInfo> list) {
        this.list = list;
    }
}
