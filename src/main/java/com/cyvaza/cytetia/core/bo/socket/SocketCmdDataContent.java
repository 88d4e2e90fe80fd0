/*
 * Payload wrapping one content string, set in the constructor and never changed, as there is no
 * setter.
 */
package com.cyvaza.cytetia.core.bo.socket;

public class SocketCmdDataContent extends SocketCmdData {
    private String content;

    public SocketCmdDataContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
