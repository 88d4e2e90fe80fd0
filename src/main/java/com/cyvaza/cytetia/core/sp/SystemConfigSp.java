/*
 * Copies three URLs from a SystemConfigEntity into preferences and returns them as strings through
 * a lazily created single instance. Each URL is an empty string when it has never been set.
 */
package com.cyvaza.cytetia.core.sp;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;
import com.cyvaza.cytetia.core.bo.SystemConfigEntity;

/**
 * 系统配置
 */
public class SystemConfigSp extends BaseSharedPreferences {

    private static final String KEY_URL_HELP = "url_help";
    private static final String KEY_URL_PUNCH_CARD = "url_punch_card";
    private static final String KEY_URL_EXPRESS = "url_express";

    private static SystemConfigSp sInstance;

    protected SystemConfigSp() {
        super(App.getContext());
    }

    public static SystemConfigSp getInstance() {
        if (sInstance == null) {
            synchronized (SystemConfigSp.class) {
                if (sInstance == null) {
                    sInstance = new SystemConfigSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null entity leaves all three entries as they were. Otherwise each getter result is written
     * with its own put call, overwriting the previous entry for that key.
     */
    public void updateSystemConfig(SystemConfigEntity entity) {
        if (entity != null) {
            put(KEY_URL_HELP, entity.getUrlHelp());
            put(KEY_URL_PUNCH_CARD, entity.getUrlPunchCard());
            put(KEY_URL_EXPRESS, entity.getUrlExpress());
        }
    }

    /**
     * All three getters return an empty string until updateSystemConfig has stored a value.
     */
    public String getUrlHelp() {
        return getString(KEY_URL_HELP, "");
    }

    public String getUrlPunchCard() {
        return getString(KEY_URL_PUNCH_CARD, "");
    }

    public String getUrlExpress() {
        return getString(KEY_URL_EXPRESS, "");
    }

}
