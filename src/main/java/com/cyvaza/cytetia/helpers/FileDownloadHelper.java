/*
 * Downloads a URL into a directory through a temporary ".tmp" file and renames it to the requested
 * name after the body has been read and the file closed. Progress is logged along the way.
 */
package com.cyvaza.cytetia.helpers;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import timber.log.Timber;

public class FileDownloadHelper {
    public static void downloadFile(final String url, File outSaveDirPath, String outSaveName) throws IOException {
        Timber.d("download start");
        String tempFileName = outSaveName + ".tmp";
        if (!outSaveDirPath.exists()) outSaveDirPath.mkdirs();
        File tempFile = new File(outSaveDirPath, tempFileName);
        // A temp file left over from an earlier attempt is removed before writing starts.
        if (tempFile.exists()) tempFile.delete();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        // A non-2xx status closes the response and throws an IOException carrying the code, before
        // the temp file is opened.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected HTTP status " + response.code());
        }
        ResponseBody body = response.body();
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        BufferedSink output = Okio.buffer(Okio.sink(tempFile));
        try {
            long totalBytesRead = 0;
            long readCount;
            while ((readCount = source.read(output.buffer(), DOWNLOAD_CHUNK_SIZE)) != -1) {
                totalBytesRead += readCount;
                // Percentage of the declared length read so far; e.g. 8192 of 32768 bytes gives
                // 25.
                int percentage = (int) (totalBytesRead * 100 / contentLength);
                Timber.d("progress: " + percentage);
            }
            output.writeAll(source);
            output.flush();
        } finally {
            output.close();
            response.close();
        }
        File targetFile = new File(outSaveDirPath, outSaveName);
        // Reached only when no exception left the block above, after the finally block has closed
        // the output and the response; an exception skips the rename and leaves the temp file
        // behind.
        tempFile.renameTo(targetFile);
        Timber.d("download success");
    }

    private static final long DOWNLOAD_CHUNK_SIZE = 8 * 1024;
}
