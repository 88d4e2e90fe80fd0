/*
 * Holds the settings for one image crop as public mutable fields, which the constructor fills with
 * defaults and callers may override before use. The constructor also takes a target uri from
 * CropHelper.generateUri, and refreshUri replaces it, so one instance can be reused for another
 * crop with a new uri.
 */
package com.cyvaza.cytetia.common.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class CropParams {
    public static final int DEFAULT_OUTPUT = 300;
    /**
     * Holds the enum constant's name, JPEG, as a string rather than the enum itself.
     */
    public static final String OUTPUT_FORMAT = Bitmap.CompressFormat.JPEG.toString();
    public static final String CROP_TYPE = "image/*";
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final int DEFAULT_COMPRESS_WIDTH = 640;
    public static final int DEFAULT_COMPRESS_HEIGHT = 854;

    public static final int DEFAULT_ASPECT = 1;


    public Uri uri;
    public String type;
    public String outputFormat;
    public String crop;
    public boolean scale;//is support scale 
    public boolean returnData;//returnData,get thumb bitmap
    public boolean noFaceDetection;
    public boolean scaleUpIfNeeded;
    public boolean enable;
    public boolean rotateToCorrectDirection;//auto rotate
    public boolean compress;//compress picture

    public int aspectX;//crop square x ratio
    public int aspectY;//crop square y ratio

    public int outputX;//result size x
    public int outputY;//result size y

    public int compressQuality;
    public int compressWidth;
    public int compressHeight;

    public Context context;


    public CropParams(Context context) {
        this.context = context;

        type = CROP_TYPE;
        outputFormat = OUTPUT_FORMAT;
        crop = "true";
        scale = true;
        returnData = false;
        noFaceDetection = true;
        scaleUpIfNeeded = true;
        enable = true;
        rotateToCorrectDirection = false;
        compress = false;

        compressQuality = DEFAULT_COMPRESS_QUALITY;
        compressWidth = DEFAULT_COMPRESS_WIDTH;
        compressHeight = DEFAULT_COMPRESS_HEIGHT;

        // Aspect 1:1 with a 300 by 300 output gives a square result; change the aspect and output
        // pairs together to keep them matching.
        aspectX = DEFAULT_ASPECT;
        aspectY = DEFAULT_ASPECT;

        outputX = DEFAULT_OUTPUT;
        outputY = DEFAULT_OUTPUT;

        refreshUri();

    }

    /**
     * generate a new uri, this uri is used for crop
     */
    public void refreshUri() {
        // Overwrites the previous uri; call this before starting another crop with the same
        // params.
        uri = CropHelper.generateUri();
    }

}
