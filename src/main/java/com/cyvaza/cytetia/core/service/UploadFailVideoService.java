/*
 * Background service that, each time it is started, loads every stored game video record,
 * resubmits or prunes them, then caps the store at 100 records and stops itself. onStartCommand
 * deletes the file and row of each record with game result 0 that is not appealed and is at least
 * 48 hours old. It hands every other record to the upload manager and deletes its row. It then
 * calls deleteExceed100Item, which queries again, removes records past the first 100 in sorted
 * order and is the only place that calls stopSelf.
 */
package com.cyvaza.cytetia.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvaza.cytetia.core.bo.game.GameRecordVideo;
import com.cyvaza.cytetia.core.db.dao.GameRecordVideoDao;
import com.cyvaza.cytetia.core.rx.SchedulerUtils;
import com.cyvaza.cytetia.core.rx.SubscriberAdapter;
import com.cyvaza.cytetia.manager.VideoUploadManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class UploadFailVideoService extends Service {

    /**
     * Age limit in milliseconds: 48 * 3600 * 1000 = 172,800,000. It is compared with
     * currentTimeMillis minus the record's game time, so game time is read as epoch milliseconds.
     */
    private static final long TIME_48_HOUR = 48 * 3600 * 1000;// 48小时


    private static final long DEBUG_TIME_48_HOUR = 5 * 60 * 1000;// 5分钟

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so there is no binder to hand out.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand");

        // Each start re-reads the whole table. The value returned at the end of onStartCommand
        // does not depend on this subscription.
        GameRecordVideoDao.getAll()
                .compose(SchedulerUtils.<List<GameRecordVideo>>bgbg())
                .subscribe(new SubscriberAdapter<List<GameRecordVideo>>() {
                    @Override
                    public void onNext(List<GameRecordVideo> gameRecordVideos) {
                        // Uses GameRecordVideo's natural order, defined outside this file; here it
                        // only sets the order of logs and upload requests.
                        Collections.sort(gameRecordVideos);
                        Timber.d("unFinishUploadTask size = " + gameRecordVideos.size());

                        // Taken once, so every record in this pass is aged against the same
                        // instant.
                        long curTime = System.currentTimeMillis();

                        for (GameRecordVideo recordVideo : gameRecordVideos) {
                            Timber.d("unFinishUploadTask videoPath = " + recordVideo.getVideoPath());
                            Timber.d("recordVideo time = " + recordVideo.getGameTime());
                            // 抓取失败且未申诉的视频不上传，超过48小时后删除；其余重新上传
                            if (recordVideo.getGameResult() == 0 && !recordVideo.isAppeal()) {
                                // Example: a record 49 hours old gives 176,400,000 >= 172,800,000
                                // and is deleted. At 47 hours it is left stored untouched until a
                                // later start or the 100-item trim.
                                if (curTime - recordVideo.getGameTime() >= TIME_48_HOUR) {
                                    Timber.d("抓取失败，但超过了48小时，删除视频");
                                    File file = new File(recordVideo.getVideoPath());
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    // The row is deleted whether or not the file existed or its
                                    // delete succeeded.
                                    GameRecordVideoDao.delete((int) recordVideo.getGameId());
                                }
                            } else {
                                Timber.d("抓取成功，但未上传成功的视频，重新上传");
                                VideoUploadManager.getInstance().uploadVideo((int) recordVideo.getGameId(), recordVideo.getVideoPath());
                                // The row goes right after the upload is requested, so this
                                // service will not see the record again unless something writes it
                                // back.
                                GameRecordVideoDao.delete((int) recordVideo.getGameId());
                            }
                        }
                        Timber.d("uploadVideo for end");
                        // Runs after the loop and issues a fresh query, because the list above
                        // still holds records that were just deleted.
                        deleteExceed100Item();
                    }
                });
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Keeps at most 100 records. With 130 stored it sorts them and deletes the file and row at
     * indexes 100 to 129, so which records survive follows GameRecordVideo's natural order.
     */
    private void deleteExceed100Item() {

        GameRecordVideoDao.getAll()
                .compose(SchedulerUtils.<List<GameRecordVideo>>bgbg())
                .subscribe(new SubscriberAdapter<List<GameRecordVideo>>() {
                    @Override
                    public void onNext(List<GameRecordVideo> gameRecordVideos) {
                        // 超过100条视频，删除
                        int size = gameRecordVideos.size();
                        Timber.d("current item size = " + size);
                        int maxItemSize = 100;
                        if (size > maxItemSize) {
                            Collections.sort(gameRecordVideos);
                            for (int i = maxItemSize; i < size; i++) {
                                GameRecordVideo recordVideo = gameRecordVideos.get(i);
                                Timber.d("抓取失败，未超过48小时，但超过100条记录，删除");
                                File file;
                                Timber.d("recordVideo time = " + recordVideo.getGameTime());
                                file = new File(recordVideo.getVideoPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                                GameRecordVideoDao.delete((int) recordVideo.getGameId());
                            }
                        }
                        // Reached after the trim check whether or not anything was deleted; this
                        // is the only stopSelf call.
                        stopSelf();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("onDestroy");
    }
}
