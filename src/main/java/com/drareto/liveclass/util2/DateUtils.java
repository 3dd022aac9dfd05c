package com.drareto.liveclass.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shortens the server's time strings ("yyyy-MM-dd HH:mm", seconds allowed) for display. A string
 * in another form is returned unchanged.
 */
public class DateUtils {

    /**
     * Course start time: "2024-05-01 19:30" gives "05月01日 19:30".
     */
    public static String formatTime(String time) {
        return format(time, "MM月dd日 HH:mm");
    }

    /**
     * Sign-up date: "2024-05-01 19:30:15" gives "2024-05-01".
     */
    public static String formatTimeOnly(String time) {
        return format(time, "yyyy-MM-dd");
    }

    private static String format(String time, String pattern) {
        if (time == null) {
            return "";
        }
        Date date = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = parse(time, "yyyy-MM-dd HH:mm");
        }
        return date == null ? time : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
