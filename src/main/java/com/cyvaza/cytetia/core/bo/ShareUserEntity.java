/*
 * Groups one ShareInfoEntity per share target: QQ, WeChat, Weibo, QQ Zone, WeChat Moments and a
 * catch-all more entry. Each slot is independent and null until set, and unlike ShareConfig this
 * class is not Serializable.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 分享路由
 */
public class ShareUserEntity {
    private ShareInfoEntity qq;//QQ
    private ShareInfoEntity weChat;//微信
    private ShareInfoEntity weiBo;//微博
    private ShareInfoEntity qZone;//Qq空间
    private ShareInfoEntity weChatCircle;//微信朋友圈
    private ShareInfoEntity more;//更多
    public ShareInfoEntity getQq() {
        return qq;
    }

    public void setQq(ShareInfoEntity qq) {
        this.qq = qq;
    }

    public ShareInfoEntity getWeChat() {
        return weChat;
    }

    public void setWeChat(ShareInfoEntity weChat) {
        this.weChat = weChat;
    }

    public ShareInfoEntity getWeiBo() {
        return weiBo;
    }

    public void setWeiBo(ShareInfoEntity weiBo) {
        this.weiBo = weiBo;
    }

    /**
     * The accessors keep the field's lower-case q, so they are getqZone and setqZone rather than
     * getQZone and setQZone.
     */
    public ShareInfoEntity getqZone() {
        return qZone;
    }

    public void setqZone(ShareInfoEntity qZone) {
        this.qZone = qZone;
    }

    public ShareInfoEntity getWeChatCircle() {
        return weChatCircle;
    }

    public void setWeChatCircle(ShareInfoEntity weChatCircle) {
        this.weChatCircle = weChatCircle;
    }

    public ShareInfoEntity getMore() {
        return more;
    }

    public void setMore(ShareInfoEntity more) {
        this.more = more;
    }
}
