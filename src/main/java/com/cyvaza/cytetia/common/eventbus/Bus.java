/*
 * Static wrapper around the default EventBus instance. Register and unregister catch and ignore
 * any Throwable the bus raises, and both post methods drop null events instead of passing them on.
 */
package com.cyvaza.cytetia.common.eventbus;

import org.greenrobot.eventbus.EventBus;

public class Bus {
  private static final EventBus sBus = EventBus.getDefault();

  private Bus() {
  }

  private static EventBus getBus() {
    return sBus;
  }

  public static void register(Object obj) {
    try {
      getBus().register(obj);
    } catch (Throwable e) {

    }
  }

  public static void unregister(Object obj) {
    try {
      getBus().unregister(obj);
    } catch (Throwable e) {

    }
  }

  public static void post(Object obj) {
    if (obj != null) {
      getBus().post(obj);
    }
  }

  /**
   * A sticky post also keeps the event so that subscribers registered later still receive it.
   */
  public static void postSticky(Object obj) {
    if (obj != null) {
      getBus().postSticky(obj);
    }
  }

}
