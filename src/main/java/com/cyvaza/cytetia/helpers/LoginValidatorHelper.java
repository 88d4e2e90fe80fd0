/*
 * Validates login form fields one at a time: each method returns true when its value passes, and
 * otherwise shows a toast built from string resources and returns false.
 */
package com.cyvaza.cytetia.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.utils.PhoneUtils;
import com.cyvaza.cytetia.common.utils.ToastUtils;

public class LoginValidatorHelper {

    public static boolean mobile(final Context context, final String mobile) {
        boolean nextStep = false;

        Resources resources = context.getResources();

        // Empty input gets the 'input' message and an illegal number the 'check' message, so a
        // call shows at most one toast.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(resources.getString(R.string.please_input_mobile));
        } else if (!PhoneUtils.isPhoneLegal(mobile)) {
            ToastUtils.show(resources.getString(R.string.please_check_mobile));
        } else {
            nextStep = true;
        }

        return nextStep;
    }

    /**
     * Only checks that a code was entered; its format and length are not checked.
     */
    public static boolean mobileCode(final Context context, final String mobileCode) {
        Resources resources = context.getResources();

        if (TextUtils.isEmpty(mobileCode)) {
            ToastUtils.show(resources.getString(R.string.please_input_mobile_code));
            return false;
        }
        return true;
    }

    public static boolean password(final Context context, final String password) {
        boolean nextStep = false;

        Resources resources = context.getResources();

        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(resources.getString(R.string.please_input_pwd));
        } else if (password.length() < 8 || password.length() > 15) {
            ToastUtils.show(resources.getString(R.string.please_check_pwd_length));
        } else {
            nextStep = true;
        }

        return nextStep;
    }

}
