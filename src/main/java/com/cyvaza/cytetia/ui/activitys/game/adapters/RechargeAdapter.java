/*
 * Recharge list adapter that sends RechargeHead items to the header binder and
 * RechargeEntity.RechargeBean items to the row binder. Each binder gets the listener it reports
 * taps through.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.RechargeEntity;
import com.cyvaza.cytetia.core.bo.RechargeHead;

public class RechargeAdapter extends BaseRecyclerAdapter {


    public RechargeAdapter(RechargeViewBinder.IPayListener listener, RechargeHeaderViewBinder.IHeadPayListener iHeadPayListener) {
        register(RechargeHead.class, new RechargeHeaderViewBinder(iHeadPayListener));
        register(RechargeEntity.RechargeBean.class, new RechargeViewBinder(listener));
    }
}
