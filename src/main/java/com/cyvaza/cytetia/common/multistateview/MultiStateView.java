package com.cyvaza.cytetia.common.multistateview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows one of four views at a time: the content (the child given in the layout), a loading view,
 * an empty view or an error view. The last three have built-in defaults and can be replaced with
 * setLoadingView, setEmptyView and setErrorView. The content is shown until a state is set.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_LOADING = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_ERROR = 3;

    private static final String DEFAULT_EMPTY_TEXT = "暂无数据";
    private static final String DEFAULT_ERROR_TEXT = "加载失败，点击重试";

    private View mContentView;
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    /**
     * Icon and text of the built-in empty view; null once a custom empty view is set.
     */
    private ImageView mEmptyImageView;
    private TextView mEmptyTextView;

    private int mViewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLoadingView(createDefaultLoadingView(context));
        setErrorView(createDefaultErrorView(context));
        LinearLayout emptyView = createDefaultEmptyView(context);
        setEmptyView(emptyView);
        mEmptyImageView = (ImageView) emptyView.getChildAt(0);
        mEmptyTextView = (TextView) emptyView.getChildAt(1);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child != mLoadingView && child != mEmptyView && child != mErrorView) {
            mContentView = child;
        }
        super.addView(child, index, params);
        updateVisibility();
    }

    public int getViewState() {
        return mViewState;
    }

    public void setViewState(int state) {
        if (state != mViewState) {
            mViewState = state;
            updateVisibility();
        }
    }

    /**
     * The view for the given VIEW_STATE_* value, or null for an unknown state.
     */
    public View getView(int state) {
        switch (state) {
            case VIEW_STATE_CONTENT:
                return mContentView;
            case VIEW_STATE_LOADING:
                return mLoadingView;
            case VIEW_STATE_EMPTY:
                return mEmptyView;
            case VIEW_STATE_ERROR:
                return mErrorView;
            default:
                return null;
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public View getLoadingView() {
        return mLoadingView;
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public View getErrorView() {
        return mErrorView;
    }

    public void setLoadingView(View view) {
        replaceStateView(mLoadingView, view);
        mLoadingView = view;
        updateVisibility();
    }

    public void setEmptyView(View view) {
        replaceStateView(mEmptyView, view);
        mEmptyView = view;
        mEmptyImageView = null;
        mEmptyTextView = null;
        updateVisibility();
    }

    public void setErrorView(View view) {
        replaceStateView(mErrorView, view);
        mErrorView = view;
        updateVisibility();
    }

    public void showContentView() {
        setViewState(VIEW_STATE_CONTENT);
    }

    public void showLoadingView() {
        setViewState(VIEW_STATE_LOADING);
    }

    public void showEmptyView() {
        setViewState(VIEW_STATE_EMPTY);
    }

    /**
     * Sets the text of the built-in empty view before showing it; a custom empty view is shown
     * unchanged.
     */
    public void showEmptyView(String emptyTipText) {
        if (mEmptyTextView != null) {
            mEmptyTextView.setText(emptyTipText);
        }
        showEmptyView();
    }

    public void showEmptyView(@DrawableRes int emptyIcon, String emptyTipText) {
        if (mEmptyImageView != null) {
            mEmptyImageView.setImageResource(emptyIcon);
            mEmptyImageView.setVisibility(VISIBLE);
        }
        showEmptyView(emptyTipText);
    }

    public void showErrorView() {
        setViewState(VIEW_STATE_ERROR);
    }

    private void replaceStateView(View oldView, View newView) {
        if (oldView != null) {
            removeView(oldView);
        }
        if (newView != null) {
            if (newView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newView.getParent()).removeView(newView);
            }
            ViewGroup.LayoutParams params = newView.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            super.addView(newView, -1, params);
        }
    }

    private void updateVisibility() {
        setVisible(mContentView, mViewState == VIEW_STATE_CONTENT);
        setVisible(mLoadingView, mViewState == VIEW_STATE_LOADING);
        setVisible(mEmptyView, mViewState == VIEW_STATE_EMPTY);
        setVisible(mErrorView, mViewState == VIEW_STATE_ERROR);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private View createDefaultLoadingView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    private LinearLayout createDefaultEmptyView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(context);
        imageView.setVisibility(GONE);
        layout.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(DEFAULT_EMPTY_TEXT);
        layout.addView(textView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layout;
    }

    private View createDefaultErrorView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(DEFAULT_ERROR_TEXT);
        textView.setClickable(true);
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return textView;
    }
}
