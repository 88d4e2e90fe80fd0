/*
 * Startup order for activities that use view binding. onCreate sets the content view from
 * getRootLayout, calls the beforeViewInject hook, binds the fields with ButterKnife, calls
 * afterViewInject, then registers with Bus. Views added in beforeViewInject exist before binding,
 * so they can be bound too. onDestroy unregisters from Bus before the base class cancels
 * subscriptions.
 */
package com.cyvaza.cytetia.common.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.cyvaza.cytetia.common.eventbus.Bus;

public abstract class BaseInjectActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootLayout());
        beforeViewInject();
        ButterKnife.bind(this);
        afterViewInject();
        Bus.register(this);
    }

    @Override
    protected void onDestroy() {
        Bus.unregister(this);
        super.onDestroy();
    }

    @LayoutRes
    public abstract int getRootLayout();

    protected void beforeViewInject() {
    }

    protected void afterViewInject() {
    }

}
