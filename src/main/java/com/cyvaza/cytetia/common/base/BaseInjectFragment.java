/*
 * Fragment version of the injection order. onCreateView inflates getRootLayout without attaching
 * it. onViewCreated then runs beforeViewInject, ButterKnife binding against the new view,
 * afterViewInject and Bus registration. Bus unregistration is tied to onDestroyView instead of
 * onDestroy, so a fragment whose view is rebuilt registers and unregisters once per view.
 */
package com.cyvaza.cytetia.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyvaza.cytetia.common.eventbus.Bus;

public abstract class BaseInjectFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        return inflater.inflate(getRootLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        beforeViewInject();
        ButterKnife.bind(this, view);
        afterViewInject();
        Bus.register(this);
    }

    @Override
    public void onDestroyView() {
        Bus.unregister(this);
        super.onDestroyView();
    }

    @LayoutRes
    public abstract int getRootLayout();

    protected void beforeViewInject() {
    }

    protected void afterViewInject() {
    }
}
