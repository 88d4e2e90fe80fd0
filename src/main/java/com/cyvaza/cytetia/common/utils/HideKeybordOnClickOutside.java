/*
 * Hides the soft keyboard when the user presses outside the activity's text fields. Construction
 * scans the content view once and keeps every EditText found, so it must run after the layout is
 * in place, and fields added later are not tracked. The activity forwards each touch to
 * dispatchTouchEvent; on a press outside the filter views, the keyboard is hidden only when focus
 * sits in a tracked field and the press lands outside all of them.
 */
package com.cyvaza.cytetia.common.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 0.在页面创建的地方，调用如下方法初始化
 * mHideKeybordOnClickOutside = new HideKeybordOnClickOutside(this);
 * 1.在需要隐藏软键盘的activity重写dispatchTouchEvent方法，加入如下代码：
 * public boolean dispatchTouchEvent(MotionEvent ev) {
 * mHideKeybordOnClickOutside.dispatchTouchEvent(ev);
 * return super.dispatchTouchEvent(ev);
 * }
 * <p/>
 * android:windowSoftInputMode="stateUnspecified|adjustResize"
 */
public class HideKeybordOnClickOutside {
    private Activity mActivity;

    /**
     * Filled by findEditText during construction; used for the focus check.
     */
    private List<EditText> mEditTextList = new ArrayList<>();

    /**
     * Array form of the list, used for the bounds test.
     */
    private EditText[] mEditTextArray;

    /**
     * Empty by default, so the filter check returns false when no filter views were given.
     */
    private View[] mFilterViewArray = new View[0];

    private static void log(String msg) {
        Log.d("HideKeybordOutside", msg);
    }

    /**
     * activity 软键盘调整的方式
     * 屏幕调整才能显示
     * android:windowSoftInputMode="stateUnspecified|adjustResize"
     *
     * @param activity
     */
    public HideKeybordOnClickOutside(Activity activity, int[] filterViewId) {
        mActivity = activity;
        initEditTextArray();

        // Without ids the empty default filter array is kept.
        if (filterViewId == null || filterViewId.length <= 0)
            return;

        List<View> views = new ArrayList<>();

        for (int id : filterViewId) {
            View view = mActivity.findViewById(id);
            // Ids not present in the layout are skipped rather than stored as null.
            if (view != null) views.add(view);
        }

        mFilterViewArray = views.toArray(new View[views.size()]);
    }

    public HideKeybordOnClickOutside(Activity activity, View[] filterViews) {
        mActivity = activity;
        initEditTextArray();

        if (filterViews != null) {
            mFilterViewArray = filterViews;
        }

    }


    public HideKeybordOnClickOutside(Activity activity) {
        this(activity, (View[]) null);
    }

    /**
     * 从根布局上寻找EditText
     */
    private void initEditTextArray() {
        // android.R.id.content is the root holding the activity's layout.
        View contentView = mActivity.findViewById(android.R.id.content);
        findEditText(contentView);
        log("findEditText count: " + mEditTextList.size());
        mEditTextArray = mEditTextList.toArray(new EditText[mEditTextList.size()]);
    }

    /**
     * Depth-first walk over the hierarchy, adding EditTexts in layout order; a view that is
     * neither a group nor an EditText adds nothing.
     */
    private void findEditText(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int cc = vg.getChildCount();
            for (int i = 0; i < cc; i++) {
                View v = vg.getChildAt(i);
                if (v instanceof ViewGroup) {
                    findEditText(v);
                } else if (v instanceof EditText) {
                    mEditTextList.add(((EditText) v));
                }
            }
        } else if (view instanceof EditText) {
            mEditTextList.add((((EditText) view)));
        }
    }

    /**
     * 需要隐藏光标
     */
    private void clearFocus() {

        for (EditText editText : mEditTextList) {
            log(editText.getClass().getSimpleName() + " : " + editText.isFocused());

            if (editText.isFocused()) {
                editText.clearFocus();
            }
        }
    }

    /**
     * Bounds are exclusive, so a press exactly on an edge counts as outside; e.g. a 50x40 view at
     * (100, 200) matches x strictly between 100 and 150 and y strictly between 200 and 240.
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0)
            return false;
        int[] location = new int[2];
        for (View view : views) {
            // The location array is reused and overwritten for each view.
            view.getLocationInWindow(location);
            int x = location[0];
            int y = location[1];
            if (ev.getX() > x && ev.getX() < (x + view.getWidth()) && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks ids up on every call, so views absent from the layout at that moment are ignored.
     */
    public boolean isTouchView(int[] rv, MotionEvent ev) {
        boolean value = false;
        int[] location = new int[2];
        for (int filterId : rv) {
            View view = mActivity.findViewById(filterId);
            if (view != null) {
                view.getLocationInWindow(location);
                int x = location[0];
                int y = location[1];
                if (ev.getX() > x && ev.getX() < (x + view.getWidth()) && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                    value = true;
                    break;
                }
            }
        }
        return value;
    }

    public void dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press of a gesture is checked, so moves and releases never hide the
        // keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //过滤不处理的view
            if (isTouchView(mFilterViewArray, ev)) {
                return;
            }
            View v = mActivity.getCurrentFocus();
            // Pressing from one tracked field into another keeps the keyboard, because that press
            // lands inside a tracked field.
            if (v != null && mEditTextList.contains(v) && (!isTouchView(mEditTextArray, ev))) {
                hideInputForce(mActivity);
            }
        }
    }

    /**
     * 强制隐藏输入法键盘
     *
     * @param context
     */
    public void hideInputForce(Activity context) {
        // The focused view's window token is needed to address the keyboard; with nothing focused
        // there is nothing to hide.
        if (mActivity.getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
