package com.cyvaza.cytetia.core.bo;

/**
 * 举报原因
 */
public class ReportItem {
    private int rtId;
    private String name;

    public int getRtId() {
        return rtId;
    }

    public void setRtId(int rtId) {
        this.rtId = rtId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The report dialog lists the items by this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
