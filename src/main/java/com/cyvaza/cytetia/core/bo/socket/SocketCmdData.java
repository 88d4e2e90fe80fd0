/*
 * Abstract base with no members, letting SocketCmd's DATA field accept typed payloads.
 */
package com.cyvaza.cytetia.core.bo.socket;

public abstract class SocketCmdData {
}
