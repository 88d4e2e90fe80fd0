/*
 * Forwards view tag reads and writes to MyTagCompat. The overloads without a key always use
 * KEY_DRAWEE_HOLDER, so they share one tag slot per view.
 */
package com.cyvaza.cytetia.common.fresco;

import android.view.View;

public class TagCompat {

  public static final String KEY_DRAWEE_HOLDER = "DraweeHolder";

  public static void setTag(View view, Object value) {
    setTag(view, KEY_DRAWEE_HOLDER, value);
  }

  public static Object getTag(View view) {
    return getTag(view, KEY_DRAWEE_HOLDER);
  }

  public static void setTag(View view, String key, Object value) {
    MyTagCompat.setTag(view, key, value);
  }

  public static Object getTag(View view, String key) {
    return MyTagCompat.getTag(view, key);
  }

}
