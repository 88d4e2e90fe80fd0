/*
 * Holds two int counts, each described beside its field, read and written through plain accessors.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageSetReadEntity {
    private int setReadNum; // 一键已读设置数量
    private int unReadNum; // 剩余未读数量

    public int getSetReadNum() {
        return setReadNum;
    }

    public void setSetReadNum(int setReadNum) {
        this.setReadNum = setReadNum;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
