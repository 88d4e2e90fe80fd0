/*
 * Footer item for the ranking list, carrying a text value set once at construction.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

public class RankFooter {
    public final String text;

    public RankFooter(String text) {
        this.text = text;
    }
}
