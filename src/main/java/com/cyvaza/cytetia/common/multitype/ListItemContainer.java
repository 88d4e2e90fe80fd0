/*
 * Keeps four separate lists and presents them to the adapter as one list in the order header,
 * content, footer, load-more. Each change that can alter the list rebuilds that flat list and
 * calls notifyDataSetChanged on the adapter, so every update is a full refresh.
 */
package com.cyvaza.cytetia.common.multitype;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

class ListItemContainer {

  private Items mHeaderItems = new Items();
  private Items mContentItems = new Items();
  private Items mFooterItems = new Items();
  private Items mLoadMoreItems = new Items();
  private MultiTypeAdapter mAdapter;

  public ListItemContainer(MultiTypeAdapter adapter) {
    mAdapter = adapter;
  }

  /**
   * Builds a new list on each call. For example, 2 headers, 5 content items, no footers and a
   * load-more item give 8 entries, with the load-more row at position 7.
   */
  public Items getListItems() {
    Items items = new Items();
    items.addAll(mHeaderItems);
    items.addAll(mContentItems);
    items.addAll(mFooterItems);
    items.addAll(mLoadMoreItems);
    return items;
  }

  public void setContentItems(Items items) {
    mContentItems.clear();
    mContentItems.addAll(items);
    notifyDataSetChanged();
  }

  public Items getContentItems() {
    // Returns a copy, so changing it does not affect the adapter; use the setters to apply
    // changes.
    return new Items(mContentItems);
  }

  public void addContentItems(Items items) {
    mContentItems.addAll(items);
    notifyDataSetChanged();
  }

  public void addContentItem(Object item) {
    mContentItems.add(item);
    notifyDataSetChanged();
  }

  public void addContentItem(int index, Object item) {
    // The index counts within the content segment only. It must lie between 0 and the content
    // size, or the list throws.
    mContentItems.add(index, item);
    notifyDataSetChanged();
  }

  public void removeContentItem(Object item) {
    // Removes only the first equal item, and skips the refresh when nothing matched.
    final boolean removed = mContentItems.remove(item);
    if (removed) {
      notifyDataSetChanged();
    }
  }

  public void setHeaderItems(Items items) {
    mHeaderItems.clear();
    mHeaderItems.addAll(items);
    notifyDataSetChanged();
  }

  public void addHeaderItem(Object item) {
    mHeaderItems.add(item);
    notifyDataSetChanged();
  }

  public void removeHeaderItem(Object item) {
    boolean removed = mHeaderItems.remove(item);
    if (removed) {
      notifyDataSetChanged();
    }
  }

  public void addFooterItem(Object item) {
    mFooterItems.add(item);
    notifyDataSetChanged();
  }

  public void addFooterItems(Items items) {
    mFooterItems.addAll(items);
    notifyDataSetChanged();
  }

  public void removeFooterItem(Object item) {
    boolean removed = mFooterItems.remove(item);
    if (removed) {
      notifyDataSetChanged();
    }
  }

  public void removeAllFooterItems() {
    if (mFooterItems.size() > 0) {
      mFooterItems.clear();
      notifyDataSetChanged();
    }
  }

  public void removeAllHeadrItems() {
    if (mHeaderItems.size() > 0) {
      mHeaderItems.clear();
      notifyDataSetChanged();
    }
  }

  public void addHeaderItems(Items items) {
    mHeaderItems.addAll(items);
    notifyDataSetChanged();
  }

  public void setLoadMoreState(boolean hasMore) {
    setLoadMoreState(hasMore, 0);
  }

  public void setLoadMoreState(boolean hasMore, int state) {
    // Clearing first keeps at most one load-more item, so repeated calls replace it rather than
    // stacking.
    mLoadMoreItems.clear();
    if (hasMore) {
      mLoadMoreItems.add(new LoadMoreItem(state, "加载更多..."));
    }
    notifyDataSetChanged();
  }

  public void notifyDataSetChanged() {
    // The items are set before notifying, so the adapter redraws from the rebuilt list.
    mAdapter.setItems(getListItems());
    mAdapter.notifyDataSetChanged();
  }

}
