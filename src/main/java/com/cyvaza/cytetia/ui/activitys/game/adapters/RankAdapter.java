/*
 * Adapter for a ranking list that can mix three item kinds. It pairs UserInfoEntity with a header
 * binder for the given rank type, DollRankEntity with a row binder, and RankFooter with a footer
 * binder.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.DollRankEntity;
import com.cyvaza.cytetia.core.bo.UserInfoEntity;

public class RankAdapter extends BaseRecyclerAdapter {

    public RankAdapter(String rankType) {
        register(UserInfoEntity.class, new RankHeaderItemViewBinder(rankType));
        register(DollRankEntity.class, new RankItemViewBinder());
        register(RankFooter.class, new RankFooterItemViewBinder());
    }

}
