/*
 * Wraps a single TipsEntity object, not a list despite the field name; it stays null until set.
 */
package com.cyvaza.cytetia.core.bo;

public class SelfTipsEntity {

    private TipsEntity tipsList;

    public TipsEntity getTipsList() {
        return tipsList;
    }

    public void setTipsList(TipsEntity tipsList) {
        this.tipsList = tipsList;
    }
}
