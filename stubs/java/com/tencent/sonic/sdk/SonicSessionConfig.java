/*
 * Stand-in for VasSonic's session settings (com.tencent.sonic), for this build only: holds nothing.
 */
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    public static class Builder {

        public SonicSessionConfig build() {
            return new SonicSessionConfig();
        }
    }
}
