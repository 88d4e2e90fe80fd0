/*
 * Gives every calendar day the same selection drawable: the filled circle when the day view is
 * checked, and the day_normal drawable otherwise.
 */
package com.cyvaza.cytetia.ui.widget.decorators;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import com.cyvaza.cytetia.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

public class DaySelectorDecorator implements DayViewDecorator {

    /**
     * One StateListDrawable instance is shared by all decorated days.
     */
    private final StateListDrawable mListDrawable;

    public DaySelectorDecorator(Activity context) {
        Drawable drawableNormal = context.getResources().getDrawable(R.drawable.day_normal);
        mListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The checked entry must come
        // before the wildcard, which matches any state.
        mListDrawable.addState(new int[]{android.R.attr.state_checked}, new CircleStrokeDrawable());
        mListDrawable.addState(StateSet.WILD_CARD, drawableNormal);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return true;
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionDrawable(mListDrawable);
    }
}
