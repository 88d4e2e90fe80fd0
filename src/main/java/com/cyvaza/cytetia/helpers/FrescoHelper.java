/*
 * Turns Fresco's asynchronous image pipeline into a blocking call that returns a decoded Bitmap
 * for a URL. getBitmapFromUrl builds a full-fetch request and subscribes with an executor that
 * runs callbacks on the delivering thread. It then waits on a one-count latch that either callback
 * releases, and the result travels back through a SparseArray slot.
 */
package com.cyvaza.cytetia.helpers;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import timber.log.Timber;

public class FrescoHelper {
    public static Bitmap getBitmapFromUrl(String url) {
        // An empty or null URL returns null without touching the pipeline.
        if (TextUtils.isEmpty(url)) return null;
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder().build();
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // FULL_FETCH as the lowest permitted level lets the request go past the caches to the
        // source itself; the URL also serves as the caller context of the fetch.
        ImageRequest imageRequest = requestBuilder.setImageDecodeOptions(options)
                .setAutoRotateEnabled(true)// 根据EXIF信息旋转图片
                .setLocalThumbnailPreviewsEnabled(true)// 获取并使用Exif的缩略图:
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setProgressiveRenderingEnabled(false)// 关闭渐进式显示
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, url);
        final CountDownLatch cdl = new CountDownLatch(1);
        // Holds the result at key 0, because the anonymous subscriber cannot assign a local
        // variable; on failure the key stays unset, so get(0) returns null.
        final SparseArray<Bitmap> bmpRef = new SparseArray<Bitmap>();
        // The inline executor runs each callback on whichever thread delivers it, so the countDown
        // does not depend on any other thread being free.
        dataSource.subscribe(
                new BaseBitmapDataSubscriber() {
                    @Override
                    public void onNewResultImpl(@Nullable Bitmap bitmap) {
                        //这是生成的位图
                        bmpRef.put(0, bitmap);
                        Timber.d("success");
                        cdl.countDown();
                    }
                    @Override
                    public void onFailureImpl(DataSource dataSource) {
                        Timber.d("failure");
                        cdl.countDown();
                    }
                },
                new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        command.run();
                    }
                });
        try {
            // Blocks the calling thread, with no timeout, until success or failure counts the
            // latch down.
            cdl.await();
            Timber.d("获取bitmap是否为空：" + (bmpRef.get(0) == null));
            return bmpRef.get(0);
        } catch (InterruptedException e) {
            // An interruption while waiting ends in the null return below.
            Timber.d("获取bitmap中断");
            e.printStackTrace();
        }
        return null;
    }
}
