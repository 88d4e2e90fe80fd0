/*
 * A serializable wrapper that pairs an ExpressEntity with an int state flag. toString prints both,
 * using the ExpressEntity's own toString.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ReceiperEntity implements Serializable {
    private ExpressEntity expressEntity;
    private int state; // 0:没经过修改 1:经过修改

    public ReceiperEntity(ExpressEntity expressEntity) {
        this.expressEntity = expressEntity;
        // Every new instance starts in state 0, whatever the ExpressEntity holds. Only setState
        // changes it.
        state = 0;
    }

    public ExpressEntity getExpressEntity() {
        return expressEntity;
    }

    public void setExpressEntity(ExpressEntity expressEntity) {
        this.expressEntity = expressEntity;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // String concatenation prints "null" for a null expressEntity rather than throwing.
        return "ReceiperEntity{" +
                "expressEntity=" + expressEntity +
                ", state=" + state +
                '}';
    }
}
