/*
 * Date and time helpers that parse and format strings with SimpleDateFormat, turn millisecond
 * durations into a player-style "mm:ss/mm:ss" label, and sort a date into today, yesterday, the
 * past week or older for chat list labels. getConversationFormatDate relies on judgeDate for the
 * bucket and formatDate for the text, while IsToday uses the per-thread formatter from
 * getDateFormat. Every public method first asks PatchProxy whether a redirect applies for it and,
 * if so, returns the dispatched result instead of running its own body.
 */
package com.drasato.upoc.assistant.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;


/**
 * Silences the lint warning for the SimpleDateFormat instances below, which are built without an
 * explicit locale and so follow the device default.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * Handed to every PatchProxy check together with the method's arguments and types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String yyyyMMddHHmmss = "yyyy-MM-dd HH:mm:ss";
    public static final String yyyyMMddHHmmssS = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * Bucket codes returned by judgeDate and switched on in getConversationFormatDate.
     */
    private static final int TODAY = 1;
    private static final int YESTERDAY = 2;
    private static final int FEATURE = 11;
    private static final int LASTWEEK = 3;
    private static final int OTHER = 10;
    /**
     * Ordered Monday first, matching the 1 to 7 numbering that getWeekDayFromDate returns.
     */
    public static String[] WEEKS_NAME = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance through
     * getDateFormat.
     */
    private static ThreadLocal<SimpleDateFormat> DateLocal = new ThreadLocal<>();

    public static String getToday() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 2675, null, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 2675, null, String.class);
        }
        // Current wall-clock time in the device time zone, formatted as yyyy-MM-dd HH:mm:ss.
        return new SimpleDateFormat(yyyyMMddHHmmss).format(new Date());
    }

    public static String formatTime(int currentDuration, int totalDuration) {
        if (PatchProxy.isSupport(new Object[]{currentDuration, totalDuration}, null, changeQuickRedirect, true, 2676, new Class[]{int.class, int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{currentDuration, totalDuration}, null, changeQuickRedirect, true, 2676, new Class[]{int.class, int.class}, String.class);
        }

        // Both durations are in milliseconds and are truncated to whole seconds, then split into
        // minutes and seconds; e.g. 65000 and 600000 give "01:05/10:00".
        int endSecond = currentDuration / 1000;
        int endMinute = endSecond / 60;
        endSecond = endSecond % 60;
        int totalTime = totalDuration / 1000;
        int totalMinute = totalTime / 60;
        totalTime = totalTime % 60;

        String totalTimeText = "";
        // The zero padding only adds up to two digits, so 100 minutes or more simply print in
        // full, such as "125:00".
        if (totalMinute < 10) {
            totalTimeText = totalTimeText + "0";
        }
        totalTimeText += totalMinute + ":";
        if (totalTime < 10) {
            totalTimeText = totalTimeText + "0";
        }
        totalTimeText += totalTime;
        String curTimeText = "";
        if (endMinute < 10) {
            curTimeText += "0";
        }
        curTimeText += endMinute + ":";
        if (endSecond < 10) {
            curTimeText += "0";
        }
        curTimeText += endSecond;
        return curTimeText + "/" + totalTimeText;
    }

    public static String getDateStr(String dateStr, String dateFormat1, String dateFormat2) {
        if (PatchProxy.isSupport(new Object[]{dateStr, dateFormat1, dateFormat2}, null, changeQuickRedirect, true, 2677, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{dateStr, dateFormat1, dateFormat2}, null, changeQuickRedirect, true, 2677, new Class[]{String.class, String.class, String.class}, String.class);
        }
        // Empty or null input gives "", but a string that fails to parse with dateFormat1 gives
        // null because format keeps its initial value.
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat1);
        String format = null;

        try {
            Date d = sdf.parse(dateStr);
            SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormat2);

            format = sdf2.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format;
    }

    public static Date getDate(String dateStr, String dateFormat) {
        if (PatchProxy.isSupport(new Object[]{dateStr, dateFormat}, null, changeQuickRedirect, true, 2678, new Class[]{String.class, String.class}, Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[]{dateStr, dateFormat}, null, changeQuickRedirect, true, 2678, new Class[]{String.class, String.class}, Date.class);
        }
        Date d = null;
        // Both null and "" return null without parsing; a parse failure is logged and also yields
        // null.
        if (dateStr == null || "".equals(dateStr)) {
            return d;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        try {
            d = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static int getWeekDayFromDate(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, 2679, new Class[]{Date.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, 2679, new Class[]{Date.class}, Integer.TYPE);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting one makes Monday 1,
        // and Sunday's 0 is remapped to 7.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        return week;
    }

    public static String getDateStr(long time, String dateFormat) {
        if (PatchProxy.isSupport(new Object[]{time, dateFormat}, null, changeQuickRedirect, true, 2680, new Class[]{long.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{time, dateFormat}, null, changeQuickRedirect, true, 2680, new Class[]{long.class, String.class}, String.class);
        }
        // time is epoch milliseconds, formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return sdf.format(cal.getTime());
    }

    public static boolean compareDate(String dateStr1, String dateStr2) {

        if (PatchProxy.isSupport(new Object[]{dateStr1, dateStr2}, null, changeQuickRedirect, true, 2681, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{dateStr1, dateStr2}, null, changeQuickRedirect, true, 2681, new Class[]{String.class, String.class}, Boolean.TYPE);
        }

        // Stays false when either string fails to parse, so a malformed input reads the same as
        // "first is earlier".
        boolean result = false;

        SimpleDateFormat myFormatter = new SimpleDateFormat(yyyyMMddHHmmss);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(myFormatter.parse(dateStr1));
            long firstTime = cal.getTimeInMillis();
            cal.setTime(myFormatter.parse(dateStr2));
            long secondTime = cal.getTimeInMillis();
            // Equal times count as true, so the result means "first is at or after second".
            if (firstTime >= secondTime) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static Date getDate(String dateStr) {
        if (PatchProxy.isSupport(new Object[]{dateStr}, null, changeQuickRedirect, true, 2682, new Class[]{String.class}, Date.class)) {
            return (Date) PatchProxy.accessDispatch(new Object[]{dateStr}, null, changeQuickRedirect, true, 2682, new Class[]{String.class}, Date.class);
        }
        Date d = null;
        // Only null is short-circuited; an empty string fails to parse, the exception is logged,
        // and null is returned.
        if (dateStr == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(yyyyMMddHHmmss);
        try {
            d = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static String getConversationFormatDate(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, 2683, new Class[]{Date.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, 2683, new Class[]{Date.class}, String.class);
        }
        if (date == null) {
            return "";
        }
        // Stays null only if the bucket code matches none of the cases below.
        String time = null;
        int flag = judgeDate(date);
        switch (flag) {
            case TODAY:
                time = formatDate(date, "HH:mm");
                break;
            case YESTERDAY:
                time = "昨天";
                break;
            case LASTWEEK:
                // Pattern "E" yields the short weekday name in the default locale, not WEEKS_NAME.
                time = formatDate(date, "E");
                break;
            case OTHER:
                time = formatDate(date, "yyyy-MM-dd");
                break;
        }
        return time;
    }

    public static int judgeDate(Date date) {
        if (PatchProxy.isSupport(new Object[]{date}, null, changeQuickRedirect, true, 2684, new Class[]{Date.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{date}, null, changeQuickRedirect, true, 2684, new Class[]{Date.class}, Integer.TYPE);
        }
        // Each boundary is a local midnight: today at 00:00, yesterday at 00:00, and six days ago
        // at 00:00.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0); today.set(Calendar.MINUTE, 0); today.set(Calendar.SECOND, 0); today.set(Calendar.MILLISECOND, 0);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1); yesterday.set(Calendar.HOUR_OF_DAY, 0); yesterday.set(Calendar.MINUTE, 0); yesterday.set(Calendar.SECOND, 0); yesterday.set(Calendar.MILLISECOND, 0);

        Calendar lastWeek = Calendar.getInstance();
        // Going back six days makes the "last week" range span the five days before yesterday,
        // e.g. a timestamp at 23:59 seven days ago is OTHER while 00:00 six days ago is LASTWEEK.
        lastWeek.add(Calendar.DATE, -6); lastWeek.set(Calendar.HOUR_OF_DAY, 0); lastWeek.set(Calendar.MINUTE, 0); lastWeek.set(Calendar.SECOND, 0); lastWeek.set(Calendar.MILLISECOND, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Checks run from the oldest boundary forward so the first match is the correct bucket;
        // anything at or after today's midnight, including future times, falls through to TODAY.
        if (cal.before(lastWeek)) {
            return OTHER;
        }
        if (cal.before(yesterday)) {
            return LASTWEEK;
        }
        if (cal.before(today)) {
            return YESTERDAY;
        }
        return TODAY;
    }

    public static boolean IsToday(String day) throws ParseException {
        if (PatchProxy.isSupport(new Object[]{day}, null, changeQuickRedirect, true, 2685, new Class[]{String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{day}, null, changeQuickRedirect, true, 2685, new Class[]{String.class}, Boolean.TYPE);
        }
        // Builds a Calendar for the current instant to compare against the parsed day.
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);
        Calendar cal = Calendar.getInstance();
        // Parsing uses the shared "yyyy-MM-dd" formatter, and a ParseException propagates to the
        // caller instead of being caught here; DateFormat.parse(String) stops after the date, so
        // trailing text such as a time is ignored.
        Date date = getDateFormat().parse(day);
        cal.setTime(date);
        // Both year and day-of-year must match, since matching only the day-of-year would treat
        // the same day in another year as today.
        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            return diffDay == 0;
        }
        return false;
    }

    public static SimpleDateFormat getDateFormat() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, 2686, null, SimpleDateFormat.class)) {
            return (SimpleDateFormat) PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, 2686, null, SimpleDateFormat.class);
        }
        // Creates the formatter the first time a thread asks, with a fixed Chinese locale instead
        // of the device default, and reuses it on that thread afterwards.
        if (null == DateLocal.get()) {
            DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return DateLocal.get();
    }

    public static String formatDate(Date date, String pattern) {
        if (PatchProxy.isSupport(new Object[]{date, pattern}, null, changeQuickRedirect, true, 2687, new Class[]{Date.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{date, pattern}, null, changeQuickRedirect, true, 2687, new Class[]{Date.class, String.class}, String.class);
        }
        // A new formatter per call avoids sharing state between threads, at the cost of one
        // allocation each time.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }
}
