/*
 * Empty marker class with no fields; its type alone carries the meaning.
 */
package com.cyvaza.cytetia.core.bo.socket;

public class QuitGameEvent {
}
