package com.cyvaza.cytetia.common.multitype;

/**
 * The row at the end of a list that has more pages: a state (0 by default) and the text shown.
 */
public class LoadMoreItem {
    private int state;
    private String text;

    public LoadMoreItem(int state, String text) {
        this.state = state;
        this.text = text;
    }

    public int getState() {
        return state;
    }

    public String getText() {
        return text;
    }
}
