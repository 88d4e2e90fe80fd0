package com.cyvaza.cytetia.common.multitype;

/**
 * Binders implementing this are treated as load-more rows and span a full row.
 */
public interface RecyclerAdapterLoadMore {

  // marker 接口，统一处理 loadMore 需要占据整行等功能

}
