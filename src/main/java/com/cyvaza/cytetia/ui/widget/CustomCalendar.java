/*
 * Passes both constructors straight to MaterialCalendarView and adds no behaviour; the attribute
 * form is the one layout inflation calls.
 */
package com.cyvaza.cytetia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * 打卡日历，在 MaterialCalendarView 上使用项目自己的类型，便于布局引用
 */
public class CustomCalendar extends MaterialCalendarView {

    public CustomCalendar(Context context) {
        super(context);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
