/*
 * Stand-in for the update checker library's check request (org.lzh.framework.updatepluginlib),
 * for this build only: the URL to ask and the HTTP method ("GET" or "POST").
 */
package org.lzh.framework.updatepluginlib.model;

public class CheckEntity {

    private String url;
    private String method = "GET";

    public String getUrl() {
        return url;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public CheckEntity setMethod(String method) {
        this.method = method;
        return this;
    }
}
