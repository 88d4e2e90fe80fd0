/*
 * Adds nothing to CustomImageView; its three constructors pass straight through, so it can be
 * created by its own type with or without attributes and a default style.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.cytetia.common.widget.CustomImageView;

/**
 * 首页滚动广告的图片
 */
public class BannerImageView extends CustomImageView {
    public BannerImageView(Context context) {
        super(context);
    }

    public BannerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
