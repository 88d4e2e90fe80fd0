/*
 * Event wrapping one ReceiperEntity. Unlike the events with final fields, this one stays mutable
 * through a setter after construction.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.ReceiperEntity;

public class DelExpressSuccessEvent {
    private ReceiperEntity entity;

    public DelExpressSuccessEvent(ReceiperEntity entity) {
        this.entity = entity;
    }

    public ReceiperEntity getEntity() {
        return entity;
    }

    public void setEntity(ReceiperEntity entity) {
        this.entity = entity;
    }
}
