/*
 * Draws its drawable scaled to cover the whole view, like a center crop, with a selectable
 * vertical alignment. Horizontally the image is always centered; vertically it is pinned to the
 * top, center or bottom. onDraw renders into an ARGB_8888 bitmap the size of the view and caches
 * it behind a WeakReference. The cache is rebuilt when the drawable, alignment or view size
 * changes, or when the bitmap has been collected or recycled. The alignment comes from XML, can be
 * changed with setAlign, and is kept across instance-state saving in a Bundle.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.cyvaza.cytetia.R;

import java.lang.ref.WeakReference;

public class AlignCropImageView extends AppCompatImageView {
    private static final String INSTANCE_STATE = "instance_state";
    private static final String INSTANCE_ALIGN = "instance_align";

    public static final int ALIGN_NONE = -1;
    public static final int ALIGN_TOP = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_BOTTOM = 2;
    /**
     * Requested alignment, compared against mCurrentAlign on each draw.
     */
    private int mAlign;
    private WeakReference<Bitmap> mWeakBitmap;
    private Drawable mCurrentDrawable;
    /**
     * Alignment the cached bitmap was drawn with. It starts at ALIGN_NONE, so the first draw with
     * a valid alignment resets the cache.
     */
    private int mCurrentAlign = ALIGN_NONE;

    public AlignCropImageView(Context context) {
        this(context, null);
    }

    public AlignCropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AlignCropImageView);
        // Index 0 is the first attribute of the AlignCropImageView styleable. When that attribute
        // is absent, the default 2 is ALIGN_BOTTOM.
        mAlign = a.getInt(0, 2);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        // Nothing is drawn until layout gives a positive size. super.onDraw is not called, so the
        // image appears only through the cached bitmap.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Drawables are compared by identity, so a new Drawable object clears the cache even if it
        // shows the same picture.
        if (mCurrentDrawable != null && mCurrentDrawable != drawable) {
            mWeakBitmap = null;
            mCurrentDrawable = drawable;
        } else if (mCurrentDrawable == null) {
            mCurrentDrawable = drawable;
        }

        if (mAlign != mCurrentAlign) {
            mWeakBitmap = null;
            mCurrentAlign = mAlign;
        }

        Bitmap bitmap = mWeakBitmap == null ? null : mWeakBitmap.get();

        // A cached bitmap whose size differs from the view, for example after a resize, is redrawn
        // at the new size.
        if (bitmap == null || bitmap.isRecycled()
                || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {

            final int dw = drawable.getIntrinsicWidth();
            final int dh = drawable.getIntrinsicHeight();

            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

            // Taking the larger ratio makes the drawable cover both dimensions. For example, a
            // 200x100 drawable in a 300x300 view gives max(1.5, 3) = 3, bounds of 600x300, and dx
            // = (300-600)*0.5 = -150, so the two sides are cropped evenly.
            float scale = Math.max(getWidth() * 1.f / dw, getHeight() * 1f / dh);

            Canvas bitmapCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, (int) (dw * scale), (int) (dh * scale));

            final int saveCount = bitmapCanvas.save();

            float dx = (getWidth() - drawable.getBounds().width()) * 0.5f;
            float dy = 0;

            // For example, a view 300 tall and a drawable scaled to 500 tall give dy = -200 for
            // bottom alignment, cropping the top. Any other value, including ALIGN_NONE, leaves dy
            // at 0, the same as top alignment.
            if (mAlign == ALIGN_BOTTOM) {
                dy = getHeight() - drawable.getBounds().height();
            } else if (mAlign == ALIGN_CENTER) {
                dy = (getHeight() - drawable.getBounds().height()) * 0.5f;
            } else if (mAlign == ALIGN_TOP) {
                dy = 0;
            }

            bitmapCanvas.translate(Math.round(dx), Math.round(dy));
            drawable.draw(bitmapCanvas);
            bitmapCanvas.restoreToCount(saveCount);
            // The local variable keeps the bitmap alive for this frame. After that, the weak
            // reference lets it be reclaimed, and the next draw rebuilds it.
            mWeakBitmap = new WeakReference<>(bitmap);
        }

        if (null != bitmap) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }


    public int getAlign() {
        return mAlign;
    }

    public void setAlign(int align) {
        mAlign = align;
        // The next onDraw sees mAlign differ from mCurrentAlign and redraws the bitmap with the
        // new offset.
        invalidate();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(INSTANCE_STATE, super.onSaveInstanceState());
        // Wraps the superclass state together with the alignment; onRestoreInstanceState reads
        // back the same two keys.
        bundle.putInt(INSTANCE_ALIGN, mAlign);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            this.mAlign = bundle.getInt(INSTANCE_ALIGN);
            super.onRestoreInstanceState(bundle.getParcelable(INSTANCE_STATE));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

}
