/*
 * Stand-in for VasSonic's session (com.tencent.sonic), for this build only. SonicEngine never
 * makes one, so binding a client does nothing.
 */
package com.tencent.sonic.sdk;

public class SonicSession {

    public boolean bindClient(SonicSessionClient client) {
        return false;
    }
}
