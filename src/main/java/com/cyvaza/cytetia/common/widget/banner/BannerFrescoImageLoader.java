/*
 * An ImageLoader for the banner library that creates a BannerImageView for each banner page and
 * loads each BannerEntity's image URL into it.
 */
package com.cyvaza.cytetia.common.widget.banner;

import android.content.Context;
import android.widget.ImageView;

import com.cyvaza.cytetia.core.bo.home.BannerEntity;
import com.cyvaza.cytetia.ui.widget.BannerImageView;
import com.youth.banner.loader.ImageLoader;

public class BannerFrescoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object banner, ImageView imageView) {
        // Both casts expect the view made by createImageView and a banner data list of
        // BannerEntity items. Any other type throws ClassCastException.
        BannerImageView customImageView = (BannerImageView) imageView;
        BannerEntity bannerEntity = (BannerEntity) banner;
        customImageView.load(bannerEntity.getImageUrl());
    }

    @Override
    public ImageView createImageView(Context context) {
        return new BannerImageView(context);
    }
}
