/*
 * Event carrying one WawaEntity with the machine's state. The field is package-private and not
 * final, so code in the same package can reassign it.
 */
package com.cyvaza.cytetia.core.events;

import com.cyvaza.cytetia.core.bo.WawaEntity;

/**
 * Desc : 更新机器状态的事件
 */

public class UpdateMachineStatusEvent {
    WawaEntity wawaEntity;

    public UpdateMachineStatusEvent(WawaEntity wawaEntity) {
        this.wawaEntity = wawaEntity;
    }

    public WawaEntity getWawaEntity() {
        return wawaEntity;
    }
}
