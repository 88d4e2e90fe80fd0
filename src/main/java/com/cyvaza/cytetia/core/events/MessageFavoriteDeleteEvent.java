/*
 * Event holding one MessageEntity, fixed at construction and read through a public final field.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.MessageEntity;

public class MessageFavoriteDeleteEvent {

    public final MessageEntity message;

    public MessageFavoriteDeleteEvent(MessageEntity message) {
        this.message = message;
    }
}
