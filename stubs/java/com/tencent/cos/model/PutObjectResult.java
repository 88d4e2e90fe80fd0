/*
 * Stand-in for Tencent COS's upload result (com.tencent.cos), for this build only: where the
 * uploaded object can be reached.
 */
package com.tencent.cos.model;

public class PutObjectResult extends COSResult {

    public String access_url;
    public String resource_path;
    public String url;
}
