/*
 * Holds a single int postage value, read and written through plain accessors.
 */
package com.cyvaza.cytetia.core.bo;

public class PostageEntity {
    private int postage;

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }
}
