package com.cyvaza.cytetia.common.fresco;

import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps any number of tags per view under string keys, without using the view's own tag slots.
 * Views are held weakly, so their tags go away with them. A missing key reads as null.
 */
public class MyTagCompat {

    private static final Map<View, Map<String, Object>> sTags = new WeakHashMap<>();

    public static synchronized void setTag(View view, String key, Object value) {
        Map<String, Object> tags = sTags.get(view);
        if (tags == null) {
            tags = new HashMap<>();
            sTags.put(view, tags);
        }
        tags.put(key, value);
    }

    public static synchronized Object getTag(View view, String key) {
        Map<String, Object> tags = sTags.get(view);
        return tags == null ? null : tags.get(key);
    }
}
