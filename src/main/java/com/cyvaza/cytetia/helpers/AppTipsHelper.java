/*
 * Shows the new-registration reward dialog for pending entries of a tips list, and reports each
 * shown entry back through AppBiz when the user taps either button. handleTips filters the list,
 * popupRewardDialog builds a dialog that only its buttons can close, and reportTipsState forwards
 * the entry's id. A separate helper colours the regex matches in a text.
 */
package com.cyvaza.cytetia.helpers;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.biz.AppBiz;
import com.cyvaza.cytetia.common.utils.CollectionUtils;
import com.cyvaza.cytetia.core.bo.ListEntity;
import com.cyvaza.cytetia.core.bo.TipsEntity;
import com.cyvaza.cytetia.ui.dialogs.RewardDialog;
import com.cyvaza.cytetia.ui.listener.OnSingleConfirmCallback;

import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppTipsHelper {

    /**
     * Does nothing for a null list entity or an empty list; otherwise it opens one dialog per
     * matching entry, so two matching tips give two dialogs.
     */
    public static void handleTips(final Activity activity, ListEntity<TipsEntity> data) {
        if (data == null || CollectionUtils.isNullOrEmpty(data.getList())) return;
        List<TipsEntity> tipsEntities = data.getList();
        for (final TipsEntity entity : tipsEntities) {
            // Only entries whose type equals registerGetMoney, ignoring case, and whose num is 0
            // are shown; any other num is skipped.
            if (!TipsType.REGISTER_GET_MONEY.equalsIgnoreCase(entity.getType())) continue;
            if (entity.getNum() != 0) continue;

            SpannableString originContent = new SpannableString(entity.getText());
            popupRewardDialog(activity, originContent, entity);
        }
    }

    private static void popupRewardDialog(final Activity activity, SpannableString content, final TipsEntity entity) {
        // Back-press cancel and outside touches are turned off, so the buttons are the only way
        // out; both report the same utpId and return true.
        new RewardDialog(activity)
                .content(content)
                .rewardBg(R.drawable.ic_new_register_dialog_bg)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .onOkClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        reportTipsState(Collections.singletonList(entity.getUtpId()));
                        return true;
                    }
                })
                .onCancelClick(new OnSingleConfirmCallback() {
                    @Override
                    public boolean onSingleClick() {
                        reportTipsState(Collections.singletonList(entity.getUtpId()));
                        return true;
                    }
                })
                .show();
    }

    private static void reportTipsState(List<Integer> list) {
        AppBiz.reportTipsState(list);
    }

    // 将匹配到的关键字标记为指定颜色
    private static SpannableString matcherSearchStr(int color, String originContent, String[] keys) {
        SpannableString spannable = new SpannableString(originContent);
        for (int i = 0; i < keys.length; i++) {
            // Each key is compiled as a regular expression, so characters such as '.' or '+' in a
            // key act as pattern syntax rather than literal text.
            Pattern p = Pattern.compile(keys[i]);
            Matcher m = p.matcher(spannable);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Every match of every key gets its own colour span; with exclusive-exclusive
                // bounds, text inserted later at either edge of a match stays uncoloured.
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    public static final class TipsType {
        public static final String REGISTER_GET_MONEY = "registerGetMoney";
    }
}
