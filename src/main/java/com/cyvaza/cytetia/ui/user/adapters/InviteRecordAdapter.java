/*
 * Backs an invite record list that mixes two item classes: InviteRecordEntity rows drawn by
 * InviteRecordViewBinder and InviteRecordFooter entries drawn by InviteRecordViewFooterBinder.
 */
package com.cyvaza.cytetia.ui.user.adapters;

import android.content.Context;

import com.cyvaza.cytetia.common.multitype.BaseRecyclerAdapter;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordEntity;
import com.cyvaza.cytetia.core.bo.invite.InviteRecordFooter;

public class InviteRecordAdapter extends BaseRecyclerAdapter {
    public InviteRecordAdapter(Context context) {
        register(InviteRecordEntity.class , new InviteRecordViewBinder());
        register(InviteRecordFooter.class, new InviteRecordViewFooterBinder());
    }
}
