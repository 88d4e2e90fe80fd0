/*
 * Uploads a local image as the user's avatar in three chained asynchronous steps. uploadImage
 * first checks read permission and that the file exists. It then asks the server for storage info
 * for the file's extension, and the first entry of that list configures a COS client that puts the
 * file into object storage. When COS succeeds, the entry's key is sent as avatarKey in a user-info
 * update, and the new avatar URL reaches the caller's callback. Every step reports failure through
 * that same callback with a localized message in place of the underlying error.
 */
package com.cyvaza.cytetia.biz;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.core.bo.UploadInfoEntity;
import com.cyvaza.cytetia.core.bo.UploadInfoListEntity;
import com.cyvaza.cytetia.core.bo.UploadStateEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;
import com.cyvaza.cytetia.core.http.HttpParam;
import com.tencent.cos.COSClient;
import com.tencent.cos.COSConfig;
import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import timber.log.Timber;

public class ImageUploadBiz {

  private static final String TAG = "ImageUploadBiz";
  /**
   * Milliseconds, used for both the connection timeout and the socket timeout of the COS client.
   */
  private static final int TIME_OUT = 30000;
  /**
   * Appended to the current time in milliseconds to form each new COSClient's persistence id, so
   * clients created in different milliseconds get different ids.
   */
  private static String persistenceId = "filePersistenceId";

  public static void uploadImage(final Context context, final String localImagePath,
      @NonNull final BizCallback<UploadStateEntity> callback) {

    // isFileLegal has already called callback.onFail on any failure, so returning here just stops
    // the flow.
    if (!isFileLegal(context, localImagePath, callback)) {
      return;
    }

    // 请求上传信息
    String postfix = localImagePath.substring(localImagePath.lastIndexOf(".") + 1, localImagePath.length());
    // The extension above is the text after the last dot, so /x/photo.jpg gives jpg, while a
    // dotless path gives the whole path because lastIndexOf returns -1. It is sent as a
    // one-element extList with type 1.
    HttpParam httpParam = new HttpParam.HttpParamBuilder()
        .put("type", 1)
        .put("extList", Collections.singletonList(postfix))
        .build();
    // Any error from the storage-info request is replaced by the generic request-data message.
    UserInfoBiz.getSelfAvatarStorageInfo(httpParam, new BizCallback<UploadInfoListEntity>() {
      @Override
      public void onFail(Throwable e) {
        callback.onFail(new Exception(context.getString(R.string.request_data_error)));
      }

      @Override
      public void onSuccess(int code, String message, UploadInfoListEntity data) {

        // Only the first storage entry is used. A null result or an empty list is reported as a
        // request-data error.
        if (data != null && !CollectionUtils.isNullOrEmpty(data.getList())) {
          upload(context, localImagePath, data.getList().get(0), callback);
        } else {
          callback.onFail(new Exception(context.getString(R.string.request_data_error)));
        }
      }
    });
  }

