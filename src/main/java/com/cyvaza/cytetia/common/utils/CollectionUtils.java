/*
 * Null-tolerant collection checks: a null collection is treated as empty, so callers need no
 * separate null test.
 */
package com.cyvaza.cytetia.common.utils;

import java.util.Collection;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * A null collection counts as size 0.
     */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
