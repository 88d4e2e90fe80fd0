/*
 * Binds LoginActivity's debug view and routes clicks on the four login buttons to onClickLogin,
 * passing the clicked view, and clicks on the agreement link to onClickProtocol. Each clicked view
 * is kept in its own field so unbind can remove its listener. unbind may run only once.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Holds the WeChat login button so unbind can clear its listener; the four fields below do the
   * same for the other clickable views.
   */
  private View view2131689700;

  private View view2131689701;

  private View view2131689702;

  private View view2131689703;

  private View view2131689707;

  /**
   * Searches the window's decor view, so the activity's content view must already be set;
   * findRequiredView throws when an id is missing.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The debug view is only stored on the activity; no listener is attached to it.
    target.mDebugView = Utils.findRequiredView(source, R.id.debug, "field 'mDebugView'");
    view = Utils.findRequiredView(source, R.id.login_weixin, "method 'onClickLogin'");
    view2131689700 = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // handles its next posted message, so a double tap calls onClickLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClickLogin'");
    view2131689701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onClickLogin'");
    view2131689702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_mobile, "method 'onClickLogin'");
    view2131689703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onClickProtocol'");
    view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The agreement link's handler takes no view, so p0 is dropped.
        target.onClickProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // fields that are already null.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDebugView = null;

    // Removing each listener drops that listener's captured reference to the activity, which the
    // view would otherwise keep alive.
    view2131689700.setOnClickListener(null);
    view2131689700 = null;
    view2131689701.setOnClickListener(null);
    view2131689701 = null;
    view2131689702.setOnClickListener(null);
    view2131689702 = null;
    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689707.setOnClickListener(null);
    view2131689707 = null;
  }
}
