package com.cyvaza.cytetia.core.bo;

/**
 * A text page from the server, such as the registration agreement, as HTML.
 */
public class TextEntity {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
