/*
 * Serializable data holder for one doll: an id, a name, a main image, further images and the
 * integer moneyReal, each with a plain getter and setter.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

/**
 * 娃娃的信息
 */
public class DollInfoEntity implements Serializable {

    private int dollId;
    private String name;
    private String image;
    /**
     * Unset means null, not empty. Serializing the entity also needs this list instance itself to
     * be serializable.
     */
    private List<String> imageList;
    private int moneyReal;

    public int getDollId() {
        return dollId;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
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

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public int getMoneyReal() {
        return moneyReal;
    }

    public void setMoneyReal(int moneyReal) {
        this.moneyReal = moneyReal;
    }
}
