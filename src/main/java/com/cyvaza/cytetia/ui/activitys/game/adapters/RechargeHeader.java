/*
 * Holds one RechargeEntity for a recharge list header; the entity is set in the constructor and
 * can be read or replaced later.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.core.bo.RechargeEntity;

/**
 * 充值header
 */

public class RechargeHeader {

    private RechargeEntity rechargeEntity;

    public RechargeHeader(RechargeEntity rechargeEntity) {

        this.rechargeEntity = rechargeEntity;
    }

    public RechargeEntity getRechargeEntity() {
        return rechargeEntity;
    }

    public void setRechargeEntity(RechargeEntity rechargeEntity) {
        this.rechargeEntity = rechargeEntity;
    }
}
