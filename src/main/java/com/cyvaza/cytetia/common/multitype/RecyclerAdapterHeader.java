package com.cyvaza.cytetia.common.multitype;

/**
 * Binders implementing this are treated as headers and span a full row.
 */
public interface RecyclerAdapterHeader {

  // marker 接口，统一处理 header

}
