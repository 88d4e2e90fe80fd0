package com.cyvaza.cytetia.core.bo.message;

import com.cyvaza.cytetia.core.bo.ListEntity;

/**
 * A page of user messages. Paging fields come from ListEntity.
 */
public class MessageList extends ListEntity<UserMessageEntity> {
}
