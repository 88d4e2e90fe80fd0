package com.cyvaza.cytetia.common.cropper;

import android.content.Intent;
import android.net.Uri;

/**
 * the handler to handle callbacks for cropping image
 */
public interface CropHandler {
    /**
     * Supplies the settings for the crop session; the uri in it is where the cropped image is
     * expected.
     */
    CropParams getCropParams();

    /**
     * handle the result intent internally, user doesn't need to care about this
     *
     * @param intent
     * @param requestCode
     */
    void handleIntent(Intent intent, int requestCode);


    /**
     * take photo and crop finished
     *
     * @param uri
     */
    void onPhotoCropped(Uri uri);


    /**
     * it will be invoked when cancel this operation
     */
    void onCancel();

    /**
     * it will be invoked when failed to crop photo
     */
    void onFailed(String message);


    /**
     * invoked when photo is compressed and got it
     *
     * @param uri
     */
    void onCompressed(Uri uri);
}
