/*
 * Registers UserMessageItemViewBinder so that every UserMessageEntity item in the list is drawn by
 * it.
 */
package com.cyvaza.cytetia.ui.activitys.message.adapters;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.message.UserMessageEntity;

public class UserMessageAdapter extends BaseRecyclerAdapter {

    public UserMessageAdapter() {
        register(UserMessageEntity.class, new UserMessageItemViewBinder());
    }

}
