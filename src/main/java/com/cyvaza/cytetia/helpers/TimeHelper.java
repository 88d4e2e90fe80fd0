/*
 * Turns Unix timestamps in seconds into display strings: a relative label for lists, chosen by how
 * long ago the moment was, and fixed date patterns for share and payment screens. The static
 * formatters are shared by all calls and use the default locale and time zone.
 */
package com.cyvaza.cytetia.helpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeHelper {
    /**
     * Durations are in seconds, so they compare directly with second-based timestamps.
     */
    private static final int TIME_1_HOUR = 60 * 60;
    private static final int TIME_5_MINUTE = 60 * 5;
    private static final int TIME_24_HOUR = 60 * 60 * 24;
    private static final int TIME_30_DAY = TIME_24_HOUR * 30;

    private static SimpleDateFormat sMMDD = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat sYYYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
    private static SimpleDateFormat sShareTimeFormat = new SimpleDateFormat("yyyy.MM.dd");
    private static SimpleDateFormat sPayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public static String listTime(int time) {
        int curTime = (int) (System.currentTimeMillis() / 1000);
        String strTime;
        // Branches are tried in order, so each sees only ages at least as large as the bound
        // before it; e.g. 1800 seconds old gives 1800 / 60 = "30分钟前", 7200 gives "2小时前", 259200
        // gives "3天前".
        if (curTime - time < TIME_5_MINUTE) {
            strTime = "刚刚";
        } else if (curTime - time < TIME_1_HOUR) {
            strTime = (curTime - time) / 60 + "分钟前";
        } else if (curTime - time < TIME_24_HOUR) {
            strTime = (curTime - time) / TIME_1_HOUR + "小时前";
        }  else if (isYestoday(time)){
            strTime = "昨天";
        } else if (curTime - time < TIME_30_DAY){
            strTime = (curTime - time) / TIME_24_HOUR + "天前";
        } else if (isSameYear(time)){
            // Multiplying by 1000L widens to long before scaling, so large second values do not
            // overflow int.
            strTime = sMMDD.format(new Date(time * 1000L));
        } else {
            strTime = sYYYYMMDD.format(new Date(time * 1000L));
        }
        return strTime;
    }

    /**
     * Builds local midnight at the start of yesterday and reports whether the timestamp is later;
     * the millisecond field keeps its value from the current time.
     */
    private static boolean isYestoday(int time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time * 1000L));
        Calendar yestoday = Calendar.getInstance();
        yestoday.setTime(new Date());
        yestoday.set(Calendar.HOUR_OF_DAY, 0);
        yestoday.set(Calendar.MINUTE, 0);
        yestoday.set(Calendar.SECOND, 0);
        yestoday.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTimeInMillis() > yestoday.getTimeInMillis();
    }

    private static boolean isSameYear(int time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time * 1000L));
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR);
    }

    public static String shareTime(int time) {
        return sShareTimeFormat.format(new Date(time * 1000L));
    }

    public static String payTime(int time) {
        return sPayTimeFormat.format(new Date(time * 1000L));
    }
}
