/*
 * Paints a full-size background and, on top, six evenly spaced translucent vertical stripes. All
 * geometry and paints are rebuilt in onSizeChanged, and onDraw only replays the stored rectangles.
 * The first and last stripes are inset from the edges by a fixed margin, and the leftover width is
 * split into the five gaps between stripes.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class StriationView extends View {
    private Paint mPaint1;
    private Paint mPaint2;
    private Rect mRect1 = new Rect();
    private List<Rect> mRectStriationList = new ArrayList<>();



    public StriationView(Context context) {
        super(context);
    }

    public StriationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Each gradient starts and ends on the same color, so both paints fill with a flat color.
        mPaint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader mShader1 = new LinearGradient(0, 0, 0, h, Color.parseColor("#FFABAB"),
                Color.parseColor("#FFABAB"), Shader.TileMode.CLAMP);
        mPaint1.setShader(mShader1);

        mPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        Shader mShader2 = new LinearGradient(0, 0, 0, h, Color.parseColor("#51ffffff"),
                Color.parseColor("#51ffffff"), Shader.TileMode.CLAMP);
        mPaint2.setShader(mShader2);

        mRect1.set(0, 0, w, h);

        mRectStriationList.clear();

        int s_stiration_w = dp2px(18);
        int s_stiration_cnt = 6;
        int s_left_more_w = dp2px(42);

        // Five gaps separate six stripes. At density 2 and w=720, stripes are 36 px wide and the
        // margin is 84 px, so the gap is (720-168-216)/5=67. Stripes start at 84, 187, 290 and so
        // on, and the last ends at 635, because integer division leaves one extra pixel on the
        // right. A width below 2*margin+6*stripe makes the gap negative, and the stripes then
        // overlap.
        int middle_padding = (w - 2 * s_left_more_w - s_stiration_cnt * s_stiration_w) / 5;

        for (int i=0;i<s_stiration_cnt;i++){
            int _start = i*middle_padding + s_left_more_w + i*s_stiration_w;
            int _end = _start + s_stiration_w;
            Rect _tmpRect = new Rect(_start,0,_end,h);
            mRectStriationList.add(_tmpRect);
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mRect1,mPaint1);
        for (Rect r: mRectStriationList) {
            canvas.drawRect(r,mPaint2);
        }
    }


    /**
     * Scales by display density and truncates toward zero, so 18 dp at density 1.5 gives 27 px.
     */
    private int dp2px(int dp){
        float densityDpi = getResources().getDisplayMetrics().density;
        return (int)(dp*densityDpi);
    }
}
