/*
 * Formats timestamps for display: fixed patterns, list-style labels (clock time today, a
 * "yesterday" resource string, month-day this year, full date before that), chat-style labels that
 * keep the clock time in every case, and relative "n minutes ago" style text. The label methods
 * take second-based timestamps and multiply by 1000 before comparing with calendar values in the
 * default time zone. The history and chat methods walk one Calendar back from today's midnight to
 * yesterday's midnight to the start of the year, and pick the first boundary the input is after.
 */
package com.cyvaza.cytetia.common.utils;

import com.cyvaza.cytetia.App;
import com.cyvaza.cytetia.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public final static String HH_MM_SS = "HH:mm:ss";

    public final static String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**yyyy-MM-dd*/
    private static SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 指定毫秒数表示日期
     * @param timeDiff   long形毫秒数
     * @param formatPattern  "yyyy-MM-dd HH:mm:ss"
     * @return  "2012-11-19 11:16:52"
     */
    public static String getDesignatedDate(long timeDiff, String formatPattern){
        // A new formatter per call, so any pattern can be passed; an invalid pattern makes the
        // constructor throw IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        return format.format(new Date(timeDiff));
    }


    /**
     * 根据时间获取历史时间，历史时间生成规则规格：
     * 1、今日显示为：10:11
     * 2、昨天显示为：昨天
     * 3、今年内显示为：10-10
     * 4、往年显示为：2015-10-10
     * @param timeStamp 时间戳，秒级别
     * @return              时间字符串（规则如上描述）
     */
    public static String getHistoryTime(long timeStamp) {
        String historyTimeStr;
        // Zero is treated as "no time" and yields an empty string instead of a 1970 date.
        if(timeStamp == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();

        // Seconds to milliseconds, e.g. 1500000000 becomes 1500000000000; the product is a long,
        // so it does not overflow.
        calendar.setTimeInMillis(1000*timeStamp);
        Date inputDate = calendar.getTime();
        /**获取今天0点钟0分的时间值*/
        Calendar today0Clock = Calendar.getInstance();
        today0Clock.set(Calendar.HOUR_OF_DAY, 0);
        today0Clock.set(Calendar.MINUTE, 0);
        today0Clock.set(Calendar.SECOND, 0);
        today0Clock.set(Calendar.MILLISECOND, 0);
        // before() is strict, so a timestamp exactly at midnight fails this test and falls into
        // the yesterday branch.
        if (today0Clock.before(calendar)) {//今日显示时间：10:11
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            historyTimeStr = formatter.format(inputDate);
        } else {/**获取昨天0点钟0分起始时间值*/
            // Moves the same calendar back to yesterday's midnight; an input after it but not
            // after today's midnight counts as yesterday.
            today0Clock.add(Calendar.DATE, -1);
            if(today0Clock.before(calendar)) {//获取当前时间是昨天的
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                //历史时间为：昨天
                historyTimeStr = App.getContext().getResources().getString(R.string.time_yesterday);
            } else {/**获取年初0点钟0分起始时间值*/
                // Stepping back to today's value, this sets day 1 of January of the current year; later
                // inputs get month-day and earlier ones the full date, e.g. an input on March 5 of
                // the current year, checked in June, prints "3-5".
                today0Clock.add(Calendar.DATE, 1);
                today0Clock.set(Calendar.DATE, 1);
                today0Clock.set(Calendar.MONTH, Calendar.JANUARY);//设置月份算起始时间0
                if(today0Clock.before(calendar)) {//当前时间在今年内
                    SimpleDateFormat formatter = new SimpleDateFormat("M-d");
                    //历史时间为：今年内显示时间为：10-10
                    historyTimeStr = formatter.format(inputDate);
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    //历史时间为：往年显示为：2015-10-10
                    historyTimeStr = formatter.format(inputDate);
                }

            }
        }

        return historyTimeStr;
    }
    /**
     * Same boundary walk as getHistoryTime, but every branch keeps the clock time, e.g. a
     * yesterday input at 09:05 becomes the yesterday string plus " 09:05".
     */
    public static String getChatTimeStr(long timeStamp) {
        String historyTimeStr;
        if(timeStamp == 0) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(1000*timeStamp);
        Date inputDate = calendar.getTime();
        /**获取今天0点钟0分的时间值*/
        Calendar today0Clock = Calendar.getInstance();
        today0Clock.set(Calendar.HOUR_OF_DAY, 0);
        today0Clock.set(Calendar.MINUTE, 0);
        today0Clock.set(Calendar.SECOND, 0);
        today0Clock.set(Calendar.MILLISECOND, 0);
        if (today0Clock.before(calendar)) {//今日显示时间：10:11
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
            historyTimeStr = formatter.format(inputDate);
        } else {/**获取昨天0点钟0分起始时间值*/
            today0Clock.add(Calendar.DATE, -1);
            if(today0Clock.before(calendar)) {//获取当前时间是昨天的
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                //历史时间为：昨天 10:11
                historyTimeStr = App.getContext().getResources().getString(R.string.time_yesterday) +" "+ formatter.format(inputDate);
            } else {/**获取年初0点钟0分起始时间值*/
                today0Clock.add(Calendar.DATE, 1);
                today0Clock.set(Calendar.DATE, 1);
                today0Clock.set(Calendar.MONTH, Calendar.JANUARY);//设置月份算起始时间0
                if(today0Clock.before(calendar)) {//当前时间在今年内
                    // The unit words come from string resources and are joined into the pattern
                    // itself, so the formatter prints them between the numbers; month and day are
                    // unpadded here and padded (MM, dd) in the older-year pattern.
                    SimpleDateFormat formatter = new SimpleDateFormat("M" + App.getContext().getResources().getString(R.string.time_month) + "d" + App.getContext().getResources().getString(R.string.time_day)+" HH:mm");
                    //历史时间为：今年内显示为：月、日 时:分
                    historyTimeStr = formatter.format(inputDate);
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy" + App.getContext().getResources().getString(R.string.time_year) + "MM" + App.getContext().getResources().getString(R.string.time_month) + "dd" + App.getContext().getResources().getString(R.string.time_day)+" HH:mm");
                    //历史时间为：往年显示为：年、月、日 时:分
                    historyTimeStr = formatter.format(inputDate);
                }

            }
        }

        return historyTimeStr;
    }

    /**
     * @param date 毫秒时间戳
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String setDataFormat(String date){

        Calendar calendar = Calendar.getInstance();

        String creatTime  = "";
        // Null gives an empty string; a non-numeric string makes Long.parseLong throw
        // NumberFormatException, which is not caught.
        if(date != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            creatTime = sdf.format(new Date(Long.parseLong(date)));
        }
        return creatTime;
    }

    /**
     * @param strings 秒级时间戳
     * @return 距当前的时间：几天|小时|分钟|秒前，或刚刚
     */
    public static String getStandardDate(String strings) {

        StringBuffer sb = new StringBuffer();

        // Elapsed milliseconds since the second-based input; a future input makes this negative,
        // so no unit below is positive and the result is "刚刚".
        long time = System.currentTimeMillis() -Long.parseLong(strings)*1000;
        long seconds = (long)Math.floor(time/1000);// 秒前

        // Each unit is floored separately from the same elapsed value and the largest positive
        // unit wins; e.g. 90 seconds gives seconds 90, minute 1 and hour 0, so the text is "1分钟前".
        long minute = (long)Math.floor(time/60/1000.0f);// 分钟前

        long hour = (long)Math.floor(time/60/60/1000.0f);// 小时

        long day = (long)Math.floor(time/24/60/60/1000.0f);                                                                                                                     // 天前

        if(day>0){
            sb.append(day+"天");
        }else if(hour>0){
            if(hour>=24){
                sb.append("1天");
            }else{
                sb.append(hour+"小时");
            }
        }else if(minute>0){
            if(minute==60)
                sb.append("1小时");
            else
                sb.append(minute+"分钟");
        }else if(seconds>0){
            if(seconds==60)
                sb.append("1分钟");
            else
                sb.append(seconds+"秒");
        }else{
            sb.append("刚刚");
        }
        // Only "刚刚" is left without the trailing "前".
        if(!sb.toString().equals("刚刚"))
            sb.append("前");
        return sb.toString();
    }

    /**
     * 获取显示的时间，当前时间显示为“刚刚”，显示n分钟/小时前。昨日则显示为“昨天”，
     *  昨日以上显示为2010-01-01
     * @param showTime 秒级时间戳
     */
    public static String getShowTime(long showTime){

        // Seconds to milliseconds before comparing with the clock.
        showTime = showTime * 1000;
        long now = System.currentTimeMillis();
        long durationTmp = now - showTime;
        String timeStr;
        // The absolute value makes this window cover up to a minute in either direction, so a
        // slightly future input still shows "刚刚".
        if (Math.abs(durationTmp) < 1 * 60 * 1000) { // 1分钟之内
            timeStr = "刚刚";
        } else {
            // Inputs more than a minute in the future skip relative text and print the plain
            // yyyy-MM-dd date.
            if (showTime > now) {
                timeStr = mSimpleDateFormat.format(showTime);
            } else {
                // Integer division truncates, e.g. 119 seconds ago gives 1 and "1分钟前"; the hour
                // and day steps truncate the same way.
                durationTmp = durationTmp / 60000; // 分钟
                if (durationTmp < 60) { // 显示n分钟前
                    timeStr = durationTmp + "分钟前";
                } else {
                    durationTmp = durationTmp / 60; // 小时
                    if (durationTmp < 24) { // 显示n小时前
                        timeStr = durationTmp + "小时前";
                    } else {
                        durationTmp = durationTmp / 24; //天
                        Calendar yestodayStartCalendar = Calendar.getInstance();
                        yestodayStartCalendar.setTime(new Date(now));
                        yestodayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        yestodayStartCalendar.set(Calendar.MINUTE, 0);
                        yestodayStartCalendar.set(Calendar.SECOND, 0);
                        yestodayStartCalendar.set(Calendar.MILLISECOND, 0);
                        // Today's midnight minus exactly 24 hours gives the start of yesterday.
                        long yestodayStart = yestodayStartCalendar.getTime()
                                .getTime() - 24 * 3600 * 1000;
                        // The truncated day count is 1 for anything from 24 to 47 hours ago, so
                        // the check against yesterday's start decides; e.g. at 10:00, an input 30
                        // hours back (04:00 yesterday) shows "昨天", while one 40 hours back (18:00
                        // two days ago) gets its date.
                        if (durationTmp == 1 && showTime >= yestodayStart) { // 昨天
                            timeStr = "昨天";
                        } else {
                            timeStr = mSimpleDateFormat.format(showTime);
                        }
                    }
                }
            }
        }
        return timeStr;
    }
}
