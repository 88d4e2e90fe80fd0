/*
 * Registers GameRankItemViewBinder for DollRankEntity items, giving a rank list with nickname,
 * avatar and catch count.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.DollRankEntity;

public class GameRankAdapter extends BaseRecyclerAdapter {

    public GameRankAdapter() {
        register(DollRankEntity.class, new GameRankItemViewBinder());
    }
}
