package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.ListEntity;

/**
 * List of GameTicketEntity items, with paging and list handling from ListEntity.
 */
public class GameTicketList extends ListEntity<GameTicketEntity> {

}
