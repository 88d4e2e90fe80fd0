/*
 * Holds per-install values: a device id created on first read, the last login phone, an app key
 * with a built-in fallback and a host URL with a built-in fallback. Reads return those fallbacks
 * until a setter stores a value, and putAgora compares against the current effective value before
 * it writes.
 */
package com.cyvaza.cytetia.core.sp;

import android.text.TextUtils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;
import com.cyvaza.cytetia.jni.CertificationProvider;

import java.util.UUID;

import timber.log.Timber;

public class InstallSp extends BaseSharedPreferences {

    private static InstallSp sInstance;
    private static final String KEY_DEVID = "devid";
    private static final String KEY_LOGIN_PHONE = "login_phone";
    private static final String KEY_AGORA = "agora";
    private static final String KEY_host_url = "host_url";

    public static InstallSp getInstance() {
        if (sInstance == null) {
            synchronized (InstallSp.class) {
                if (sInstance == null) {
                    sInstance = new InstallSp();
                }
            }
        }
        return sInstance;
    }

    protected InstallSp() {
        super(App.getContext());
    }

    /**
     * If no id is stored, a random UUID is upper-cased and saved, so every later call returns that
     * same id until the preferences are cleared.
     */
    public String getDevId() {
        String devid = getString(KEY_DEVID, "");
        if (TextUtils.isEmpty(devid)) {
            devid = UUID.randomUUID().toString().toUpperCase();
            put(KEY_DEVID, devid);
        }
        return devid;
    }

    public String getLoginPhone() {
        return getString(KEY_LOGIN_PHONE, "");
    }

    public void setLoginPhone(String phone) {
        put(KEY_LOGIN_PHONE, phone);
    }

    public String getAgora() {
        return getString(KEY_AGORA, CertificationProvider.getAgoraKey());
    }

    /**
     * 存储app by agora
     *
     * @param agora
     */
    public void putAgora(String agora) {
        // Null or empty input is ignored. A key that differs from getAgora(), which may still be
        // the built-in fallback, triggers App.deInitWorkerThread before the new key is stored. An
        // equal key is only logged.
        if (!TextUtils.isEmpty(agora)) {
            String temp = getAgora();
            if (!TextUtils.equals(temp, agora)) {
                App.getApp().deInitWorkerThread();
                put(KEY_AGORA, agora);
            } else {
                Timber.d("agora app is same");
            }
        }
    }

    public String getHostUrl() {
        return getString(KEY_host_url, "https://api.host.example/");
    }

    public void setHostUrl(String hostUrl) {
        put(KEY_host_url, hostUrl);
    }
}
