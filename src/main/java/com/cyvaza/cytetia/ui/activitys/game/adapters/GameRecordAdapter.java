/*
 * Registers GameRecordItemViewBinder for GameRecordEntity items. It passes itself so the binder
 * can refresh every row once its local video map has loaded.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.game.GameRecordEntity;

public class GameRecordAdapter extends BaseRecyclerAdapter {

    public GameRecordAdapter() {
        register(GameRecordEntity.class, new GameRecordItemViewBinder(this));
    }
}
