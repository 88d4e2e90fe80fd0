package com.cyvaza.cytetia.core.events;

/**
 * A comment received from the game socket; a uid of 0 marks a system message.
 */
public class SocketNewCommentEvent {
    private int uid;
    private String name;
    private String content;

    public SocketNewCommentEvent(int uid, String name, String content) {
        this.uid = uid;
        this.name = name;
        this.content = content;
    }

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
