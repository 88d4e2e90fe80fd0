/*
 * Adapter for the payment order list, pairing PayOrderListEntity.ListBean items with a
 * PayOrderViewBinder.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.PayOrderListEntity;

/**
 * Describe: 支付详情
 */

public class PayOrderAdapter extends BaseRecyclerAdapter {

    public PayOrderAdapter() {
        register(PayOrderListEntity.ListBean.class, new PayOrderViewBinder());
    }
}
