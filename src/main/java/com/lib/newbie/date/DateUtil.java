package com.lib.newbie.date;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the calendar views. Months are 1-12 everywhere here; weeks start on Monday,
 * matching WEEKS_NAME.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {

    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";

    /**
     * Index 0 is Monday.
     */
    public static String[] WEEKS_NAME = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The current month, 1-12.
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentMonthDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getToday() {
        return new SimpleDateFormat(yyyyMMddHHmmss).format(new Date());
    }

    /**
     * Re-formats dateStr from dateFormat1 to dateFormat2. An empty input gives "", one that does
     * not parse gives null.
     */
    public static String getDateStr(String dateStr, String dateFormat1, String dateFormat2) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(dateFormat1).parse(dateStr);
            return new SimpleDateFormat(dateFormat2).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The day as "yyyy-MM-dd".
     */
    public static String formatTDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * The day offset days away from year-month-day (month 1-12), as {year, month, day}. For
     * example 2024-02-26 with 7 gives {2024, 3, 4}.
     */
    public static int[] getDay(int year, int month, int day, int offset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Number of days in the month (1-12).
     */
    public static int getMonthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Column of the day in a Monday-first week: 0 for Monday to 6 for Sunday.
     */
    public static int getWeekIndex(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }
}
