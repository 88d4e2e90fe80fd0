package com.cyvaza.cytetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    public static boolean isExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Total size in bytes of the files under the directory, counting subdirectories; 0 when it does
     * not exist.
     */
    public static long getDirSize(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return 0;
        }
        return getSize(new File(dirPath));
    }

    private static long getSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    /**
     * Draws the view into a new bitmap of the given size.
     */
    public static Bitmap getBitmapFromView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
