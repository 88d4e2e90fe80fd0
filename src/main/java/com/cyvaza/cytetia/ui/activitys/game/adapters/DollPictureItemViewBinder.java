/*
 * Treats each String item as an image address and loads it into an ImageView with Glide. On
 * success it resizes the view to the image's intrinsic size, scaled down so neither side exceeds
 * 200 dp. Display density is read once in the constructor and turns that 200 dp limit into pixels.
 * The request listener sizes the view before it sets the drawable.
 */
package com.cyvaza.cytetia.ui.activitys.game.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.cytetia.R;
import com.cyvaza.cytetia.common.multitype.BaseItemViewBinder;

import timber.log.Timber;

public class DollPictureItemViewBinder extends BaseItemViewBinder<String, DollPictureItemViewBinder.ViewHolder> {

    private Context mContext;

    /**
     * Pixels per dp, so the 200 dp cap becomes mDensity * 200 pixels.
     */
    private float mDensity;

    public DollPictureItemViewBinder(Context context) {
        mContext = context;
        mDensity = mContext.getResources().getDisplayMetrics().density;
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.doll_picture_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull String item) {

        Timber.d("item =" + item);
        Glide.with(mContext)
                .load(item)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        setImageViewLayoutParams(holder.pictureView, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                        holder.pictureView.setImageDrawable(resource);
                        // Returning true tells Glide the resource is handled and not to set it on
                        // the target itself, which is why the drawable is set manually above.
                        return true;
                    }
                })
                .into(holder.pictureView);
    }

    /**
     * 设置图片宽高
     */
    private void setImageViewLayoutParams(View contentImageView, int width, int height) {
        // Changes the view's existing LayoutParams in place; setLayoutParams below makes the new
        // size take effect.
        ViewGroup.LayoutParams lp = contentImageView.getLayoutParams();
        lp.width = width;
        lp.height = height;
        // Example with density 2 (cap 400 px): an 800x600 image becomes width 400 and height
        // 400/800*600 = 300. Since 300 is within the cap, the second check leaves it alone.
        if (lp.width > mDensity * 200) {
            lp.width = (int) (mDensity * 200);
            // The 1.f forces float division; plain int division of lp.width by width would
            // truncate, for example 400/800 to 0.
            lp.height = (int) (lp.width / 1.f / width * height);
        }
        if (lp.height > mDensity * 200) {
            // Uses the values after the width step, so both caps combine. Example: a 300x900 image
            // at density 2 becomes width 400/900*300 = 133 and height 400.
            lp.width = (int) (mDensity * 200 / lp.height * lp.width);
            lp.height = (int) (mDensity * 200);
        }
        contentImageView.setLayoutParams(lp);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView pictureView;

        public ViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.picture);
        }
    }
}
