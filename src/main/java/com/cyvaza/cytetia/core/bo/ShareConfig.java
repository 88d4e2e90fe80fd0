/*
 * Serializable pair of share settings: message content in a ShareConfigMessage and self-share data
 * in a ShareConfigUser. Both are null until set, and serializing an instance also writes whichever
 * of them is non-null.
 */
package com.cyvaza.cytetia.core.bo;

import java.io.Serializable;

public class ShareConfig implements Serializable {
    private ShareConfigMessage shareContent;
    private ShareConfigUser shareMyself;

    public ShareConfigMessage getShareContent() {
        return shareContent;
    }

    public void setShareContent(ShareConfigMessage shareContent) {
        this.shareContent = shareContent;
    }

    public ShareConfigUser getShareMyself() {
        return shareMyself;
    }

    public void setShareMyself(ShareConfigUser shareMyself) {
        this.shareMyself = shareMyself;
    }
}
