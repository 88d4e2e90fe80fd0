package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * The server's share images for the user's own share: a zip at zipUrl with its MD5, newer when
 * version is higher than the stored one.
 */
public class ShareConfigUser implements Serializable {
    private int version;
    private String zipUrl;
    private String md5;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public void setZipUrl(String zipUrl) {
        this.zipUrl = zipUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
