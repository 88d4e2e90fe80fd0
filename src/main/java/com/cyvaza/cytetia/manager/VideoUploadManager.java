/*
 * Each upload runs as a chain of callbacks. uploadVideo reads file facts on an io thread; on
 * delivery to the main thread, requestStorage asks for storage slots; put uploads the video and,
 * only after that succeeds, the cover; release then reports both keys before the local row is
 * deleted. Every stage only logs its failure and stops, so a broken link starts no further call.
 * The manager itself holds no state: each VideoInfo carries one upload's data through the chain,
 * and the holder class creates the single instance on the first getInstance.
 */
package com.cyvaza.cytetia.manager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.biz.BizCallback;
import com.cyvaza.cytetia.biz.GameBiz;
import com.cyvaza.cytetia.biz.UserInfoBiz;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.core.bo.UploadInfoEntity;
import com.cyvaza.cytetia.core.bo.UploadInfoListEntity;
import com.cyvaza.cytetia.core.bo.game.GameVideoReleaseEntity;
import com.cyvaza.cytetia.core.db.dao.GameRecordVideoDao;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Uploads a recorded game video. It reads the video's md5, length and a cover frame, asks the
 * server where to store a video and a cover, puts both to COS, and then reports the keys with
 * GameBiz.gameVideoRelease. Once reported, the video's row leaves the local video table; after any
 * failure the row stays there for UploadFailVideoService.
 */
public class VideoUploadManager {

    /**
     * Used as both the connection and the socket timeout in every COS put.
     */
    private static final int TIME_OUT = 30000;
    private static final int STORAGE_TYPE_VIDEO = 2;
    /**
     * requestStorage relies on this extension order: entry 0 of the reply is used for the video
     * and entry 1 for the cover.
     */
    private static final String VIDEO_EXT = "mp4";
    private static final String COVER_EXT = "jpg";

    private VideoUploadManager() {
    }

    public static VideoUploadManager getInstance() {
        return VideoUploadManagerHolder.sInstance;
    }

    /**
     * A gameId of 0 or an empty path drops the call silently; nothing is logged or uploaded.
     */
    public void uploadVideo(final int gameId, final String videoPath) {
        if (gameId == 0 || TextUtils.isEmpty(videoPath)) {
            return;
        }
        // File checks and md5 hashing run on an io thread, and requestStorage then starts on the
        // main thread.
        Observable.fromCallable(new Callable<VideoInfo>() {
            @Override
            public VideoInfo call() throws Exception {
                return readVideoInfo(gameId, videoPath);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Subscriber<VideoInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An md5 read error, such as the file vanishing mid-read, ends the upload
                        // here with only a log.
                        Timber.d("read video fail: " + e);
                    }

                    @Override
                    public void onNext(VideoInfo info) {
                        // readVideoInfo returns null for a missing or empty file, which ends the
                        // chain without an error.
                        if (info != null) {
                            requestStorage(info);
                        }
                    }
                });
    }

