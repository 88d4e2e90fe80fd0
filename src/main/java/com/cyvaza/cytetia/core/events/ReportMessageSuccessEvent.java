/*
 * Event holding one MessageEntity, fixed by the constructor in a public final field.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.MessageEntity;

public class ReportMessageSuccessEvent {

    public final MessageEntity message;

    public ReportMessageSuccessEvent(MessageEntity message) {
        this.message = message;
    }
}
