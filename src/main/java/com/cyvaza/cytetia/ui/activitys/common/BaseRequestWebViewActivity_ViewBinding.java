/*
 * Binds BaseRequestWebViewActivity's web view. Subclasses without bindings of their own use this
 * binding too. unbind may run only once.
 */
package com.cyvaza.cytetia.ui.activitys.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class BaseRequestWebViewActivity_ViewBinding implements Unbinder {
  private BaseRequestWebViewActivity target;

  /**
   * Uses the decor view as the search root, so the content view must already be set when this
   * runs.
   */
  @UiThread
  public BaseRequestWebViewActivity_ViewBinding(BaseRequestWebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseRequestWebViewActivity_ViewBinding(BaseRequestWebViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when web_view is missing or is not a WebView, so every layout
    // that uses this binding must contain that id.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseRequestWebViewActivity target = this.target;
    // A null target means unbind already ran, so the call throws rather than clearing mWebView
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
