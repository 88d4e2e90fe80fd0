/*
 * Loads a native library and exposes two native methods returning key strings.
 */
package com.cyvaza.cytetia.jni;

public class CertificationProvider {

    static {
        System.loadLibrary("certification-provider");
    }

    public static native String getAgoraKey();

    public static native String getAppRequestKey();

}
