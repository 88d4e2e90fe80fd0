/*
 * Wraps a Fresco SimpleDraweeView in shortcut methods that all end in loadImage, each choosing an
 * image scale type, a placeholder drawable and a corner radius in pixels. loadImage makes the view
 * visible, reuses or builds the drawee hierarchy, and applies the scale type, placeholder and
 * rounding. It then sets a new controller for the uri. An empty or null uri loads the placeholder
 * resource instead. The circle variants derive the radius from the layout params, and loadDp
 * converts dp to pixels first.
 */
package com.cyvaza.cytetia.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvaza.cytetia.R;

import timber.log.Timber;

@SuppressLint("AppCompatCustomView")
public class CustomImageView extends SimpleDraweeView {
    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载圆角图片
     */
    public void load(String uri) {
        load(uri, 0);
    }

    /**
     * 加载圆角图片
     */
    public void loadCircle(String uri) {
        // Reads the declared layout params, so the view must already have params from inflation or
        // from being added to a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        int width = params.width;
        int height = params.height;
        Timber.d("width=%d, height=%d", width, height);
        // Half the smaller declared size gives a circle; for example, 80x60 gives a radius of 30.
        // MATCH_PARENT or WRAP_CONTENT produce zero or a negative value, which Math.max clamps to
        // 0, meaning square corners.
        int radius = Math.max(0, Math.min(width, height) / 2);
        loadImage(uri, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.ic_default_avatar, ScalingUtils.ScaleType
                .CENTER_CROP, radius);
    }

    /**
     * 加载圆角图片
     *
     * @param uri       图片uri
     * @param cornerDp 圆角，单位是dp
     */
    public void loadDp(String uri, int cornerDp) {
        // For example, 5 dp at density 2.75 becomes 13.75, which dp2px truncates to 13 px.
        load(uri, dp2px(cornerDp));
    }

    /**
     * 加载圆角图片
     *
     * @param uri           图片uri
     * @param cornerRadius 圆角，单位是px
     */
    public void load(String uri, int cornerRadius) {
        loadImage(uri, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.defalt_loading, ScalingUtils.ScaleType.CENTER_CROP, cornerRadius);
    }

    public void loadEmotion(String uri) {
        loadImage(uri, ScalingUtils.ScaleType.CENTER_CROP, R.drawable.ic_default_emotion, ScalingUtils.ScaleType.CENTER_CROP, 0);
    }

    /**
     * 加载圆角图片
     *
     * @param uri 图片uri
     */
    public void loadCircleInside(String uri) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int width = params.width;
        int height = params.height;
        Timber.d("width=%d, height=%d", width, height);
        // Same radius rule as loadCircle, but the image is fitted with CENTER_INSIDE instead of
        // being cropped.
        int radius = Math.max(0, Math.min(width, height) / 2);
        loadInside(uri, radius);
    }

    /**
     * 加载缩放图片
     *
     * @param uri 图片uri
     */
    public void loadInside(String uri) {
        loadInside(uri, 0);
    }

    /**
     * 加载缩放图片
     *
     * @param uri           图片uri
     * @param cornerRadius 圆角，单位是px
     */
    public void loadInside(String uri, int cornerRadius) {
        loadImage(uri, ScalingUtils.ScaleType.CENTER_INSIDE, R.drawable.defalt_loading, ScalingUtils.ScaleType
                .CENTER_INSIDE, cornerRadius);
    }

    /**
     * 加载非约束图片，图片会被拉伸以适应控件大小
     * @param uri 图片uri
     */
    public void loadFitxy(String uri) {
        loadFitxy(uri, 0);
    }

    public void loadFitxy(String uri, int r) {
        // FIT_XY stretches the loaded image, while the placeholder keeps CENTER_INSIDE.
        loadImage(uri,ScalingUtils.ScaleType.FIT_XY, R.drawable.defalt_loading, ScalingUtils.ScaleType
                .CENTER_INSIDE, r);
    }

    /**
     * 加载图片
     *
     * @param uri              图片uri
     * @param uriScaleType     图片scaleType
     * @param placeHolderResId 占位图
     * @param cornerRadius    图片角半径
     */
    public void loadImage(String uri, ScalingUtils.ScaleType uriScaleType, int placeHolderResId, ScalingUtils.ScaleType
            placeHolderScaleType, float cornerRadius) {

        // Every load forces the view back to VISIBLE.
        setVisibility(VISIBLE);

        GenericDraweeHierarchy avatarHierarchy = getHierarchy();
        if (avatarHierarchy == null) {
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
            avatarHierarchy = builder.build();
            setHierarchy(avatarHierarchy);
        }
        avatarHierarchy.setActualImageScaleType(uriScaleType);
        // An id of 0 or below leaves whatever placeholder the hierarchy already had.
        if (placeHolderResId > 0) {
            avatarHierarchy.setPlaceholderImage(placeHolderResId, placeHolderScaleType);
        }

        // Existing rounding params are reused, so only the corner radius is overwritten; a radius
        // of 0 gives square corners.
        RoundingParams params = avatarHierarchy.getRoundingParams();
        if (params == null) {
            params = new RoundingParams();
        }
        params.setCornersRadius(cornerRadius);
        avatarHierarchy.setRoundingParams(params);

        // A new controller is built on every call and replaces the current one on the view.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(TextUtils.isEmpty(uri) ? getDrawableUri(placeHolderResId) : uri)
                .build();
        setController(controller);
    }

    private static String getDrawableUri(int resId) {
        return "res://net.gkzww.wwj/" + resId;
    }

    private int dp2px(int dp) {
        // The cast truncates toward zero rather than rounding.
        return (int) (getResources().getDisplayMetrics().density * dp);
    }
}
