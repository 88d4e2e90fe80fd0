/*
 * Base binder that, when an item view is attached, makes header, footer and load-more rows span
 * every column of a staggered grid, using the owning adapter's binder-type checks.
 */
package com.cyvaza.cytetia.common.multitype;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewBinder;

public abstract class BaseItemViewBinder<T, VH extends RecyclerView.ViewHolder> extends ItemViewBinder<T, VH> {

  @CallSuper
  @Override
  protected void onViewAttachedToWindow(@NonNull VH holder) {
    super.onViewAttachedToWindow(holder);
    int position = holder.getLayoutPosition();

    // Assumes this binder is registered with a BaseRecyclerAdapter; with any other adapter this
    // cast throws.
    BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) getAdapter();
    int viewType = adapter.getItemViewType(position);

    if (adapter.isHeader(viewType) || adapter.isLoadMore(viewType) || adapter.isFooter(viewType)) {
      ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
      // Only staggered grid layout params have a full-span flag, so rows under other layout
      // managers, or with no params, are left as they are.
      if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
        ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
      }
    }
  }

}
