/*
 * Defines share and action entries, each made of an icon resource, a default text resource and an
 * integer type code, plus four fixed orderings of them. The static instances are created first,
 * then the static block fills the user, share, doll-caught and action lists in display order. Each
 * getter returns a new ArrayList copy, so callers can reorder or trim a list without touching the
 * master. The entries inside are still the same shared instances, whose selected state and
 * selected text are mutable.
 */
package com.cyvaza.cytetia.common.dialog;

import android.support.annotation.DrawableRes;

import com.cyvaza.cytetia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：分享item
 */

public class ShareItem {

    /**
     * 微信好友
     */
    public static final int TYPE_WECHAT = 0x00;

    /**
     * 微博
     */
    public static final int TYPE_WEIBO = 0x01;

    /**
     * QQ
     */
    public static final int TYPE_QQ = 0x02;

    /**
     * QQ空间
     */
    public static final int TYPE_QZONE = 0x03;

    /**
     * 朋友圈
     */
    public static final int TYPE_WECHAT_TIMELINE = 0x04;

    /**
     * 获取链接
     */
    public static final int TYPE_LINK = 0x05;

    /**
     * 更多
     */
    public static final int TYPE_MORE = 0x06;


    /**
     * 删除
     */
    public static final int TYPE_DELETE = 0x07;

    /**
     * 举报
     */
    public static final int TYPE_REPORT = 0x08;

    /**
     * 拉黑
     */
    public static final int TYPE_BLACK = 0x09;

    /**
     * 图片
     */
    public static final int TYPE_IMAGE = 0x0a;

    /**
     * 收藏
     */
    public static final int TYPE_COLLECT = 0x0b;

    /**
     * Declared before the lists and the static block, so in textual initialization order the lists
     * receive non-null instances.
     */
    public static final ShareItem WECHAT = new ShareItem(R.drawable.ic_share_wechat_icon, R.string.share_wechat, TYPE_WECHAT);
    public static final ShareItem WEIBO = new ShareItem(R.drawable.ic_share_weibo_icon, R.string.share_weibo, TYPE_WEIBO);
    public static final ShareItem QQ = new ShareItem(R.drawable.ic_share_qq_icon, R.string.share_qq, TYPE_QQ);
    public static final ShareItem QZONE = new ShareItem(R.drawable.ic_share_qzone_icon, R.string.share_qzone, TYPE_QZONE);
    public static final ShareItem WECHAT_TIMELINE = new ShareItem(R.drawable.ic_share_wechat_timeline_icon, R.string.share_wechat_timeline, TYPE_WECHAT_TIMELINE);
    public static final ShareItem LINK = new ShareItem(R.drawable.ic_share_link_icon, R.string.share_link, TYPE_LINK);
    public static final ShareItem MORE = new ShareItem(R.drawable.ic_share_more_icon, R.string.share_more, TYPE_MORE);
    public static final ShareItem DELETE = new ShareItem(R.drawable.ic_share_delete_icon, R.string.share_delete, TYPE_DELETE);
    public static final ShareItem REPORT = new ShareItem(R.drawable.ic_share_report_icon, R.string.share_report, TYPE_REPORT);
    public static final ShareItem BLACK = new ShareItem(R.drawable.ic_share_black_icon, R.string.share_black, TYPE_BLACK);
    public static final ShareItem IMAGE = new ShareItem(R.drawable.ic_share_picture_icon, R.string.share_image, TYPE_IMAGE);
    /**
     * ShareBottomDialog sets a selected text on COLLECT; other entries keep textSelected at 0
     * unless it is set.
     */
    public static final ShareItem COLLECT = new ShareItem(R.drawable.share_collect, R.string.share_collect, TYPE_COLLECT);

    private static final List<ShareItem> mShareUserList = new ArrayList<>();
    private static final List<ShareItem> mShareList = new ArrayList<>();
    private static final List<ShareItem> mActionList = new ArrayList<>();
    private static final List<ShareItem> mDollCaughtList = new ArrayList<>();

    static {
        // The user list is the share list with IMAGE in front, giving seven entries against six.
        mShareUserList.add(IMAGE);
        mShareUserList.add(WECHAT_TIMELINE);
        mShareUserList.add(WECHAT);
        mShareUserList.add(QQ);
        mShareUserList.add(QZONE);
        mShareUserList.add(WEIBO);
        mShareUserList.add(MORE);

        mShareList.add(WECHAT_TIMELINE);
        mShareList.add(WECHAT);
        mShareList.add(QQ);
        mShareList.add(QZONE);
        mShareList.add(WEIBO);
        mShareList.add(MORE);

        // Doll-caught sharing offers only three targets.
        mDollCaughtList.add(WECHAT);
        mDollCaughtList.add(QQ);
        mDollCaughtList.add(WEIBO);

        // Actions appear as a separate row under the share targets in the more dialog.
        mActionList.add(COLLECT);
        mActionList.add(DELETE);
        mActionList.add(REPORT);
        mActionList.add(BLACK);
    }

    /**
     * 业务类型
     */
    public final int type;

    /**
     * 是否被选中
     */
    public boolean selected = false;

    /**
     * Drawable id. The binder also sets the icon view's selected state, so a state-list drawable
     * can switch with selected.
     */
    @DrawableRes
    public final int icon;

    /**
     * 默认文案
     */
    public final int text;

    /**
     * 选中文案
     */
    public int textSelected;

    /**
     * selected starts false and textSelected starts at 0; only the setters change them.
     */
    public ShareItem(int icon, int textResId, int type) {
        this.icon = icon;
        this.text = textResId;

        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Mutates a possibly shared static instance, so the change shows in every list that holds it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getTextSelected() {
        return textSelected;
    }

    /**
     * ShareItemViewBinder reads this only while selected is true, so set it before selecting an
     * entry.
     */
    public void setTextSelected(int textSelected) {
        this.textSelected = textSelected;
    }

    /**
     * 获取个人分享列表
     */
    public static List<ShareItem> getShareUserList() {
        // Returns a copy so a caller's edits to the list never reach the static master.
        return new ArrayList<>(mShareUserList);
    }

    /**
     * 获取分享列表
     */
    public static List<ShareItem> getShareList() {
        return new ArrayList<>(mShareList);
    }

    /**
     * 获取操作列表
     */
    public static List<ShareItem> getActionList() {
        return new ArrayList<>(mActionList);
    }

    /**
     * 获取娃娃分享
     */
    public static List<ShareItem> getDollCaughtList() {
        return new ArrayList<>(mDollCaughtList);
    }
}
