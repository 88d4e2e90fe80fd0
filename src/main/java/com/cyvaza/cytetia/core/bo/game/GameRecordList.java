package com.cyvaza.cytetia.core.bo.game;

import com.cyvaza.cytetia.core.bo.ListEntity;

/**
 * List of GameRecordEntity items, with paging and list handling from ListEntity.
 */
public class GameRecordList extends ListEntity<GameRecordEntity> {

}
