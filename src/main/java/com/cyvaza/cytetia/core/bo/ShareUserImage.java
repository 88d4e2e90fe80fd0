package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

/**
 * One share background from the unzipped share images (an entry of info.json): the image file in
 * the list's dirPath and where the QR code goes on it, in the image's pixels.
 */
public class ShareUserImage implements Serializable {
    private String image;
    private int qrcodeX;
    private int qrcodeY;
    private int qrcodeSize;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getQrcodeX() {
        return qrcodeX;
    }

    public void setQrcodeX(int qrcodeX) {
        this.qrcodeX = qrcodeX;
    }

    public int getQrcodeY() {
        return qrcodeY;
    }

    public void setQrcodeY(int qrcodeY) {
        this.qrcodeY = qrcodeY;
    }

    public int getQrcodeSize() {
        return qrcodeSize;
    }

    public void setQrcodeSize(int qrcodeSize) {
        this.qrcodeSize = qrcodeSize;
    }
}
