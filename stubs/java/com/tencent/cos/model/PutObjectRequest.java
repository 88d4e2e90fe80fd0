/*
 * Stand-in for Tencent COS's upload request (com.tencent.cos), for this build only: a COSRequest
 * with the local file to send and the insert-only flag ("1": do not overwrite an existing object).
 */
package com.tencent.cos.model;

public class PutObjectRequest extends COSRequest {

    private String srcPath;
    private String insertOnly;

    public String getSrcPath() {
        return srcPath;
    }

    public void setSrcPath(String srcPath) {
        this.srcPath = srcPath;
    }

    public String getInsertOnly() {
        return insertOnly;
    }

    public void setInsertOnly(String insertOnly) {
        this.insertOnly = insertOnly;
    }
}
