/*
 * Formats media durations as clock strings and message timestamps as relative, chat-style labels.
 * formatTimestamp picks a label by testing the date against now in order: this year, today,
 * yesterday, this week. The helpers decide whether two dates match by formatting both with one
 * pattern in the default time zone and comparing the strings.
 */
package com.drareto.liveclass.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtils {
    public static String formatDuration(int timeMs) {
        StringBuilder formatBuilder = new StringBuilder();
        Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
        // Sub-second remainders are dropped. For example, 3,725,400 ms gives 3725 s, so hours 1,
        // minutes 2, seconds 5, and the result is 1:02:05. 65,000 ms gives 01:05 because hours is
        // 0.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        formatBuilder.setLength(0);
        return hours > 0 ? formatter.format("%d:%02d:%02d", hours, minutes,
                seconds).toString() : formatter.format("%02d:%02d", minutes, seconds)
                .toString();
    }

    public static String formatTimestamp(long l) {

        SimpleDateFormat format = null;
        Date date = new Date();
        date.setTime(l);
        if (isThisYear(date)) {
            // 今年
            format = new SimpleDateFormat("HH:mm",
                    Locale.CHINA);
            if (isToday(date)) {
                // 今天
                int minutes = minutesSince(l);
                // Timestamps in the future give negative minutes and also land on 刚刚. For example,
                // 30 minutes ago gives 30分钟前, while 90 minutes ago falls through to HH:mm.
                if (minutes < 60) {
                    if (minutes <= 1) {
                        return "刚刚";
                    } else {
                        return minutes + "分钟前";
                    }
                } else {
                    return format.format(date);
                }
            } else {
                // Yesterday is tested before the week check, so a yesterday in the current week
                // still reads 昨天.
                if (isYesterday(date)) {
                    // 昨天
                    return "昨天" + " " + format.format(date);
                } else if (isThisWeek(date)) {
                    // 本周
                    String week = null;
                    // Date.getDay counts 0 for Sunday through 6 for Saturday, so every value maps
                    // to one label.
                    if (date.getDay() == 1) {
                        week = "周一";
                    }
                    if (date.getDay() == 2) {
                        week = "周二";
                    }
                    if (date.getDay() == 3) {
                        week = "周三";
                    }
                    if (date.getDay() == 4) {
                        week = "周四";
                    }
                    if (date.getDay() == 5) {
                        week = "周五";
                    }
                    if (date.getDay() == 6) {
                        week = "周六";
                    }
                    if (date.getDay() == 0) {
                        week = "周日";
                    }
                    return week + " " + format.format(date);
                } else {
                    // 今年的其他日子
                    format = new SimpleDateFormat("MM-dd HH:mm",
                            Locale.CHINA);
                    return format.format(date);
                }
            }
        } else {
            // 今年以前
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.CHINA);
            return format.format(date);
        }
    }

    public static Date addDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }


    public static boolean isToday(Date date) {
        return isSameFormatted(date, "yyyy-MM-dd");
    }


    private static boolean isSameFormatted(Date date, String format) {
        Date today = new Date();
        // Uses the default locale and time zone, so day and year boundaries follow the default
        // time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(format);

        String todayString = formatter.format(today);
        String dateString = formatter.format(date);

        return dateString.equals(todayString);
    }


    /**
     * 返回一个指定的时间到现在经历的分钟数
     *
     * @param l
     * @return
     */
    public static int minutesSince(long l) {
        // Integer division truncates: 119 seconds ago gives 1, and a future time gives a negative
        // count.
        return (int) ((System.currentTimeMillis() - l) / 1000 / 60);
    }


    /**
     * 是否是本周
     *
     * @param date
     * @return
     */
    public static boolean isThisWeek(Date date) {
        boolean b;
        if (isThisYear(date)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // WEEK_OF_YEAR depends on the Calendar's first day of the week for the default locale.
            // The year check above stops week numbers from other years from matching.
            int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);

            Date d = new Date();
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(d);
            int currentWeekOfYear = calendar2.get(Calendar.WEEK_OF_YEAR);
            if (weekOfYear != currentWeekOfYear) {
                b = false;
            } else {
                b = true;
            }
        } else {
            b = false;
        }
        return b;
    }

    /**
     * 是否是今年
     *
     * @param date
     * @return
     */
    public static boolean isThisYear(Date date) {
        return isSameFormatted(date, "yyyy");
    }

    public static boolean isYesterday(Date date) {
        // A date counts as yesterday when adding one calendar day makes it today, e.g. 23:00 on
        // the previous day plus one day falls on today's date.
        return isToday(addDays(date, 1));
    }


}
