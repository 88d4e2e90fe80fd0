/*
 * Provides a Toolbar that draws a 1-pixel divider along its bottom edge and routes titles into a
 * child TextView with id toolbar_title instead of the built-in title. It also builds left and
 * right menu rows on demand. Text and icon items are inflated from layouts into a horizontal
 * LinearLayout, created lazily for each side. Each add method returns the inflated item so callers
 * can change or hide it later. The divider's visibility and color can be changed at runtime, and
 * each change triggers a redraw.
 */
package com.cyvaza.cytetia.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cyvaza.cytetia.R;

public class CustomToolbar extends Toolbar {

    private static final int DEFAULT_BOTTOM_LINE_COLOR = Color.parseColor("#CCCCCC");

    private TextView mTitleText;
    private LinearLayout mLeftMenuContainer;
    private LinearLayout mRightMenuContainer;

    /**
     * Paint for the divider. Its stroke width of 1 sets both the line thickness and the inset used
     * in dispatchDraw.
     */
    private Paint mPaint;

    private int mBottomLineColor = DEFAULT_BOTTOM_LINE_COLOR;
    private boolean isDrawBottomLine = true;

    public CustomToolbar(Context context) {
        super(context);

        // Every constructor creates the paint, which dispatchDraw and setBottomLineColor use
        // without a null check.
        initPaint();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public CustomToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mBottomLineColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after super.dispatchDraw puts the line on top of the children. For example, a
        // toolbar 56 px tall gets its line at y = 55, in its last pixel row.
        super.dispatchDraw(canvas);
        if (isDrawBottomLine) {
            float y = getHeight() - mPaint.getStrokeWidth();
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
    }

    /**
     * 底部是否需要分割线
     */
    public void setDrawBottomLine(boolean b) {
        // Redraws only when the flag actually changes.
        if (b != isDrawBottomLine) {
            isDrawBottomLine = b;
            invalidate();
        }
    }

    /**
     * 底部分割线的颜色
     */
    public void setBottomLineColor(@ColorInt int color) {
        mBottomLineColor = color;
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setNavigationIcon(@DrawableRes int resId) {
        super.setNavigationIcon(resId);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Routes through setTitle(CharSequence), so resource titles also reach the custom
        // TextView.
        CharSequence title = getResources().getText(resId);
        setTitle(title);
    }

    @Override
    public void setTitle(CharSequence title) {
        // This needs a child with id toolbar_title; without one, mTitleText stays null and setText
        // throws.
        ensureTitleTextView();
        // Clearing the built-in title stops Toolbar from showing a second copy of the text.
        super.setTitle("");
        mTitleText.setText(title);
    }

    private void ensureTitleTextView() {
        if (mTitleText == null) {
            // The lookup happens once; ButterKnife.findById searches this view's children, and the
            // result is cached.
            mTitleText = ButterKnife.findById(this, R.id.toolbar_title);
        }
    }

    @Override
    public void setTitleTextColor(@ColorInt int color) {
        ensureTitleTextView();
        mTitleText.setTextColor(color);
    }


    public View addLeftTextMenu(@StringRes int resId, View.OnClickListener listener) {
        return addLeftTextMenu(getResources().getString(resId), listener);
    }

    public View addLeftTextMenu(String text, View.OnClickListener listener) {
        ensureLeftMenuContainer();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // The item is inflated with attachToRoot false so its layout params are generated for the
        // container; addView then appends it. This puts earlier items to the left of later ones.
        View itemContainer = layoutInflater.inflate(R.layout.title_menu_item_text, mLeftMenuContainer, false);
        TextView item = (TextView) itemContainer.findViewById(R.id.text);
        item.setText(text);
        // The listener is set on the whole inflated container, so a tap anywhere in the item
        // triggers it.
        itemContainer.setOnClickListener(listener);
        mLeftMenuContainer.addView(itemContainer);
        return itemContainer;
    }

    public View addLeftIconMenu(@DrawableRes int resId, View.OnClickListener listener) {
        ensureLeftMenuContainer();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemContainer = layoutInflater.inflate(R.layout.title_menu_item_icon, mLeftMenuContainer, false);
        ImageView item = (ImageView) itemContainer.findViewById(R.id.icon);
        item.setImageResource(resId);
        itemContainer.setOnClickListener(listener);
        mLeftMenuContainer.addView(itemContainer);
        return itemContainer;
    }

    /**
     * On the first add, the container is created and added to the toolbar. It wraps its width,
     * fills the height and uses gravity LEFT.
     */
    private void ensureLeftMenuContainer() {
        if (mLeftMenuContainer == null) {
            mLeftMenuContainer = new LinearLayout(getContext());
            mLeftMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.LEFT;
            addView(mLeftMenuContainer, lp);
        }
    }

    public View addRightTextMenu(@StringRes int resId, View.OnClickListener listener) {
        return addRightTextMenu(getResources().getString(resId), listener);
    }

    public View addRightTextMenu(String text, View.OnClickListener listener) {
        ensureRightMenuContainer();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemContainer = layoutInflater.inflate(R.layout.title_menu_item_text, mRightMenuContainer, false);
        TextView item = (TextView) itemContainer.findViewById(R.id.text);
        item.setText(text);
        itemContainer.setOnClickListener(listener);
        mRightMenuContainer.addView(itemContainer);
        return itemContainer;
    }

    public View addRightIconMenu(@DrawableRes int resId, View.OnClickListener listener) {
        ensureRightMenuContainer();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View itemContainer = layoutInflater.inflate(R.layout.title_menu_item_icon, mRightMenuContainer, false);
        ImageView item = (ImageView) itemContainer.findViewById(R.id.icon);
        item.setImageResource(resId);
        itemContainer.setOnClickListener(listener);
        mRightMenuContainer.addView(itemContainer);
        return itemContainer;
    }

    /**
     * Same as the left container but with gravity RIGHT; inside it, items still run left to right
     * in the order they were added.
     */
    private void ensureRightMenuContainer() {
        if (mRightMenuContainer == null) {
            mRightMenuContainer = new LinearLayout(getContext());
            mRightMenuContainer.setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.RIGHT;
            addView(mRightMenuContainer, lp);
        }
    }

    /**
     * Returns null until the first left menu item has been added; the right container getter
     * behaves the same way.
     */
    public LinearLayout getLeftMenuContainer() {
        return mLeftMenuContainer;
    }

    public LinearLayout getRightMenuContainer() {
        return mRightMenuContainer;
    }
}
