/*
 * Holds one upload result URL, given to the constructor; with no setter it cannot be changed
 * afterwards.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 上传的结果
 */
public class UploadStateEntity {
    private String url;

    public UploadStateEntity(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
