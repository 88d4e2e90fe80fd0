/*
 * Wraps one RechargeEntity.RechargeBean as a header item for recharge data; the bean is kept by
 * reference and can be swapped through setBean.
 */
package com.cyvaza.cytetia.core.bo;

/**
 * 用于充值中的数据头
 */
public class RechargeHead {
    private RechargeEntity.RechargeBean bean;

    public RechargeHead(RechargeEntity.RechargeBean bean) {
        this.bean = bean;
    }

    public RechargeEntity.RechargeBean getBean() {
        return bean;
    }

    public void setBean(RechargeEntity.RechargeBean bean) {
        this.bean = bean;
    }
}
