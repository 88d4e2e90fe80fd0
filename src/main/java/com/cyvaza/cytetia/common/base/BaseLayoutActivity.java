package com.cyvaza.cytetia.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multistateview.MultiStateView;
import com.cyvaza.cytetia.common.widget.CustomToolbar;
import com.cyvaza.cytetia.ui.UILoadingView;

/**
 * Standard screen layout. The root layout is chosen from the boolean hooks. beforeViewInject finds
 * toolbar, multi_state_view and container_layout in that root and adds getContentLayout into the
 * container. ButterKnife binding therefore reaches content views as well. afterViewInject sets up
 * the toolbar. Back in onCreate, the translucent status bar is applied. The show methods switch
 * the MultiStateView among loading, content, empty and error views.
 */
public abstract class BaseLayoutActivity extends BaseInjectActivity implements UILoadingView {

    private CustomToolbar mToolbar;
    private MultiStateView mMultiStateView;
    private FrameLayout mContainerLayout;

    protected boolean navigationUp() {
        return true;
    }

    protected boolean hasToolbar() {
        return true;
    }

    protected boolean isTranslucentStatusBar() {
        return true;
    }

    protected boolean isRoundTopBg() {
        return true;
    }

    protected boolean isRoundTopBgGray() {
        return false;
    }

    @LayoutRes
    protected abstract int getContentLayout();

    @Override
    public int getRootLayout() {
        // With the defaults (toolbar on, translucent on) this picks
        // base_toolbar_container_with_striaction_bg. With hasToolbar false it picks base_container
        // whatever isTranslucentStatusBar returns.
        return hasToolbar() ? (isTranslucentStatusBar() ?  R.layout.base_toolbar_container_with_striaction_bg : R.layout.base_toolbar_container) : R.layout.base_container;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate, so beforeViewInject has already set mToolbar.
        // translucentStatusBar calls methods on the toolbar, so the chosen root layout must
        // contain R.id.toolbar.
        if (hasToolbar() && isTranslucentStatusBar()) {
            translucentStatusBar(getToolbar());
        }
    }

    @Override
    protected void beforeViewInject() {
        super.beforeViewInject();
        // All three lookups use the root layout set just before this hook. The show methods and
        // setOnRetryClickListener rely on multi_state_view being found here.
        mToolbar = (CustomToolbar) findViewById(R.id.toolbar);
        mMultiStateView = (MultiStateView) findViewById(R.id.multi_state_view);
        mContainerLayout = (FrameLayout) findViewById(R.id.container_layout);
        LayoutInflater inflater = getLayoutInflater();
        // The content is inflated against mContainerLayout, so its layout params are FrameLayout
        // ones, but it is added by hand instead of through attachToRoot.
        View contentLayout = inflater.inflate(getContentLayout(), mContainerLayout, false);
        mContainerLayout.addView(contentLayout);
        // With the default true, the container gets the rounded gray top background; subclasses
        // that return false keep the layout's own background.
        if(isRoundTopBg()) {
            mContainerLayout.setBackgroundResource(R.drawable.top_round_rect_gray_bg);
        }
    }

    @Override
    protected void afterViewInject() {
        super.afterViewInject();
        setupToolbar();
    }

    protected void setOnRetryClickListener(View.OnClickListener listener) {
        if (mMultiStateView != null) {
            mMultiStateView.getErrorView().setOnClickListener(listener);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handle;
        // The toolbar's up arrow arrives as android.R.id.home. It acts as back only while
        // navigationUp is true; otherwise the item goes to the default handling.
        if(navigationUp() && item.getItemId() == android.R.id.home) {
            onBackPressed();
            handle =  true;
        }else {
            handle = super.onOptionsItemSelected(item);
        }
        return handle;
    }

    protected void setupToolbar() {
        if (hasToolbar() && mToolbar != null) {
            // After setSupportActionBar, getSupportActionBar returns this toolbar's action bar,
            // which is why the following calls need no null check.
            setSupportActionBar(mToolbar);
            ActionBar actionBar = getSupportActionBar();
            if(navigationUp()) {
                actionBar.setHomeButtonEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white_icon);
            }
        }
        // This copies the activity's current title into the toolbar through the setTitle override
        // below. With no toolbar, it falls through to the framework title.
        setTitle(getTitle());
    }

    public CustomToolbar getToolbar() {
        return mToolbar;
    }

    public FrameLayout getContainerLayout() {
        return mContainerLayout;
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes to the toolbar when one was found and to the framework otherwise, so
        // subclasses can call setTitle the same way with or without a toolbar.
        if (mToolbar != null) {
            mToolbar.setTitle(title);
        } else {
            super.setTitle(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (mToolbar != null) {
            mToolbar.setTitle(titleId);
        } else {
            super.setTitle(titleId);
        }
    }

    public void setBackgroundColor(int color) {
        // This and the show methods below call mMultiStateView without a check, so they need
        // multi_state_view in the root layout and must run after beforeViewInject.
        mMultiStateView.setBackgroundColor(color);
    }

    public void showLoadingView() {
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

    public void showEmptyView(int emptyIcon, String emptyTipText) {
        mMultiStateView.showEmptyView(emptyIcon, emptyTipText);
    }

    public void showErrorView() {
        mMultiStateView.showErrorView();
    }

    /**
     * The UILoadingView methods are left empty here; a subclass overrides them to show or hide its
     * own loading indicator.
     */
    @Override
    public void showUILoadingView() {

    }

    @Override
    public void hideUILoadingView(boolean success, int code, String message) {

    }

    public MultiStateView getMultiStateView() {
        return mMultiStateView;
    }

    public void setEmptyView(int layoutId) {
        MultiStateView msv = getMultiStateView();
        // The view is inflated against the MultiStateView for its layout params and is not
        // attached; setEmptyView takes it over. setErrorView and setLoadingView do the same.
        View emptyView = LayoutInflater.from(this).inflate(layoutId, msv, false);
        msv.setEmptyView(emptyView);
    }

    public void setErrorView(int layoutId) {
        MultiStateView msv = getMultiStateView();
        View errorView = LayoutInflater.from(this).inflate(layoutId, msv, false);
        msv.setErrorView(errorView);
    }

    public void setLoadingView(int layoutId) {
        MultiStateView msv = getMultiStateView();
        View loadingView = LayoutInflater.from(this).inflate(layoutId, msv, false);
        msv.setLoadingView(loadingView);
    }
}
