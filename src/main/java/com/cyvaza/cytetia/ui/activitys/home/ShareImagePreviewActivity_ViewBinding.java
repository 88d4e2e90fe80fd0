/*
 * ButterKnife view binding for ShareImagePreviewActivity. The constructor finds the preview
 * ImageView and the change button in the given root, failing if either is missing, and sends
 * clicks on the button to onClickChangeShareImage through a debouncing listener. unbind undoes
 * this once: it nulls the activity field and detaches the listener, and a second call throws.
 */
package com.cyvaza.cytetia.ui.activitys.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;

public class ShareImagePreviewActivity_ViewBinding implements Unbinder {
  private ShareImagePreviewActivity target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View view2131689779;

  @UiThread
  public ShareImagePreviewActivity_ViewBinding(ShareImagePreviewActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareImagePreviewActivity_ViewBinding(final ShareImagePreviewActivity target,
      View source) {
    this.target = target;

    View view;
    target.mShareImageView = Utils.findRequiredViewAsType(source, R.id.share_image_preview, "field 'mShareImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.change_share_image, "method 'onClickChangeShareImage'");
    view2131689779 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeShareImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShareImageView = null;

    view2131689779.setOnClickListener(null);
    view2131689779 = null;
  }
}
