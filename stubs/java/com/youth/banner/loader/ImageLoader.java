/*
 * Stand-in for youth banner's image loader base (com.youth.banner), for this build only: a banner
 * asks it for each page's view and has it show that page's item.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
