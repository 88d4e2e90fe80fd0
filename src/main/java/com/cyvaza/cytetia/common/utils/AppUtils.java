/*
 * Small device helpers: a package scan that reports whether one fixed package is installed, and a
 * pair of calls that open or close the soft keyboard through the input method service. The
 * keyboard methods share no state; each looks up the service from the given Activity at call time.
 */
package com.cyvaza.cytetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class AppUtils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    private AppUtils() {
    }

    /**
     * True when the WeChat app is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flag 0 asks for no extra package details, since only packageName is read; a null list is
        // treated as not installed.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (WEIXIN_PACKAGE.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Gives the view focus and opens the soft keyboard for it.
     */
    public static void showkeyboard(Activity activity, View view) {
        // Focus is requested first so that the view holding it is the one the keyboard is shown
        // for.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard of the activity's focused view, if any.
     */
    public static void hidekeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
