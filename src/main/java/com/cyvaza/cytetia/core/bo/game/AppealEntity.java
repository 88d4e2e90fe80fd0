package com.cyvaza.cytetia.core.bo.game;

/**
 * An appeal reason; uatId 0 is the free-text reason, whose name is the text typed.
 */
public class AppealEntity {
    private int uatId;
    private String name;

    public int getUatId() {
        return uatId;
    }

    public void setUatId(int uatId) {
        this.uatId = uatId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
