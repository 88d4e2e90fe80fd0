/*
 * Fills a circle of 17.5 dp radius in a fixed color at the center of its bounds. It reports the
 * diameter as its intrinsic size so hosts can size it to fit, and alpha and color filter apply to
 * its single paint.
 */
package com.cyvaza.cytetia.ui.widget.decorators;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class CircleStrokeDrawable extends Drawable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCircleRadius;
    private ConstantState mConstantState;

    public CircleStrokeDrawable() {
        // The style is FILL, so the stroke width does not affect drawing.
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#FD8B8B"));

        // Uses the system display metrics rather than a context's. At density 2 the radius is 35
        // px and the intrinsic size is 70.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mCircleRadius = (int) (17.5f * density);

        // newDrawable builds a fresh instance with default color and full alpha, so any alpha or
        // color filter set on this one is not carried over.
        mConstantState = new ConstantState() {
            @Override
            public int getChangingConfigurations() {
                return 0;
            }

            @NonNull
            @Override
            public Drawable newDrawable() {
                return new CircleStrokeDrawable();
            }
        };
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The radius does not follow the bounds, so bounds smaller than the diameter leave the
        // circle reaching past them.
        Rect rc = getBounds();
        int centerX = rc.centerX();
        int centerY = rc.centerY();

        canvas.drawCircle(centerX, centerY, mCircleRadius, mPaint);
    }

    @Override
    public int getIntrinsicHeight() {
        return mCircleRadius * 2;// default value: -1
    }

    @Override
    public int getIntrinsicWidth() {
        return mCircleRadius * 2;// default value: -1
    }

    @Override
    public void setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the area outside the circle is left transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Nullable
    @Override
    public ConstantState getConstantState() {
        return mConstantState;
    }
}
