/*
 * Reads the telephony device id and the wifi MAC address through system services, turning each
 * failure into an empty string. The two methods are independent, and each catches any exception,
 * such as a refused permission, so callers get "" rather than an exception.
 */
package com.cyvaza.cytetia.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device identifiers for the device report. Each returns "" when the system does not give the
 * value (no permission, no telephony or no wifi).
 */
public class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The lint warnings for missing permission and hardware ids are silenced; a refused permission
     * lands in the catch and yields "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMacAddress(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }
}
