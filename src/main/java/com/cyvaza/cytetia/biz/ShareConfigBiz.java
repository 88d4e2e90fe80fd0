/*
 * Keeps two pieces of share configuration current on disk and in ShareConfigSp: a message image,
 * and a set of user images shipped as a zip. checkUpdateShareConfig fetches a ShareConfig through
 * UserInfoBiz and hands each part to its own checker. Each checker runs only when the server
 * version is higher than the stored one and no update of that kind is running. The message path
 * downloads one PNG named by the MD5 of its URL. The user path downloads a zip, verifies its MD5,
 * unzips it into a version-numbered folder and parses info.json. Stored versions change only after
 * the data is saved, so a failed attempt is retried at the next check.
 */
package com.cyvaza.cytetia.biz;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.utils.IOUtils;
import com.cyvaza.cytetia.common.utils.MD5Utils;
import com.cyvaza.cytetia.core.bo.ShareConfig;
import com.cyvaza.cytetia.core.bo.ShareConfigMessage;
import com.cyvaza.cytetia.core.bo.ShareConfigUser;
import com.cyvaza.cytetia.core.bo.ShareUserImageList;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.core.sp.ShareConfigSp;
import com.cyvaza.cytetia.helpers.FileDownloadHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

import timber.log.Timber;

public class ShareConfigBiz {


    /**
     * The lazily created singleton is built by the synchronized getInstance using the application
     * context from App.
     */
    private static ShareConfigBiz sInstance;
    private ShareConfigSp mShareConfig;
    /**
     * This is true while a config fetch is in flight and is reset in both the success and failure
     * callbacks.
     */
    private boolean isCheckUpdate = false;
    /**
     * These flags are true while the message or user download chain runs. They are cleared in that
     * chain's doOnNext or doOnError, so a second check cannot start an overlapping download.
     */
    private volatile boolean isUpdateMessage = false;
    private volatile boolean isUpdateUser = false;
    private Context mContext;

    private ShareConfigBiz(Context context) {
        mContext = context;
        mShareConfig = ShareConfigSp.getInstance();
    }

    public synchronized static ShareConfigBiz getInstance() {
        if (sInstance == null) {
            sInstance = new ShareConfigBiz(App.getContext());
        }
        return sInstance;
    }

    public void checkUpdateShareConfig() {
        Timber.d("checkUpdateShareConfig " + isCheckUpdate);
        // A call made while a fetch is already in flight does nothing.
        if (!isCheckUpdate) {
            isCheckUpdate = true;
            UserInfoBiz.getShareConfig(new BizCallback<ShareConfig>() {
                @Override
                public void onSuccess(int code, String msg, ShareConfig data) {
                    Timber.d("checkUpdateShareConfig success");
                    // The fetch flag is cleared before the two sub-updates start, because they are
                    // guarded by their own flags.
                    isCheckUpdate = false;
                    checkUpdateShareConfigMessage(data.getShareContent());
                    checkUpdateShareConfigUser(data.getShareMyself());
                }

                @Override
                public void onFail(Throwable e) {
                    Timber.d("checkUpdateShareConfig error: " + e.getMessage());
                    isCheckUpdate = false;
                }
            });
        }
    }

