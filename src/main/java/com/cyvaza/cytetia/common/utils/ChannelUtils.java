/*
 * Returns the app's distribution channel, read with WalleChannelReader and cached in a static
 * field, using "official" when the reader finds nothing.
 */
package com.cyvaza.cytetia.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;

import timber.log.Timber;

public class ChannelUtils {

    private static String sChannel;

    public static String getChannel(Context context){
        String channel = sChannel;
        if(TextUtils.isEmpty(channel)){
            channel = WalleChannelReader.getChannel(context);
            Timber.d("channel "+channel);
            // The fallback keeps the cached value non-empty, so later calls skip the reader.
            if(TextUtils.isEmpty(channel)){
                channel = "official";
            }
            sChannel = channel;
        }
        return channel;
    }
}
