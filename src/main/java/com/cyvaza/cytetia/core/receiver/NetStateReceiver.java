/*
 * Turns each connectivity-change broadcast into a NetworkChangeEvent posted on the app's Bus,
 * carrying true when the network is reported usable and false when it is not.
 */
package com.cyvaza.cytetia.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyvaza.cytetia.common.eventbus.Bus;
import com.cyvaza.cytetia.core.events.NetworkChangeEvent;

import timber.log.Timber;

/**
 * 监听网络状态的广播接收者
 *
 */

public class NetStateReceiver extends BroadcastReceiver {
    private static final String TAG = NetStateReceiver.class.getSimpleName();
    public static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(ANDROID_NET_CHANGE_ACTION)) {
            //接收网络变化的广播，通知网络是否可用
            Timber.d("EXTRA_NO_CONNECTIVITY = " + intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
            // The no-connectivity extra defaults to false, so a broadcast without it is posted as
            // available; broadcasts with any other action are ignored by the case-insensitive
            // check above.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                Bus.post(new NetworkChangeEvent(false));
            } else {
                Bus.post(new NetworkChangeEvent(true));
            }
        }
    }
}
