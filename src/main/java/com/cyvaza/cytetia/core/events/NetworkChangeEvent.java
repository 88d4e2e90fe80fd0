/*
 * Event reporting network availability as a boolean set once in the constructor, with no setter.
 */
package com.cyvaza.cytetia.core.events;

public class NetworkChangeEvent {
    private boolean isNetworkAvailable;

    public NetworkChangeEvent(boolean isNetworkAvailable) {

        this.isNetworkAvailable = isNetworkAvailable;
    }

    public boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }
}
