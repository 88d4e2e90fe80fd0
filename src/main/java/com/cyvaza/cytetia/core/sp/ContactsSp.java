/*
 * Keeps the contacts list as a single JSON string in preferences, reached through a lazily created
 * single instance; callers build and parse the JSON themselves.
 */
package com.cyvaza.cytetia.core.sp;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;

/**
 * 联系人数据
 */
public class ContactsSp extends BaseSharedPreferences {
    private static final String KEY_CONTACTS = "contacts";
    private static ContactsSp sInstance;

    protected ContactsSp() {
        super(App.getContext());
    }

    public static ContactsSp getInstance() {
        if (sInstance == null) {
            synchronized (ContactsSp.class) {
                if (sInstance == null) {
                    sInstance = new ContactsSp();
                }
            }
        }
        return sInstance;
    }

    public void putContacts(String json) {
        put(KEY_CONTACTS, json);
    }

    /**
     * Returns an empty string, not null, when no contacts have been stored yet.
     */
    public String getContacts() {
        return getString(KEY_CONTACTS, "");
    }
}
