package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.ReceiperEntity;

/**
 * Posted after an address is saved: type 0 for a new address (no entity), 1 for an edited one
 * with the edited entity.
 */
public class AddExpressSuccessEvent {
    private ReceiperEntity entity;
    private int type;

    public AddExpressSuccessEvent(int type) {
        this.type = type;
    }

    public AddExpressSuccessEvent(ReceiperEntity entity, int type) {
        this.entity = entity;
        this.type = type;
    }

    public ReceiperEntity getEntity() {
        return entity;
    }

    public int getType() {
        return type;
    }
}
