/*
 * Supplies device identifiers, all persisted in the private "device_info.xml" preferences. The
 * single instance's constructor reads a stored identifier or, on first run, builds one from
 * ANDROID_ID, else from the telephony device id, else at random, and commits it so later launches
 * return the same value. The other getters each cache their own value under a separate key on the
 * first successful lookup.
 */
package com.cyvaza.cytetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceUuidFactory {
    private final static String TAG = "DeviceUuidFactory";
    private static DeviceUuidFactory instance;
    /**
     * Set by the constructor; getDeviceUniquelyIdentified returns its string form.
     */
    protected UUID uuid;
    protected final String PREFS_FILE = "device_info.xml";
    protected final String PREFS_DEVICE_UNIQUELY_IDENTIFIED = "device_uniquely_identified";
    protected final String PREFS_DEVICE_ID = "device_id";
    protected final String PREFS_ANDROID_ID = "android_id";
    protected final String PREFS_UUID_ID = "uuid";
    private Context mContext;
    private SharedPreferences mPrefs;

    private DeviceUuidFactory() {

        mContext = App.getContext();

        mPrefs = mContext.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);

        if (uuid == null) {
            // The class lock keeps concurrent constructions from each deriving and writing a value
            // at the same moment.
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    final String id = mPrefs.getString(PREFS_DEVICE_UNIQUELY_IDENTIFIED, null);
                    if (id != null) {
                        // fromString throws IllegalArgumentException if the stored text is not a
                        // UUID.
                        uuid = UUID.fromString(id);
                    } else {
                        final String androidId = Settings.Secure.getString(mContext.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                        String deviceId = null;
                        if (!isLegalAndroidId(androidId)) {
                            try {
                                deviceId = ((TelephonyManager) mContext
                                        .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                            } catch (SecurityException e) {
                                // The device id is unavailable here; the random fallback is used.
                            }
                        }
                        try {
                            // nameUUIDFromBytes is deterministic, so the same source id always
                            // yields the same UUID; only the random fallback differs each time it
                            // is generated.
                            if (isLegalAndroidId(androidId)) {
                                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
                            } else if (isLegalDeviceId(deviceId)) {
                                uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
                            } else {
                                uuid = UUID.randomUUID();
                            }

                        } catch (UnsupportedEncodingException e) {
                            // Every Java platform supports UTF-8, so this is not expected to run.
                            throw new RuntimeException(e);
                        }
                        // commit writes synchronously, so the value is stored before the
                        // constructor returns.
                        mPrefs.edit().putString(PREFS_DEVICE_UNIQUELY_IDENTIFIED, uuid.toString()).commit();
                    }
                }
            }

        }
    }

    public static DeviceUuidFactory getInstance() {
        // Created on first call; later calls return the same object and its fixed identifier.
        if (instance == null) {
            instance = new DeviceUuidFactory();
        }
        return instance;
    }


    private boolean isLegalAndroidId(String androidId) {
        // Rejects null, empty and one fixed value.
        return !TextUtils.isEmpty(androidId) && !"9774d56d682e549c".equals(androidId);
    }

    private boolean isLegalDeviceId(String deviceId) {
        // Rejects empty ids, ids made only of zeros (e.g. "000000000000000" is empty once its
        // zeros are removed) and ids containing '*'.
        return !TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(deviceId.replaceAll("0", "")) && !deviceId.contains("*");
    }


    public String getDeviceUniquelyIdentified() {
        if (uuid == null) {
            new DeviceUuidFactory();
        }

        return uuid.toString();
    }

    public String getUuid() {
        // A random UUID separate from the device identifier, generated once and stored with apply,
        // which writes asynchronously.
        String id = mPrefs.getString(PREFS_UUID_ID, "");
        if (TextUtils.isEmpty(id)) {
            UUID uuid = UUID.randomUUID();
            id = uuid.toString();
            mPrefs.edit().putString(PREFS_UUID_ID, id).apply();
        }
        return id;
    }

    public String getDeviceId() {
        String id = mPrefs.getString(PREFS_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // Nothing is stored for a missing or rejected id, so "" is returned and the next call
            // asks TelephonyManager again.
            id = ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            if (isLegalDeviceId(id)) {
                mPrefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            } else {
                id = "";
            }

        }
        return id;
    }

    public String getAndroidId() {
        String id = mPrefs.getString(PREFS_ANDROID_ID, "");
        if (TextUtils.isEmpty(id)) {
            // Same caching rule as getDeviceId, applied to ANDROID_ID.
            id = Settings.Secure.getString(mContext.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (isLegalAndroidId(id)) {
                mPrefs.edit().putString(PREFS_ANDROID_ID, id).apply();
            } else {
                id = "";
            }
        }
        return id;
    }
}
