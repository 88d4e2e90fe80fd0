/*
 * List adapter for a doll's recent catches; it shows RecentCaughtDollEntity items through
 * RecentCaughtItemViewBinder, which is registered when the adapter is built.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.RecentCaughtDollEntity;

/**
 * 单个娃娃最近抓中记录列表
 */
public class RecentCaughtListAdapter extends BaseRecyclerAdapter {
    public RecentCaughtListAdapter() {
        register(RecentCaughtDollEntity.class, new RecentCaughtItemViewBinder());
    }
}
