package com.cyvaza.cytetia.common.multitype;

/**
 * Binders implementing this are treated as footers and span a full row.
 */
public interface RecyclerAdapterFooter {

  // marker 接口，统一处理 footer

}
