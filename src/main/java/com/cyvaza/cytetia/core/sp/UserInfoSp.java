package com.cyvaza.cytetia.core.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.bo.UserInfoExtEntity;
import com.cyvaza.cytetia.core.bo.UserInfoStatEntity;

import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

/**
 * 个人信息
 */

public class UserInfoSp extends BaseSharedPreferences {

    public static final String KEY_UID = "uid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_IDNUM = "idnum";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_SWITCH_MESSAGE = "switch_message";
    public static final String KEY_FIRST_LOGIN = "first_login";
    public static final String KEY_REG_TYPE = "reg_type";
    public static final String KEY_WEIXIN_APPID = "weixin_appid";
    public static final String KEY_AVATAR = "avatar";
    public static final String KEY_USER_INFO_STAT = "user_info_stat";
    public static final String KEY_MONEY = "money";
    public static final String KEY_PUNCH_CARD_ADD_TIME = "punch_card_add_time";
    // 邀请码相关功能
    public static final String KEY_USER_INVITE_CODE = "key_invite_code";
    public static final String KEY_SYSTEM_CONFIG = "key_system_config";
    public static final String KEY_DEFAULT_EXPRESS = "key_defalut_express";
    // 默认的邮寄地址
    public static final String KEY_SAVE_PROVINCE = "key_save_province";
    public static final String KEY_SAVE_CITY = "key_save_city";
    public static final String KEY_SAVE_COUNTY = "key_save_county";
    // 消息未读数量
    public static final String KEY_MSG_UNREAD_NUM = "msg_unread_num";
    // 性别
    public static final String KEY_GENDER = "key_gender";
    // 生日
    public static final String KEY_BIRTHDAY = "key_birthday";
    private static UserInfoSp sInstance;
    private UserInfoStatEntity mUserInfoStat;

    public static UserInfoSp getInstance() {
        if (sInstance == null) {
            synchronized (UserInfoSp.class) {
                if (sInstance == null) {
                    sInstance = new UserInfoSp();
                }
            }
        }
        return sInstance;
    }

    protected UserInfoSp() {
        super(App.getContext());
    }

