/*
 * Shows short toasts from any thread. Each Context entry point returns quietly on a null Context.
 * On the main looper it shows the toast directly; on any other thread it posts the same work to a
 * Handler bound to the main looper. The Fragment overloads forward through the fragment's
 * Activity, and the Throwable overload forwards the exception's message. showToast reuses one
 * shared Toast, so repeated messages replace its text instead of creating a new toast each time.
 * show uses the context from App with no thread check.
 */
package com.cyvaza.cytetia.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.cyvaza.cytetia.App;

public class ToastUtils {

    private ToastUtils() {
    }


    /**
     * Passes e.getMessage() as the text, so e itself must be non-null; a null message is passed on
     * to the String overload unchanged.
     */
    public static void toast(final Context context, Throwable e) {
        toast(context, e.getMessage());
    }

    /**
     * support any thread
     */
    public static void toast(final Context context, final String text) {
        if (context == null) {
            return;
        }
        // Comparing loopers tells whether the caller is on the UI thread. Off it, the toast is
        // posted and shown later, so this call returns before anything appears.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The application context is given to Toast rather than the context that was passed
            // in.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * support any thread
     */
    public static void toast(final Context context, @StringRes final int textId) {
        if (context == null) {
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Toast.makeText(context.getApplicationContext(), textId, Toast.LENGTH_SHORT).show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), textId, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void toast(Fragment fragment, String text) {
        if (fragment != null) {
            // getActivity() returns null while the fragment is not attached, and the Context
            // overload then returns without showing anything.
            toast(fragment.getActivity(), text);
        }
    }

    public static void toast(Fragment fragment, @StringRes int textId) {
        if (fragment != null) {
            toast(fragment.getActivity(), textId);
        }
    }

    /**
     * Shared by every showToast call and created lazily by getToast. Both branches of showToast
     * reach it only on the main thread.
     */
    private static Toast sToast;

    private static void getToast(Context context) {
        if (sToast == null) {
            sToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
        }
    }


    /**
     * 显示全局Toast
     */
    public static void showToast(final Context context, final String message) {
        if (context == null) return;
        if (Looper.getMainLooper() == Looper.myLooper()) {
            getToast(context);
            sToast.setText(message);
            sToast.setDuration(Toast.LENGTH_SHORT);
            sToast.show();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getToast(context.getApplicationContext());
                    sToast.setText(message);
                    sToast.setDuration(Toast.LENGTH_SHORT);
                    sToast.show();
                }
            });
        }
    }

    public static void show(String message) {
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
