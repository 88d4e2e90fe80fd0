/*
 * Empty marker event with no fields; receivers act on its type alone.
 */
package com.cyvaza.cytetia.core.events;

public class RecvNewMessageEvent {
}