    public void saveUserInfo(UserInfoEntity userInfo) {
        // A profile without an id number is dropped completely, so no field is written from it.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getIdNum())) {
            setUid(userInfo.getUId());
            setNickname(userInfo.getNickName());
            setIdnum(userInfo.getIdNum());
            setAvatar(userInfo.getAvatar());
            setGender(userInfo.getGender());
            setBirthday(userInfo.getBirthDayString());
            UserInfoExtEntity self = userInfo.getExt();
            if (self != null) {
                // A mobile number of zero or below is stored as the empty string instead of "0".
                long phone = self.getMobile();
                setPhone(phone > 0 ? String.valueOf(phone) : "");
                setRegType(self.getRegType());
            }
            // A null stat clears the stored JSON but not the in-memory cache, so getUserInfoStat
            // can still return the previous stat.
            setUserInfoStat(userInfo.getStat());
            // Runs after setPhone, so the copy kept in InstallSp, which is not tied to login,
            // matches the phone just saved. When ext is null, the old phone is copied instead.
            InstallSp.getInstance().setLoginPhone(getPhone());
        }
    }

    /**
     * 默认邮寄省
     *
     * @param province
     */
    public void setDefautProvince(String province) {
        put(KEY_SAVE_PROVINCE, province);
    }

    /**
     * 默认邮寄市
     *
     * @param city
     */
    public void setDefautCity(String city) {
        put(KEY_SAVE_CITY, city);
    }

    /**
     * 默认邮寄区
     *
     * @param county
     */
    public void setDefautCounty(String county) {
        put(KEY_SAVE_COUNTY, county);
    }

    public String getDefaultProvince() {
        return getString(KEY_SAVE_PROVINCE, "");
    }

    public String getDefaultCity() {
        return getString(KEY_SAVE_CITY, "");
    }

    public String getDefaultCounty() {
        return getString(KEY_SAVE_COUNTY, "");
    }

    public void setUserDefaultExpressInfo(String info) {
        put(KEY_DEFAULT_EXPRESS, info);
    }

    public String getUserDefaultExpressInfo() {
        return getString(KEY_DEFAULT_EXPRESS, "");
    }

    public void setUserSystemConfig(String info) {
        put(KEY_SYSTEM_CONFIG, info);
    }

    public String getUserSystemConfig() {
        return getString(KEY_SYSTEM_CONFIG, "");
    }

    public void setUid(int uid) {
        put(KEY_UID, uid);
    }

    public int getUid() {
        return getInt(KEY_UID, 0);
    }

    public void setNickname(String nickname) {
        put(KEY_NICKNAME, nickname);
    }

    public String getNickname() {
        return getString(KEY_NICKNAME, "");
    }

    public void setIdnum(String idnum) {
        put(KEY_IDNUM, idnum);
    }

    public String getIdnum() {
        return getString(KEY_IDNUM, "");
    }

    public void setAvatar(String avatar) {
        put(KEY_AVATAR, avatar);
    }

    public String getAvatar() {
        return getString(KEY_AVATAR, "");
    }

    public void setPhone(String phone) {
        put(KEY_PHONE, phone);
    }

    public long getMoney() {
        return getLong(KEY_MONEY, 0);
    }

    public void setMoney(long money) {
        put(KEY_MONEY, money);
    }

    public String getPhone() {
        return getString(KEY_PHONE, "");
    }

    public boolean getSwitchMessage() {
        return getBoolean(KEY_SWITCH_MESSAGE, true);
    }

    public void setSwitchMessage(boolean isChecked) {
        put(KEY_SWITCH_MESSAGE, isChecked);
    }

    public boolean isFirstLogin() {
        return getBoolean(KEY_FIRST_LOGIN, true);
    }

    public void setFirstLogin(boolean firstLogin) {
        put(KEY_FIRST_LOGIN, firstLogin);
    }

    public int getRegType() {
        return getInt(KEY_REG_TYPE, 0);
    }

    public void setRegType(int regType) {
        put(KEY_REG_TYPE, regType);
    }

    public void setWeiXinAppId(String appid) {
        put(KEY_WEIXIN_APPID, appid);
    }

    public String getWeiXinAppId() {
        return getString(KEY_WEIXIN_APPID, "");
    }

    /**
     * 获取邀请码
     */
    public String getInviteCode() {
        return getString(KEY_USER_INVITE_CODE, "");
    }

    public void setInviteCode(String inviteCode) {
        put(KEY_USER_INVITE_CODE, inviteCode);
    }

    public void setUserInfoStat(UserInfoStatEntity userInfoStat) {
        if (userInfoStat == null) {
            put(KEY_USER_INFO_STAT, "");
        } else {
            mUserInfoStat = userInfoStat;
            String json = new Gson().toJson(userInfoStat);
            put(KEY_USER_INFO_STAT, json);
        }
    }

    /**
     * Returns null when nothing is stored. The first parse is cached for the rest of the process.
     */
    public UserInfoStatEntity getUserInfoStat() {
        if (mUserInfoStat != null) {
            return mUserInfoStat;
        }
        String json = getString(KEY_USER_INFO_STAT, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        mUserInfoStat = new Gson().fromJson(json, UserInfoStatEntity.class);
        return mUserInfoStat;
    }

    public int getMsgUnreadNum() {
        return getInt(KEY_MSG_UNREAD_NUM, 0);
    }

    /**
     * 设置消息未读数量
     */
    public void setMsgUnreadNum(int unreadNum) {
        // Skips the write when the count has not changed.
        int msgUnreadNum = getMsgUnreadNum();
        if (msgUnreadNum != unreadNum) {
            put(KEY_MSG_UNREAD_NUM, unreadNum);
        }
    }

    /**
     * 签到添加币时，存刷新的时间(毫秒)
     *
     * @param time
     */
    public void setPunchCardAddTime(long time) {
        put(KEY_PUNCH_CARD_ADD_TIME, time);
    }

    /**
     * 判断是否签到
     *
     * @return
     */
    public boolean isPunchCardToday() {
        // The stored time is in milliseconds. Zero means no check-in has ever been recorded.
        long lastTime = getLong(KEY_PUNCH_CARD_ADD_TIME, 0);
        Timber.d("isPunchCardToday " + lastTime);
        if (lastTime > 0) {
            // 如果不是同一天代表没签到
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            String formatLastTime = f.format(lastTime);
            String formatNowTime = f.format(new Date());
            return TextUtils.equals(formatLastTime, formatNowTime);
        } else {
            return false;
        }
    }

    public int getGender() {
        return getInt(KEY_GENDER, 0);
    }

    public void setGender(int gender) {
        put(KEY_GENDER, gender);
    }

    public String getBirthday() {
        return getString(KEY_BIRTHDAY, "");
    }

    public void setBirthday(String birthday) {
        put(KEY_BIRTHDAY, birthday);
    }
}
