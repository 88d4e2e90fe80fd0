/*
 * Single-field bean for one check-in record; nothing else is stored per record.
 */
package com.cyvaza.cytetia.core.bo.punchcard;

/**
 * 一次打卡记录
 */
public class PunchCardEntity {
    /**
     * 打卡时间，秒
     */
    private int time;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
