/*
 * Holds a single int exChangeTime value, read and written through a plain getter and setter.
 */
package com.cyvaza.cytetia.core.bo;

public class EXchangeTimeEntity {
    private int exChangeTime;

    public int getExChangeTime() {
        return exChangeTime;
    }

    public void setExChangeTime(int exChangeTime) {
        this.exChangeTime = exChangeTime;
    }
}