  /**
   * Checks read-external-storage permission, then a non-empty path, then that the file exists. The
   * first failure calls onFail with an IllegalArgumentException and returns false, so the callback
   * gets at most one failure from here.
   */
  private static boolean isFileLegal(Context context, String localImagePath, @NonNull BizCallback<UploadStateEntity> callback) {
    // 参数检查
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=
        PackageManager.PERMISSION_GRANTED) {
      callback.onFail(new IllegalArgumentException(context.getString(R.string.no_permission)));
      return false;
    } else if (TextUtils.isEmpty(localImagePath)) {
      callback.onFail(new IllegalArgumentException(context.getString(R.string.file_no_exist)));
      return false;
    } else {
      File file = new File(localImagePath);
      if (!file.exists()) {
        callback.onFail(new IllegalArgumentException(context.getString(R.string.file_no_exist)));
        return false;
      }
    }
    return true;
  }

  /**
   * Every client and request setting comes from the server-supplied entity: endpoint, app id,
   * bucket, object path and signature. The outcome arrives only through the listener set below.
   */
  private static void upload(final Context context, String path, final UploadInfoEntity entity,
      final BizCallback<UploadStateEntity> callback) {
    // 创建Config对象，对客户端进行配置
    COSConfig config = new COSConfig();
    // 设置Bucket所在区域的EndPoint
    config.setEndPoint(entity.getPoint());
    // 设置超时时间
    config.setConnectionTimeout(TIME_OUT);
    config.setSocketTimeout(TIME_OUT);
    // 设置最大连接数和重试次数
    config.setMaxConnectionsCount(2);
    config.setMaxRetryCount(2);

    // A new client is built for every upload, keyed by the current time plus persistenceId.
    COSClient cosClient = new COSClient(context, entity.getAppId(),
        config, System.currentTimeMillis() + persistenceId);

    final PutObjectRequest putObjectRequest = new PutObjectRequest();
    putObjectRequest.setBucket(entity.getBucketName());
    // The object path is the entity's url and the signature is the entity's sign; both come from
    // the server response rather than being built here.
    putObjectRequest.setCosPath(entity.getUrl());
    putObjectRequest.setSrcPath(path);
    putObjectRequest.setSign(entity.getSign());
    putObjectRequest.setInsertOnly("0");

    putObjectRequest.setListener(new IUploadTaskListener() {
      @Override
      public void onSuccess(COSRequest cosRequest, COSResult cosResult) {
        // The cast relies on the listener of a PutObjectRequest receiving a PutObjectResult.
        PutObjectResult result = (PutObjectResult) cosResult;
        String showMsg = "";
        showMsg += " 上传结果： ret=" + result.code + "; msg =" + result.msg + "\n";
        showMsg += " access_url= " + result.access_url + "\n";
        showMsg += " resource_path= " + result.resource_path + "\n";
        showMsg += " url= " + result.url;

        Timber.d(showMsg);
        // The logged result fields are not checked, so any COS success goes on to report the
        // avatar key to the server.
        reportUploadImageSuccess(context, entity, callback);
      }

      @Override
      public void onFailed(COSRequest cosRequest, COSResult cosResult) {
        Timber.d("上传出错： ret =" + cosResult.code + "; msg =" + cosResult.msg);
        // Failure and cancel both become the same upload-failed message, and progress updates are
        // ignored.
        callback.onFail(new Exception(context.getString(R.string.upload_image_fail)));
      }

      @Override
      public void onProgress(COSRequest cosRequest, long currentSize, long totalSize) {

      }

      @Override
      public void onCancel(COSRequest cosRequest, COSResult cosResult) {
        callback.onFail(new Exception(context.getString(R.string.upload_image_fail)));
      }
    });

    // Completion, failure or cancellation is signalled only through the listener above.
    cosClient.putObject(putObjectRequest);
  }

  /**
   * Sends the entity's key as avatarKey through UserInfoBiz.setUserInfo. The returned avatar URL
   * is passed on wrapped in UploadStateEntity, with code 0.
   */
  private static void reportUploadImageSuccess(final Context context, UploadInfoEntity entity,
      final BizCallback<UploadStateEntity> callback) {
    HttpParam httpParam = new HttpParam.HttpParamBuilder()
        .put("avatarKey", entity.getKey())
        .build();
    UserInfoBiz.setUserInfo(httpParam, new BizCallback<UserInfoEntity>() {
      @Override
      public void onSuccess(int code, String message, UserInfoEntity data) {
        Log.d(TAG, "imageUrl = " + data.getAvatar());
        callback.onSuccess(0, "上传图片成功", new UploadStateEntity(data.getAvatar()));
      }

      @Override
      public void onFail(Throwable e) {
        // Errors here reach the caller as an IOException rather than the plain Exception of the
        // earlier steps, but with the same upload-failed text.
        callback.onFail(new IOException(context.getString(R.string.upload_image_fail)));
      }
    });
  }
}
