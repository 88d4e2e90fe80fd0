package com.cyvaza.cytetia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.cyvaza.cytetia.agora.model.WorkerThread;
import com.facebook.drawee.backends.pipeline.Fresco;

import timber.log.Timber;

public class App extends Application {

    private static App sApp;

    /**
     * Number of activities between onStart and onStop; zero means the app is in the background.
     */
    private int mStartedActivityCount = 0;

    private WorkerThread mWorkerThread;

    public static App getApp() {
        return sApp;
    }

    public static Context getContext() {
        return sApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
        Timber.plant(new Timber.DebugTree());
        Fresco.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mStartedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedActivityCount--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isAppBackground() {
        return mStartedActivityCount <= 0;
    }

    /**
     * The video engine worker, made on first use; after deInitWorkerThread the next call makes a
     * new one with the app id stored then.
     */
    public synchronized WorkerThread getWorkerThread() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(this);
        }
        return mWorkerThread;
    }

    public synchronized void deInitWorkerThread() {
        if (mWorkerThread != null) {
            mWorkerThread.exit();
            mWorkerThread = null;
        }
    }
}
