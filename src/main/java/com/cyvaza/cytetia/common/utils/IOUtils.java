/*
 * Stream helpers: closing Closeables and Cursors while ignoring failures, copying one stream into
 * another through a buffer, and reading a whole stream into a byte array or a string.
 */
package com.cyvaza.cytetia.common.utils;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;

public class IOUtils {

    static final int DEFAULT_BUFFER_SIZE = 8 * 1024;

    private IOUtils() {
        // enforce non-instantiability
    }

    /**
     * Null is ignored and any Throwable from close is swallowed, so a close error in a finally
     * block cannot replace the main result or exception.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public static void closeQuietly(final Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable e) {
                // ignore
            }
        }
    }

    public static void copyStream(InputStream is, OutputStream out) throws IOException {
        copyStream(is, out, 8 * 1024);
    }

    /**
     * Writes only the count each read returns, so a short final read of 300 bytes is written as
     * 300 bytes; flushes but closes neither stream. buffer_size must be positive.
     */
    public static void copyStream(InputStream is, OutputStream out, int buffer_size) throws IOException {

        byte[] buffer = new byte[buffer_size];
        int offset;

        while ((offset = is.read(buffer)) != -1) {
            out.write(buffer, 0, offset);
        }
        out.flush();
    }

    /**
     * Null input returns null; the input is closed even when reading throws, and the exception
     * still propagates to the caller.
     */
    public static byte[] toByteArray(InputStream in) throws Exception {
        if (in == null) {
            return null;
        }

        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while (-1 != (n = in.read(buffer))) {
                output.write(buffer, 0, n);
            }

            return output.toByteArray();
        } finally {
            closeQuietly(in);
            closeQuietly(output);
        }
    }

    public static String toString(InputStream is) {

        InputStreamReader reader = null;

        try {
            StringWriter writer = new StringWriter();
            char[] buffer = new char[1024];
            // Decodes with the platform default charset.
            reader = new InputStreamReader(is);
            int count;
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
            return writer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }
        return null;
    }

}
