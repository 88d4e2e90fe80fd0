package com.cyvaza.cytetia.ui.activitys.game.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.widget.CustomRecyclerView;

/**
 * Fills TotalRankListFragment.mRecyclerView from the R.id.recycler_view CustomRecyclerView of the
 * fragment's view, and empties it in unbind.
 */
public class TotalRankListFragment_ViewBinding implements Unbinder {
  private TotalRankListFragment target;

  @UiThread
  public TotalRankListFragment_ViewBinding(TotalRankListFragment target, View source) {
    this.target = target;

    // An exception is raised if no view with that id exists or it is not a CustomRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalRankListFragment target = this.target;
    // Repeating unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
