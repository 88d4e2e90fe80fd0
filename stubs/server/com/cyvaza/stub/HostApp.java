/*
 * The host's part of the run: under Robolectric the ApplicationInfo has no nativeLibraryDir, which
 * a device always gives and Fresco's SoLoader needs. This Application hands the app that value
 * (the build's native folder) and then starts the app's own App unchanged.
 */
package com.cyvaza.stub;

import com.cyvaza.cytetia.App;

public class HostApp extends App {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.library.path");
        super.onCreate();
    }
}