    private void checkUpdateShareConfigMessage(ShareConfigMessage shareContent) {
        // Example: if the server sends version 4 and version 4 is stored, nothing happens; if it
        // sends 5, the download starts. A null part is skipped.
        if (shareContent == null || isUpdateMessage || shareContent.getVersion() <= mShareConfig.getMessageVersion()) {
            return;
        }

        isUpdateMessage = true;
        Observable.just(shareContent)
                .map(new Func1<ShareConfigMessage, ShareConfigMessage>() {
                    @Override
                    public ShareConfigMessage call(ShareConfigMessage shareConfigMessage) {
                        String url = shareConfigMessage.getUrl();
                        Timber.d("下载图片：" + url);
                        File targetDir = getCacheMessageDir();
                        // The file name comes from the URL's MD5, so the same URL reuses an
                        // existing file, while a new URL gets a new file next to the old ones.
                        String filename = MD5Utils.getMd5(url) + ".png";
                        File downloadFile = new File(targetDir, filename);
                        // The local path is set before the download, so a file that already exists
                        // on disk gets its path too.
                        shareConfigMessage.setLocalImagePath(downloadFile.getAbsolutePath());
                        // A zero-length file counts as missing and is downloaded again.
                        if (!downloadFile.exists() || downloadFile.length() <= 0) {
                            try {
                                FileDownloadHelper.downloadFile(url, targetDir, filename);
                                Timber.d("下载图片成功：" + downloadFile.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                                Timber.d("下载图片失败：" + e.getMessage());
                                // Null marks the failure. The doOnNext step then saves nothing and
                                // leaves the stored version unchanged, so the next check tries
                                // again.
                                shareConfigMessage = null;
                            }
                        }
                        return shareConfigMessage;
                    }
                })
                .doOnNext(new Action1<ShareConfigMessage>() {
                    @Override
                    public void call(ShareConfigMessage shareConfigMessage) {
                        if (shareConfigMessage != null) {
                            mShareConfig.setMessageVersion(shareConfigMessage.getVersion());
                            mShareConfig.putShareConfigMessage(shareConfigMessage);
                        }
                        // The flag is cleared whether or not anything was saved.
                        isUpdateMessage = false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isUpdateMessage = false;
                    }
                })
                .compose(SchedulerUtils.net())
                .subscribe(new SubscriberAdapter<ShareConfigMessage>() {

                });
    }

    /**
     * Creates the share-message folder under the app's internal files directory if it is absent.
     */
    private File getCacheMessageDir() {
        File filesDir = mContext.getFilesDir();
        final File targetDir = new File(filesDir, "share-message");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    /**
     * This is the share-user counterpart of getCacheMessageDir and holds both the zips and their
     * unpacked version folders.
     */
    private File getCacheUserDir() {
        File filesDir = mContext.getFilesDir();
        final File targetDir = new File(filesDir, "share-user");
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        return targetDir;
    }

    private void checkUpdateShareConfigUser(final ShareConfigUser shareUser) {
        // This uses the same gate as the message path, comparing against the separately stored
        // user version.
        if (shareUser == null || isUpdateUser || shareUser.getVersion() <= mShareConfig.getUserVersion()) {
            return;
        }

        isUpdateUser = true;
        //下载并且解压数据
        Observable.just(shareUser)
                .map(new Func1<ShareConfigUser, ShareConfigUser>() {
                    @Override
                    public ShareConfigUser call(ShareConfigUser shareUser) {
                        String url = shareUser.getZipUrl();
                        Timber.d("zip url: " + url);
                        File targetDir = getCacheUserDir();
                        // The zip name comes from the URL's MD5. An existing non-empty zip skips
                        // the download but still goes through the MD5 check below.
                        String filename = MD5Utils.getMd5(url) + ".zip";
                        File downloadFile = new File(targetDir, filename);
                        if (downloadFile.exists() && downloadFile.length() > 0) {
                            Timber.d("文件已存在");
                        } else {
                            //下载zip文件
                            try {
                                FileDownloadHelper.downloadFile(url, targetDir, filename);
                                Timber.d("下载成功");
                            } catch (IOException e) {
                                Timber.d("download user zip error: " + e.getMessage());
                                e.printStackTrace();
                                // Returning null ends this attempt without saving. doOnNext clears
                                // the flag, and the stored version stays old so a later check
                                // retries.
                                return null;
                            }
                        }

                        //校验md5
                        String md5 = MD5Utils.getMd5(downloadFile);
                        // A mismatch returns early and removes the bad file so a later check
                        // downloads it again.
                        if (!TextUtils.equals(md5, shareUser.getMd5())) {
                            Timber.d("md5 error: " + md5 + "====" + shareUser.getMd5());
                            downloadFile.delete();
                            return null;
                        }

                        //解压文件
                        File targetUnzipDir = new File(targetDir, "version-" + shareUser.getVersion());
                        try {
                            // The stream is closed by unzip, since closing the ZipInputStream
                            // there also closes the streams it wraps.
                            InputStream is = new FileInputStream(downloadFile);
                            unzip(is, targetUnzipDir);
                            Timber.d("解压成功");
                        } catch (IOException e) {
                            e.printStackTrace();
                            Timber.d("解压失败: " + e.getMessage());
                            return null;
                        }

                        //解析json
                        File jsonInfoFile = new File(targetUnzipDir, "info.json");
                        try {
                            // Only FileNotFoundException is caught here. Any other exception
                            // thrown by the parsing leaves map as an error, and doOnError then
                            // clears the flag.
                            String jsonInfo = IOUtils.toString(new FileInputStream(jsonInfoFile));
                            Timber.d("解析json info: " + jsonInfo);
                            ShareUserImageList imageList = new Gson().fromJson(jsonInfo, ShareUserImageList.class);
                            // The unzip folder is stored with the list so the images named in
                            // info.json can be found under it.
                            imageList.setDirPath(targetUnzipDir.getAbsolutePath());
                            mShareConfig.putShareUserImage(imageList);
                            // The version is saved last, after the image list, so it only moves
                            // forward once the data is stored.
                            mShareConfig.setUserVersion(shareUser.getVersion());
                            Timber.d("保存分享配置成功");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            Timber.d("解析json info error: " + e.getMessage());
                            return null;
                        }

                        return shareUser;
                    }
                })
                .compose(SchedulerUtils.<ShareConfigUser>net())
                .doOnNext(new Action1<ShareConfigUser>() {
                    @Override
                    public void call(ShareConfigUser shareConfigUser) {
                        isUpdateUser = false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        isUpdateUser = false;
                    }
                })
                .subscribe(new SubscriberAdapter<ShareConfigUser>(){

                });
    }

    /**
     * Unpacks the entries one by one into targetDir, creating it if needed. One 8 KB buffer is
     * reused for every entry.
     */
    private void unzip(InputStream is, File targetDir) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(is);
        ZipInputStream zis = new ZipInputStream(bis);
        try {
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            // The trailing separator makes the prefix test exact. Without it, a path inside
            // version-50 would pass the check for version-5.
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;
            byte[] buf = new byte[1024 * 8];
            while ((zipEntry = zis.getNextEntry()) != null) {
                String name = zipEntry.getName();
                // The compressed size is used only in the log line below.
                long size = zipEntry.getCompressedSize();
                File file = new File(targetDir, name);
                // skip entries that would be written outside the target directory
                if (!file.getCanonicalPath().startsWith(targetPath)) {
                    Timber.d("skip zip entry: " + name);
                    continue;
                }
                Timber.d("unzip file: " + file.getAbsolutePath());
                Timber.d(zipEntry.isDirectory() + " : " + name + " : " + Formatter.formatFileSize(mContext, size));
                // Directory entries are created as folders, and parent folders are created before
                // each file is written.
                if (zipEntry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are created because a file entry can appear without a separate
                // directory entry before it.
                file.getParentFile().mkdirs();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // the outer loop then moves to the next entry.
                    while ((count = zis.read(buf)) != -1) {
                        fos.write(buf, 0, count);
                    }
                } finally {
                    fos.close();
                }

            }
        } finally {
            // Closing the ZipInputStream also closes the buffered stream and the input stream
            // passed in.
            zis.close();
        }
    }
}
