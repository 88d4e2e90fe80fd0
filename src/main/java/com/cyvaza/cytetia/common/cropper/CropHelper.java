package com.cyvaza.cytetia.common.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.cyvaza.cytetia.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import timber.log.Timber;

/**
 * 拍照/相册选图并裁剪, 结果通过 CropHandler 回调
 */
public class CropHelper {
    public static final int REQUEST_CROP = 127;
    public static final int REQUEST_CAMERA = 128;

    private static final String CROP_CACHE_FOLDER = "PhotoCropper";

    /**
     * 生成裁剪结果的保存位置
     */
    public static Uri generateUri() {
        Context context = App.getContext();
        File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File cacheFolder = new File(cacheDir, CROP_CACHE_FOLDER);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        String name = "crop_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(cacheFolder, name));
    }

    public static Intent buildCameraIntent(CropParams params) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static Intent buildGalleryIntent(CropParams params) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(params.type);
        if (params.enable) {
            putCropExtras(intent, params);
        }
        return intent;
    }

    public static Intent buildCropFromUriIntent(CropParams params) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(params.uri, params.type);
        putCropExtras(intent, params);
        return intent;
    }

    private static void putCropExtras(Intent intent, CropParams params) {
        intent.putExtra("crop", params.crop)
                .putExtra("scale", params.scale)
                .putExtra("aspectX", params.aspectX)
                .putExtra("aspectY", params.aspectY)
                .putExtra("outputX", params.outputX)
                .putExtra("outputY", params.outputY)
                .putExtra("return-data", params.returnData)
                .putExtra("outputFormat", params.outputFormat)
                .putExtra("noFaceDetection", params.noFaceDetection)
                .putExtra("scaleUpIfNeeded", params.scaleUpIfNeeded)
                .putExtra(MediaStore.EXTRA_OUTPUT, params.uri);
    }

    public static void handleResult(CropHandler handler, int requestCode, int resultCode, Intent data) {
        if (handler == null) return;

        if (resultCode == Activity.RESULT_CANCELED) {
            handler.onCancel();
        } else if (resultCode == Activity.RESULT_OK) {
            CropParams params = handler.getCropParams();
            if (params == null) {
                handler.onFailed("CropHandler's params MUST NOT be null!");
                return;
            }
            switch (requestCode) {
                case REQUEST_CROP:
                    // 相册没有按要求裁剪时, 把选中的图片拷贝到裁剪结果的位置
                    if (!isFileReady(params.uri) && data != null && data.getData() != null
                            && !copy(params.context, data.getData(), params.uri)) {
                        handler.onFailed("获取图片失败");
                        return;
                    }
                    onPhotoReady(handler, params);
                    break;
                case REQUEST_CAMERA:
                    if (params.enable) {
                        handler.handleIntent(buildCropFromUriIntent(params), REQUEST_CROP);
                    } else {
                        onPhotoReady(handler, params);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private static void onPhotoReady(CropHandler handler, CropParams params) {
        if (!isFileReady(params.uri)) {
            handler.onFailed("获取图片失败");
            return;
        }
        handler.onPhotoCropped(params.uri);
        if (params.compress) {
            Uri compressed = compress(params);
            if (compressed != null) {
                handler.onCompressed(compressed);
            }
        }
    }

    private static boolean isFileReady(Uri uri) {
        File file = new File(uri.getPath());
        return file.exists() && file.length() > 0;
    }

    private static boolean copy(Context context, Uri from, Uri to) {
        try {
            InputStream in = context.getContentResolver().openInputStream(from);
            OutputStream out;
            try {
                out = new FileOutputStream(to.getPath());
            } catch (Exception e) {
                in.close();
                throw e;
            }
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            Timber.e(e, "copy %s", from);
            return false;
        }
    }

    /**
     * 按 compressWidth/compressHeight 缩小并以 compressQuality 压缩, 结果保存在新文件
     */
    private static Uri compress(CropParams params) {
        String path = params.uri.getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= params.compressWidth
                && options.outHeight / (sampleSize * 2) >= params.compressHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return null;

        Uri uri = generateUri();
        try {
            OutputStream out = new FileOutputStream(uri.getPath());
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, params.compressQuality, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return uri;
        } catch (Exception e) {
            Timber.e(e, "compress %s", path);
            return null;
        }
    }
}
