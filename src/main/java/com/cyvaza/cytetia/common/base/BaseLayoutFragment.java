/*
 * Fragment version of the standard layout. The root is base_toolbar_container or base_container,
 * and the toolbar is off by default. beforeViewInject looks up toolbar, multi_state_view and
 * container_layout in the fragment's view and adds getContentLayout to the container. This happens
 * before ButterKnife binds, so content views can be bound. The show methods switch the
 * MultiStateView among loading, content, empty and error views. Unlike the activity version, this
 * one sets no rounded background and no status-bar styling.
 */
package com.cyvaza.cytetia.common.base;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multistateview.MultiStateView;
import com.cyvaza.cytetia.common.widget.CustomToolbar;
import com.cyvaza.cytetia.ui.UILoadingView;

public abstract class BaseLayoutFragment extends BaseInjectFragment implements UILoadingView {

    private CustomToolbar mToolbar;
    private MultiStateView mMultiStateView;
    private FrameLayout mContainerLayout;

    protected boolean navigationUp() {
        return true;
    }

    /**
     * whether has toolbar or not
     */
    protected boolean hasToolbar() {
        // Defaults to false, the opposite of BaseLayoutActivity, so fragment screens get
        // base_container unless a subclass asks for a toolbar.
        return false;
    }

    @Override
    public int getRootLayout() {
        return hasToolbar() ? R.layout.base_toolbar_container : R.layout.base_container;
    }

    /**
     * the content layout
     */
    @LayoutRes
    protected abstract int getContentLayout();

    @Override
    protected void beforeViewInject() {
        super.beforeViewInject();
        // getView() is non-null here because beforeViewInject is called from onViewCreated, after
        // onCreateView has returned the root.
        mToolbar = (CustomToolbar) getView().findViewById(R.id.toolbar);
        mMultiStateView = (MultiStateView) getView().findViewById(R.id.multi_state_view);
        mContainerLayout = (FrameLayout) getView().findViewById(R.id.container_layout);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The content is inflated with the container as parent and not attached, then added
        // explicitly. It takes FrameLayout layout params.
        View contentLayout = inflater.inflate(getContentLayout(), mContainerLayout, false);
        mContainerLayout.addView(contentLayout);
    }

    public MultiStateView getMultiStateView() {
        return mMultiStateView;
    }

    protected void setOnRetryClickListener(View.OnClickListener listener) {
        if (mMultiStateView != null) {
            mMultiStateView.getErrorView().setOnClickListener(listener);
        }
    }

    /**
     * Like setOnRetryClickListener, this does nothing when no multi_state_view was found, and it
     * needs MultiStateView to have an empty view.
     */
    protected void setOnEmptyClickListener(View.OnClickListener listener) {
        if (mMultiStateView != null) {
            mMultiStateView.getEmptyView().setOnClickListener(listener);
        }
    }

    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    public FrameLayout getContainerLayout() {
        return mContainerLayout;
    }

    /**
     * Without a toolbar the title is dropped; there is no fallback to the hosting activity's
     * title.
     */
    public void setTitle(CharSequence title) {
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        }
    }

    public void setTitle(int titleId) {
        if (mToolbar != null) {
            mToolbar.setTitle(titleId);
        }
    }

    public void showLoadingView() {
        // The show methods call mMultiStateView without a null check, so they must run after
        // onViewCreated and need multi_state_view in the root layout.
        mMultiStateView.showLoadingView();
    }

    public void showContentView() {
        mMultiStateView.showContentView();
    }

    public void showEmptyView() {
        mMultiStateView.showEmptyView();
    }

    public void showEmptyView(String emptyTipText) {
        mMultiStateView.showEmptyView(emptyTipText);
    }

    public void showErrorView() {
        mMultiStateView.showErrorView();
    }

    @Override
    public void showUILoadingView() {

    }

    @Override
    public void hideUILoadingView(boolean success, int code, String message) {

    }

    public void setEmptyView(int layoutId) {
        MultiStateView msv = getMultiStateView();
        // The view is inflated with the activity's inflater and the MultiStateView as parent for
        // layout params, then handed to the MultiStateView without being attached.
        View emptyView = LayoutInflater.from(getActivity()).inflate(layoutId, msv, false);
        msv.setEmptyView(emptyView);
    }

    public void setErrorView(int layoutId) {
        MultiStateView msv = getMultiStateView();
        View errorView = LayoutInflater.from(getActivity()).inflate(layoutId, msv, false);
        msv.setErrorView(errorView);
    }

    public void setBackgroundColor(int color) {
        mMultiStateView.setBackgroundColor(color);
    }
}
