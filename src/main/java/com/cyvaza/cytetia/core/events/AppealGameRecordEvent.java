/*
 * Event holding one GameRecordEntity, fixed at construction and read through a public final field.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;

public class AppealGameRecordEvent {

    public final GameRecordEntity gameRecord;

    public AppealGameRecordEvent(GameRecordEntity gameRecord) {
        this.gameRecord = gameRecord;
    }
}
