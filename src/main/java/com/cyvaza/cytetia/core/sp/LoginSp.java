/*
 * Persists the session token and a logged-in flag as two separate preference entries behind a
 * lazily created single instance. Writing one never changes the other, so callers must set both to
 * keep them consistent.
 */
package com.cyvaza.cytetia.core.sp;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.common.sp.BaseSharedPreferences;

public class LoginSp extends BaseSharedPreferences {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_IS_LOGIN = "is_login";
    private static LoginSp sInstance;

    protected LoginSp() {
        super(App.getContext());
    }

    public static LoginSp getInstance() {
        if (sInstance == null) {
            synchronized (LoginSp.class) {
                if (sInstance == null) {
                    sInstance = new LoginSp();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns an empty string until setToken has stored a value.
     */
    public String getToken() {
        return getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        put(KEY_TOKEN, token);
    }

    /**
     * Returns false when the flag was never written.
     */
    public boolean isLogin() {
        return getBoolean(KEY_IS_LOGIN, false);
    }

    public void setLogin(boolean isLogin) {
        put(KEY_IS_LOGIN, isLogin);
    }
}
