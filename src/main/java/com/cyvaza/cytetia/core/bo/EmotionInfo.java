/*
 * Serializable data holder for one emotion entry: an integer ceId plus name and image strings,
 * each with a plain getter and setter and no checks.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * 表情
 */
public class EmotionInfo implements Serializable {
    private int ceId;
    private String name;
    private String image;

    public int getCeId() {
        return ceId;
    }

    public void setCeId(int ceId) {
        this.ceId = ceId;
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
}
