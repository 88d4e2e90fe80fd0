/*
 * Part of the update checker stand-in (org.lzh.framework.updatepluginlib), for this build only:
 * finds the running Application and remembers its resumed activity.
 */
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Reaches the running Application by reflection on ActivityThread.currentApplication and registers
 * lifecycle callbacks once per Application; the last resumed activity is held weakly and cleared
 * when that same activity pauses, so resumedActivity may give null.
 */
class ActivityTracker {

    private static Application application;
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    static synchronized void start() {
        Application current = currentApplication();
        if (current == null || current == application) {
            return;
        }
        application = current;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (resumed.get() == activity) {
                    resumed = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    static synchronized Application application() {
        start();
        return application;
    }

    static Activity resumedActivity() {
        return resumed.get();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
