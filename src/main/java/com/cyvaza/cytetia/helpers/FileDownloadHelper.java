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
        File outputFile = new File(outSaveDirPath, tempFileName);
        if (outputFile.exists()) outputFile.delete();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected HTTP status " + response.code());
        }
        ResponseBody body = response.body();
        long contentLength = body.contentLength();
        BufferedSource source = body.source();
        BufferedSink output = Okio.buffer(Okio.sink(outputFile));
        try {
            long totalBytesRead = 0;
            long readCount;
            while ((readCount = source.read(output.buffer(), DOWNLOAD_CHUNK_SIZE)) != -1) {
                totalBytesRead += readCount;
                int percentage = (int) (totalBytesRead * 100 / contentLength);
                Timber.d("progress: " + percentage);
            }
            output.writeAll(source);
            output.flush();
        } finally {
            output.close();
            response.close();
        }
        File outputFile2 = new File(outSaveDirPath, outSaveName);
        outputFile.renameTo(outputFile2);
        Timber.d("download success");
    }

    private static final long DOWNLOAD_CHUNK_SIZE = 8 * 1024;
}
