/*
 * Stand-in for the JPush push service (cn.jpush.android.api), for this build only: there is no push
 * server, so the device never gets a registration id and getRegistrationID answers "".
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
