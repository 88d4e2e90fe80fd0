/*
 * Credentials and targets for one image upload: app id, bucket, endpoint, storage path and
 * signature, plus the key to report afterwards. It stores strings only and validates none of them.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 图片上传凭证
 */
public class UploadInfoEntity {
    private String appId;
    /**
     * Together with point, this names where the file goes.
     */
    private String bucketName;
    private String point;//上传的 EndPoint
    private String url;//存储路径
    private String sign;
    private String key;//上传成功后提交给服务器的 key

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
