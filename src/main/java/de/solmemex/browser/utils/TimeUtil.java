package de.solmemex.browser.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类: formatting, parsing and date arithmetic in the device's time zone.
 */
public class TimeUtil {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String getStringByFormat(long millis, String format) {
        return getStringByFormat(new Date(millis), format);
    }

    /** "" for a null date. */
    public static String getStringByFormat(Date date, String format) {
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /** Null if the text does not match the format. */
    public static Date getDateByFormat(String text, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** The date moved by offset units of calendarField (a Calendar field, e.g. DAY_OF_MONTH). */
    public static Date getDateByOffset(Date date, int calendarField, int offset) {
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, offset);
        return calendar.getTime();
    }

    /** 刚刚 / n分钟前 / n小时前 / n天前, and the date itself from 30 days on. */
    public static String getfriendlyTime(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < MINUTE) return "刚刚";
        if (diff < HOUR) return diff / MINUTE + "分钟前";
        if (diff < DAY) return diff / HOUR + "小时前";
        if (diff < 30 * DAY) return diff / DAY + "天前";
        return getStringByFormat(millis, "yyyy-MM-dd");
    }

    /** Millis of the coming midnight, the start of tomorrow. */
    public static long nextDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
