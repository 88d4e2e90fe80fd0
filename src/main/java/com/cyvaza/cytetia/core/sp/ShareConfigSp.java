/*
 * Stores share configuration: a message object and a user image list, each saved as Gson JSON
 * under its own key, plus two integer version numbers. Each object is cached in a field after its
 * first successful read or any put, so later gets skip parsing. Nothing here ties the versions to
 * the cached objects.
 */
package com.cyvaza.cytetia.core.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;
import com.cyvaza.cytetia.core.bo.ShareConfigMessage;
import com.cyvaza.cytetia.core.bo.ShareUserImageList;

import timber.log.Timber;

public class ShareConfigSp extends BaseSharedPreferences {
    private static final String KEY_MESSAGE_VERSION = "message_version";
    private static final String KEY_USER_VERSION = "user_version";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_USER = "user";
    private static ShareConfigSp sInstance;
    /**
     * In-memory copies of the parsed objects. They stay null until a read finds stored JSON or a
     * put supplies an object.
     */
    private ShareConfigMessage mShareConfigMessage;
    private ShareUserImageList mImageList;

    protected ShareConfigSp() {
        super(App.getContext());
    }

    public static ShareConfigSp getInstance() {
        if (sInstance == null) {
            synchronized (ShareConfigSp.class) {
                if (sInstance == null) {
                    sInstance = new ShareConfigSp();
                }
            }
        }
        return sInstance;
    }

    public void setMessageVersion(int version) {
        put(KEY_MESSAGE_VERSION, version);
    }

    /**
     * Both version getters return 0 when no version has been stored.
     */
    public int getMessageVersion() {
        return getInt(KEY_MESSAGE_VERSION, 0);
    }

    public void setUserVersion(int version) {
        put(KEY_USER_VERSION, version);
    }

    public int getUserVersion() {
        return getInt(KEY_USER_VERSION, 0);
    }

    /**
     * Checks the cache first, then preferences. An empty or missing entry returns null without
     * caching, so the next call reads preferences again.
     */
    public ShareConfigMessage getShareConfigMessage() {
        if (mShareConfigMessage != null) {
            return mShareConfigMessage;
        }
        String message = getString(KEY_MESSAGE, "");
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        mShareConfigMessage = new Gson().fromJson(message, ShareConfigMessage.class);
        return mShareConfigMessage;
    }

    public void putShareConfigMessage(ShareConfigMessage message) {
        // Null is ignored, leaving both the cache and the stored JSON unchanged. Otherwise the
        // same object is cached and also serialized to preferences.
        if (message != null) {
            mShareConfigMessage = message;
            String json = new Gson().toJson(message);
            put(KEY_MESSAGE, json);
        }
    }

    public ShareUserImageList getShareUserImage() {
        // Follows the same cache-then-parse path as the message, except that the raw JSON is
        // logged before the empty check.
        if (mImageList != null) {
            return mImageList;
        }
        String message = getString(KEY_USER, "");
        Timber.d("image list json: " + message);
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        mImageList = new Gson().fromJson(message, ShareUserImageList.class);
        return mImageList;
    }

    public void putShareUserImage(ShareUserImageList message) {
        if (message != null) {
            mImageList = message;
            String json = new Gson().toJson(message);
            put(KEY_USER, json);
        }
    }

}
