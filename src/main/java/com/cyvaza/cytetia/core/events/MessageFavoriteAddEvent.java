/*
 * Event holding one MessageEntity, fixed by the constructor in a public final field.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.MessageEntity;

public class MessageFavoriteAddEvent {

    public final MessageEntity message;

    public MessageFavoriteAddEvent(MessageEntity message) {
        this.message = message;
    }
}
