package com.cyvaza.cytetia.core.bo;

/**
 * A tip the server wants shown to the user. utpId identifies it when reporting it as seen, type
 * names the kind of tip, and num counts how often it has been reported (0 means not yet).
 */
public class TipsEntity {
    private int utpId;
    private String type;
    private int num;
    private String text;

    public int getUtpId() {
        return utpId;
    }

    public void setUtpId(int utpId) {
        this.utpId = utpId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
