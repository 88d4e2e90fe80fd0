/*
 * Wraps the list of upload-credential entries for images; the list is stored by reference and
 * stays null until set.
 */
package com.cyvaza.cytetia.core.bo;

import java.util.List;

/**
 * 获取图片上传凭证的列表
 */
public class UploadInfoListEntity {
    private List<UploadInfoEntity> list;

    public List<UploadInfoEntity> getList() {
        return list;
    }

    public void setList(List<UploadInfoEntity> list) {
        this.list = list;
    }
}
