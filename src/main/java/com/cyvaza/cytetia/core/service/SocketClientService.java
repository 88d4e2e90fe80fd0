/*
 * Service that owns one SocketClient wrapped in a SocketBinder, created in onCreate and returned
 * to every bound client. onDestroy disconnects the socket and then quits the client through the
 * binder.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvaza.cytetia.core.socket.SocketBinder;
import com.cyvaza.cytetia.core.socket.SocketClient;

import timber.log.Timber;

public class SocketClientService extends Service {

    private SocketBinder mSocketBinder;

    public SocketClientService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.d("onCreate() executed");
        SocketClient mSocketClient = new SocketClient();
        mSocketBinder = new SocketBinder(mSocketClient);
    }

    @Override
    public int onStartCommand( Intent intent, int flags, int startId ) {
        Timber.d( "onStartCommand() executed" );
        return super.onStartCommand( intent, flags, startId );
    }

    @Override
    public void onDestroy() {
        Timber.d( "onDestroy() executed" );
        // Both calls go through the binder, because the service keeps no direct reference to the
        // SocketClient.
        mSocketBinder.disconnectSocket();
        mSocketBinder.quitClient();
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mSocketBinder;
    }
}
