/*
 * MultiType adapter whose list is split into header, content, footer and load-more segments held
 * by a ListItemContainer. Every add, remove or set call is delegated there, and the container
 * rebuilds the flat item list and notifies this adapter. Rows are classified by the marker
 * interface their binder implements, and those classes drive full-width layout in grids. The
 * built-in load-more binder reports back to this adapter, which forwards the event to the listener
 * set by setLoadMoreListener.
 */
package com.cyvaza.cytetia.common.multitype;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class BaseRecyclerAdapter extends MultiTypeAdapter
    implements LoadMoreItemViewBinder.LoadMoreListener {

  private LoadMoreItemViewBinder.LoadMoreListener mLoadMoreListener;
  private ListItemContainer mListItemContainer;

  public BaseRecyclerAdapter() {
    mListItemContainer = new ListItemContainer(this);
    // The binder receives this adapter as its LoadMoreListener, so its callbacks arrive at
    // onLoadMore below.
    register(LoadMoreItem.class, new LoadMoreItemViewBinder(this));
  }

  public void setLoadMoreListener(LoadMoreItemViewBinder.LoadMoreListener loadMoreListener) {
    mLoadMoreListener = loadMoreListener;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);

    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
      // The lookup already installed is captured here so that ordinary rows keep their span size.
      final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();

      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          int viewType = getItemViewType(position);
          if (!isHeader(viewType) && !isLoadMore(viewType) && !isFooter(viewType)) {
            // Example with three columns: a content row uses the previous lookup's size, or 1 if
            // there was none, while a header, footer or load-more row returns 3 and fills the
            // whole row.
            return spanSizeLookup != null ? spanSizeLookup.getSpanSize(position) : 1;
          } else {
            return gridLayoutManager.getSpanCount();
          }
        }
      });

      gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
    }
  }

  public ItemViewBinder getItemViewBinder(int viewType) {
    // Relies on MultiType using the view type as the index of the registered binder in the type
    // pool.
    @SuppressWarnings("unchecked")
    ItemViewBinder<?, ?> binder = getTypePool().getItemViewBinders().get(viewType);
    return binder;
  }

  public boolean isHeader(int viewType) {
    // A view type counts as a header when its binder implements the RecyclerAdapterHeader marker;
    // the footer and load-more checks work the same way.
    return getItemViewBinder(viewType) instanceof RecyclerAdapterHeader;
  }

  public boolean isFooter(int viewType) {
    return getItemViewBinder(viewType) instanceof RecyclerAdapterFooter;
  }

  public boolean isLoadMore(int viewType) {
    return getItemViewBinder(viewType) instanceof RecyclerAdapterLoadMore;
  }

  public void addContentItem(Object item) {
    mListItemContainer.addContentItem(item);
  }

  public void addContentItem(int index, Object item) {
    mListItemContainer.addContentItem(index, item);
  }

  public void setContentItems(Items items) {
    mListItemContainer.setContentItems(items);
  }

  public Items getContentItems() {
    return mListItemContainer.getContentItems();
  }

  public void addContentItems(Items items) {
    mListItemContainer.addContentItems(items);
  }

  public void removeContentItem(Object item) {
    mListItemContainer.removeContentItem(item);
  }

  public void addHeaderItem(Object item) {
    mListItemContainer.addHeaderItem(item);
  }

  public void addHeaderItems(Items items) {
    mListItemContainer.addHeaderItems(items);
  }

  public void removeHeaderItem(Object item) {
    mListItemContainer.removeHeaderItem(item);
  }

  public void addFooterItem(Object item) {
    mListItemContainer.addFooterItem(item);
  }

  public void addFooterItems(Items items) {
    mListItemContainer.addFooterItems(items);
  }

  public void removeFooterItem(Object item) {
    mListItemContainer.removeFooterItem(item);
  }

  public void removeAllFooterItems() {
    mListItemContainer.removeAllFooterItems();
  }

  public void removeAllHeaderItems() {
    mListItemContainer.removeAllHeadrItems();
  }

  public void setLoadMoreState(boolean hasMore) {
    // State 0 is used when the caller gives none.
    setLoadMoreState(hasMore, 0);
  }

  public void setLoadMoreState(boolean hasMore, int state) {
    mListItemContainer.setLoadMoreState(hasMore, state);
  }

  @Override
  public void onLoadMore() {
    // Without a listener, the load-more event is ignored.
    if (mLoadMoreListener != null) {
      mLoadMoreListener.onLoadMore();
    }
  }
}
