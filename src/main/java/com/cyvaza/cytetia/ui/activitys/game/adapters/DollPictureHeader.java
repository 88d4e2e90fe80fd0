/*
 * Holds a name for a header row in the doll picture list; it has no setter.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

public class DollPictureHeader {

    private String name;

    public DollPictureHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