    /**
     * The md5 is required and its failure throws to the caller. Duration and cover are best
     * effort: a metadata or frame error is only logged, and the info still returns with videoTime
     * 0 and coverPath null.
     */
    private VideoInfo readVideoInfo(int gameId, String videoPath) throws Exception {
        File file = new File(videoPath);
        if (!file.exists() || file.length() <= 0) {
            Timber.d("video not exist: " + videoPath);
            return null;
        }
        VideoInfo info = new VideoInfo();
        info.gameId = gameId;
        info.videoPath = videoPath;
        info.videoSize = file.length();
        info.videoMd5 = fileMd5(file);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                // Duration metadata is in milliseconds and is truncated to whole seconds, e.g.
                // "65432" becomes 65.
                info.videoTime = Long.parseLong(duration) / 1000L;
            }
            // With no time argument, the retriever picks a representative frame itself rather than
            // a fixed position.
            Bitmap frame = retriever.getFrameAtTime();
            if (frame != null) {
                // The cover is named by game id in the cache dir, e.g. 42.jpg, so a later upload
                // of the same game overwrites it.
                File cover = new File(App.getContext().getCacheDir(), gameId + "." + COVER_EXT);
                FileOutputStream fos = new FileOutputStream(cover);
                frame.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.close();
                // coverPath is set only after the file is written and closed, so a failed write
                // leaves it null and the cover is skipped later.
                info.coverPath = cover.getAbsolutePath();
            }
        } catch (Exception e) {
            Timber.d("read video metadata fail: " + e);
        } finally {
            // release sits in its own try, so an error there is logged instead of replacing the
            // returned info with an exception.
            try {
                retriever.release();
            } catch (Exception e) {
                Timber.d(e.toString());
            }
        }
        return info;
    }

    /**
     * Streams the file in 8 KB blocks, so a large video is never loaded whole, and renders the
     * 16-byte digest as 32 lowercase hex characters.
     */
    private static String fileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff keeps negative bytes from sign-extending; for example -1 becomes
            // "ff" rather than "ffffffff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private void requestStorage(final VideoInfo info) {
        HttpParam param = new HttpParam.HttpParamBuilder()
                .put("type", STORAGE_TYPE_VIDEO)
                .put("extList", Arrays.asList(VIDEO_EXT, COVER_EXT))
                .build();
        UserInfoBiz.getSelfAvatarStorageInfo(param, new BizCallback<UploadInfoListEntity>() {
            @Override
            public void onSuccess(int code, String message, UploadInfoListEntity data) {
                // With no slots, the upload stops here. A reply with only one slot still uploads
                // the video and releases it with an empty image key.
                if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) {
                    Timber.d("no storage for video " + info.gameId);
                    return;
                }
                final UploadInfoEntity videoStorage = data.getList().get(0);
                final UploadInfoEntity coverStorage = data.getList().size() > 1 ? data.getList().get(1) : null;
                // The cover is put only inside the video's success callback, so the two uploads
                // never overlap and a failed video put leaves the cover unsent.
                put(videoStorage, info.videoPath, new Runnable() {
                    @Override
                    public void run() {
                        // Without a cover slot or a cover file, release gets an empty image key
                        // instead of waiting on a second put.
                        if (coverStorage != null && info.coverPath != null) {
                            put(coverStorage, info.coverPath, new Runnable() {
                                @Override
                                public void run() {
                                    release(info, videoStorage.getKey(), coverStorage.getKey());
                                }
                            });
                        } else {
                            release(info, videoStorage.getKey(), "");
                        }
                    }
                });
            }

            @Override
            public void onFail(Throwable throwable) {
                Timber.d("get video storage fail: " + throwable);
            }
        });
    }

    /**
     * Builds a fresh COS client for each put from the slot's endpoint, app id, bucket, path and
     * signature. onSuccess runs only from the task's success callback; failure and cancel are only
     * logged, so the chain stops there.
     */
    private void put(UploadInfoEntity entity, String path, final Runnable onSuccess) {
        COSConfig config = new COSConfig();
        config.setEndPoint(entity.getPoint());
        config.setConnectionTimeout(TIME_OUT);
        config.setSocketTimeout(TIME_OUT);
        config.setMaxConnectionsCount(2);
        // Retries are left to the COS client, with up to two per put.
        config.setMaxRetryCount(2);

        // Prefixing the current time in milliseconds gives each client its own persistence id.
        COSClient cosClient = new COSClient(App.getContext(), entity.getAppId(), config,
                System.currentTimeMillis() + "videoPersistenceId");

        PutObjectRequest request = new PutObjectRequest();
        request.setBucket(entity.getBucketName());
        request.setCosPath(entity.getUrl());
        request.setSrcPath(path);
        request.setSign(entity.getSign());
        request.setInsertOnly("0");
        request.setListener(new IUploadTaskListener() {
            @Override
            public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
                onSuccess.run();
            }

            @Override
            public void onFailed(COSRequest cosRequest, COSResult cosResult) {
                Timber.d("upload fail: ret =" + cosResult.code + "; msg =" + cosResult.msg);
            }

            @Override
            public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {
            }

            @Override
            public void onCancel(COSRequest cosRequest, COSResult cosResult) {
                Timber.d("upload cancel");
            }
        });
        cosClient.putObject(request);
    }

    /**
     * Sends both keys together with the md5, size and duration from readVideoInfo, using the game
     * id as dcrId.
     */
    private void release(final VideoInfo info, String videoKey, String imageKey) {
        GameVideoReleaseEntity entity = new GameVideoReleaseEntity();
        entity.setDcrId(info.gameId);
        entity.setVideoKey(videoKey);
        entity.setImageKey(imageKey);
        entity.setVideoMd5(info.videoMd5);
        entity.setVideoSize(info.videoSize);
        entity.setVideoTime(info.videoTime);
        GameBiz.gameVideoRelease(entity, new BizCallback<Object>() {
            @Override
            public void onSuccess(int code, String message, Object data) {
                Timber.d("video released " + info.gameId);
                // The row is deleted only after the server accepts the release, so any earlier
                // failure leaves it in place.
                GameRecordVideoDao.delete(info.gameId);
            }

            @Override
            public void onFail(Throwable throwable) {
                Timber.d("video release fail: " + throwable);
            }
        });
    }

    /**
     * Filled on the io thread and read afterward on the main thread and in upload callbacks; it is
     * never changed after readVideoInfo returns.
     */
    private static class VideoInfo {
        int gameId;
        String videoPath;
        String coverPath;
        String videoMd5;
        long videoSize;
        long videoTime;
    }

    private static final class VideoUploadManagerHolder {
        private static VideoUploadManager sInstance = new VideoUploadManager();
    }
}
