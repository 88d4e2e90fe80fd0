/*
 * Serializable holder for a directory path and a list of ShareUserImage entries; the list is kept
 * by reference with no copy, and both fields start null.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;
import java.util.List;

public class ShareUserImageList implements Serializable {
    private String dirPath;
    private List<ShareUserImage> list;

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public List<ShareUserImage> getList() {
        return list;
    }

    public void setList(List<ShareUserImage> list) {
        this.list = list;
    }
}
