/*
 * Binds DebugActivity's views. It looks up the host label and the switch button under a root view
 * and routes button clicks to onClickChangeHostUrl through a debouncing listener. unbind() undoes
 * both and may run only once, because it clears target and a second call throws.
 */
package com.cyvaza.cytetia.ui.activitys.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  private View changeHostUrlView;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(final DebugActivity target, View source) {
    this.target = target;

    target.mHostUrlView = Utils.findRequiredViewAsType(source, R.id.host_url, "field 'mHostUrlView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.change_host_url, "method 'onClickChangeHostUrl'");
    changeHostUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickChangeHostUrl();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugActivity target = this.target;
    // A cleared target marks the binding as already released; a second unbind fails here instead
    // of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHostUrlView = null;

    // The anonymous listener captures the activity, so detaching it stops the button from keeping
    // the activity reachable.
    changeHostUrlView.setOnClickListener(null);
    changeHostUrlView = null;
  }
}
