/*
 * Sets up a list adapter that binds each WawaBillEntity.ListBean item with a WawaBillViewBinder.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.WawaBillEntity;

/**
 * Description:消费记录列表适配器<br>
 */

public class WawaBillAdapter extends BaseRecyclerAdapter {
    public WawaBillAdapter() {
        register(WawaBillEntity.ListBean.class, new WawaBillViewBinder());
    }
}
