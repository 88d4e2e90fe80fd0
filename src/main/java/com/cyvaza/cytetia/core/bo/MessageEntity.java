/*
 * A message record with a send type, text, avatar fields, recipient phone details, share and
 * emoticon payloads, and read and favorite flags. Identity rests on cId alone: equals and hashCode
 * use only that field. Two messages with the same id are therefore equal whatever their other
 * fields hold, and a hash set or map keeps only one of them.
 */
package com.cyvaza.cytetia.core.bo;

public class MessageEntity {
    /**
     * These constants are the values of sendType.
     */
    public static final int SEND_TYPE_ID = 1;
    public static final int SEND_TYPE_PHONE = 2;
    public static final int SEND_TYPE_WEB = 3;
    private int isRead;
    private int sendType; // 发送类型，见 SEND_TYPE_*
    private int cId; // 消息id
    private String text;
    private String avatarColor; // 头像颜色
    private String avatarIndex;
    /**
     * Because the number is stored as a long, any leading zero is lost.
     */
    private long recvPhone; // 手机号码
    private int recvPhoneCode; // 手机区域码
    private String recvPhoneName; // 收件人姓名
    private int firstTime; // 首次发送消息时间
    private ShareInfoEntity shareInfo;
    private UserInfoEntity uIdRecvUserInfo;
    private String sendName; // 发送人
    private int isFavorites; // 是否在收藏
    private EmotionInfo emoticonInfo;
    public UserInfoEntity getuIdRecvUserInfo() {
        return uIdRecvUserInfo;
    }

    public void setuIdRecvUserInfo(UserInfoEntity uIdRecvUserInfo) {
        this.uIdRecvUserInfo = uIdRecvUserInfo;
    }

    /**
     * getCId/setCId and getcId/setcId both read and write the same cId field.
     */
    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAvatarColor() {
        return avatarColor;
    }

    public void setAvatarColor(String avatarColor) {
        this.avatarColor = avatarColor;
    }

    public String getAvatarIndex() {
        return avatarIndex;
    }

    public void setAvatarIndex(String avatarIndex) {
        this.avatarIndex = avatarIndex;
    }

    public long getRecvPhone() {
        return recvPhone;
    }

    public void setRecvPhone(long recvPhone) {
        this.recvPhone = recvPhone;
    }

    public int getRecvPhoneCode() {
        return recvPhoneCode;
    }

    public void setRecvPhoneCode(int recvPhoneCode) {
        this.recvPhoneCode = recvPhoneCode;
    }

    public String getRecvPhoneName() {
        return recvPhoneName;
    }

    public void setRecvPhoneName(String recvPhoneName) {
        this.recvPhoneName = recvPhoneName;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public int getFirstTime() {
        return firstTime;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public ShareInfoEntity getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoEntity shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public int getIsFavorites() {
        return isFavorites;
    }

    public void setIsFavorites(int isFavorites) {
        this.isFavorites = isFavorites;
    }

    public EmotionInfo getEmoticonInfo() {
        return emoticonInfo;
    }

    public void setEmoticonInfo(EmotionInfo emoticonInfo) {
        this.emoticonInfo = emoticonInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because the classes are compared with getClass, a subclass instance never equals a plain
        // MessageEntity.
        if (o == null || getClass() != o.getClass()) return false;

        MessageEntity that = (MessageEntity) o;

        // Text, flags, recipient and payload fields are all ignored here.
        return cId == that.cId;

    }

    @Override
    public int hashCode() {
        // The hash is the id itself, which matches equals. Example: cId 42 hashes to 42.
        return cId;
    }
}
