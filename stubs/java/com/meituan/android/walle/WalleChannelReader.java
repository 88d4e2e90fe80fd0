/*
 * Stand-in for Walle's channel reader (com.meituan.android.walle), for this build only: reads the
 * channel from a "META-INF/channel" entry of the installed APK (its first line, trimmed). A plain
 * install has no such entry, and then getChannel answers null.
 */
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class WalleChannelReader {

    private static final String CHANNEL_ENTRY = "META-INF/channel";

    public static String getChannel(Context context) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return null;
        }
        try (ZipFile apk = new ZipFile(info.sourceDir)) {
            ZipEntry entry = apk.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(apk.getInputStream(entry), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                line = line == null ? null : line.trim();
                return line == null || line.isEmpty() ? null : line;
            }
        } catch (IOException e) {
            return null;
        }
    }
}
