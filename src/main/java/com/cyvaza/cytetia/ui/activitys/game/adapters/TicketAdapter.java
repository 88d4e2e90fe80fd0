/*
 * Ticket list adapter that shows GameTicketEntity items through GameTicketItemViewBinder, which is
 * registered when the adapter is built.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.game.GameTicketEntity;

public class TicketAdapter extends BaseRecyclerAdapter {
    public TicketAdapter() {
        register(GameTicketEntity.class, new GameTicketItemViewBinder());
    }
}
