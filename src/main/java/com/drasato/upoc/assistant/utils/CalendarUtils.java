/*
 * Keeps phone calendar entries in step with the app's events. insterCalendar reads the start and
 * end text, finds or creates a calendar, and then either updates the row recorded for the event or
 * inserts a new row and records its id. After that it replaces the event's reminders.
 * deleteCalendar removes the recorded row and sets the stored id back to 0 but keeps the relation.
 * Both methods catch every exception, log it and carry on.
 */
package com.drasato.upoc.assistant.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.drasato.upoc.assistant.bean.SystemCalendarRelation;
import com.drasato.upoc.assistant.dao.SystemCalendarRelationDao;
import com.lib.newbie.bean.MyEvent;
import com.mylibrary.utils.AppLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Mirrors the assistant's events (日程) into the phone's calendar, with a reminder
 * reminderTime minutes before the start. Which calendar row belongs to which event is kept in the
 * user's database (SystemCalendarRelation: event id to calendar event id), so inserting the same
 * event again updates its row and deleting it removes that row. Event ids are numbers. Without
 * calendar permission, a usable calendar or a logged-in user's database nothing is written.
 */
public class CalendarUtils {
    private static final String TAG = "CalendarUtils";
    private static final String LOCAL_CALENDAR_NAME = "upoc";
    private static final long ONE_HOUR = 60L * 60L * 1000L;

    /**
     * Adds the event to the phone's calendar, or updates it if it was added before.
     */
    public static void insterCalendar(MyEvent event) {
        Context context = UIUtils.getContext();
        if (context == null || event == null || TextUtils.isEmpty(event.getId())) {
            return;
        }
        // parseDate returns 0 for missing or unreadable text, and then nothing is written.
        long start = parseDate(event.getStartDateStr());
        if (start <= 0) {
            return;
        }
        long end = parseDate(event.getEndDateStr());
        // A missing end parses to 0, which is below any start, so it is handled like an end before
        // the start. For a start of 09:00 with no end, the entry runs 09:00 to 10:00.
        if (end < start) {
            end = start + ONE_HOUR;
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // The calendar lookup is inside the try because the calendar provider throws
            // SecurityException when calendar permission is missing.
            long calendarId = getCalendarId(context);
            if (calendarId < 0) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            values.put(CalendarContract.Events.TITLE, event.getTitle());
            values.put(CalendarContract.Events.DESCRIPTION, event.getNote());
            values.put(CalendarContract.Events.EVENT_LOCATION, event.getPosition());
            values.put(CalendarContract.Events.DTSTART, start);
            values.put(CalendarContract.Events.DTEND, end);
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // A negative reminderTime means no reminder, so the event gets no alarm flag and the
            // reminder step below adds none.
            values.put(CalendarContract.Events.HAS_ALARM, event.getReminderTime() >= 0 ? 1 : 0);

            SystemCalendarRelationDao relationDao = new SystemCalendarRelationDao(context);
            SystemCalendarRelation relation = relationDao.getRelationById(event.getId());
            long eventRowId = relation == null ? 0 : relation.getSystemEventId();
            // An update is tried only when a row id is known. If the update changes 0 rows, for
            // example because the user deleted the entry in the calendar, the code falls through
            // to a fresh insert.
            boolean updated = eventRowId > 0 && resolver.update(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventRowId), values, null, null) > 0;
            if (!updated) {
                Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, values);
                if (uri == null) {
                    return;
                }
                eventRowId = ContentUris.parseId(uri);
                // An existing relation is reused so that only its stored row id changes. A new
                // relation needs the event id as an int, read from the trimmed text.
                if (relation == null) {
                    relation = new SystemCalendarRelation();
                    relation.setEventId(Integer.parseInt(event.getId().trim()));
                }
                relation.setSystemEventId(eventRowId);
                relationDao.addOrUpdate(relation);
            }

            // The event's old reminders are always removed first, after an update as well as after
            // an insert, so repeated calls never stack alerts.
            resolver.delete(CalendarContract.Reminders.CONTENT_URI,
                    CalendarContract.Reminders.EVENT_ID + "=?", new String[]{String.valueOf(eventRowId)});
            if (event.getReminderTime() >= 0) {
                ContentValues reminder = new ContentValues();
                reminder.put(CalendarContract.Reminders.EVENT_ID, eventRowId);
                // MINUTES counts back from the start time: a reminderTime of 15 with a 09:00 start
                // alerts at 08:45.
                reminder.put(CalendarContract.Reminders.MINUTES, event.getReminderTime());
                reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            }
        } catch (Exception e) {
            AppLog.d(TAG, "insterCalendar failed: " + e);
        }
    }

    /**
     * Removes the event's entry from the phone's calendar, if it was added.
     */
    public static void deleteCalendar(MyEvent event) {
        Context context = UIUtils.getContext();
        if (context == null || event == null || TextUtils.isEmpty(event.getId())) {
            return;
        }
        try {
            SystemCalendarRelationDao relationDao = new SystemCalendarRelationDao(context);
            SystemCalendarRelation relation = relationDao.getRelationById(event.getId());
            // No relation, or a row id already set back to 0, means there is no calendar row to
            // remove.
            if (relation == null || relation.getSystemEventId() <= 0) {
                return;
            }
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, relation.getSystemEventId()), null, null);
            // The relation stays in the database with id 0, so a later insterCalendar reuses it
            // and inserts a new row.
            relation.setSystemEventId(0);
            relationDao.addOrUpdate(relation);
        } catch (Exception e) {
            AppLog.d(TAG, "deleteCalendar failed: " + e);
        }
    }

    /**
     * The first visible calendar the app may write to; if there is none, a local calendar of the
     * app is created. -1 if neither works.
     */
    private static long getCalendarId(Context context) {
        ContentResolver resolver = context.getContentResolver();
        // Only visible calendars whose access level is at least contributor are taken, because
        // only those accept new events. With no sort order given, the provider's own order decides
        // which one comes first.
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + "=1 AND "
                        + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                // The finally block closes the cursor on both paths, including the early return
                // with a found id.
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, LOCAL_CALENDAR_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, LOCAL_CALENDAR_NAME);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF3A8EE6);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, LOCAL_CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // The calendar provider lets only sync adapters create calendars, so the insert is sent as
        // a sync adapter of a local account.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, LOCAL_CALENDAR_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = resolver.insert(uri, values);
        // A failed insert gives -1, which makes insterCalendar return before writing anything.
        return created == null ? -1 : ContentUris.parseId(created);
    }

    /**
     * Milliseconds of a "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm") date, 0 if it cannot be
     * read.
     */
    private static long parseDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        // The patterns are tried longest first. DateFormat.parse(String) may stop before the end
        // of the text, so the minute pattern would accept a text with seconds and drop them. A
        // bare day gives midnight of that day.
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                // A new SimpleDateFormat is made on each call because the class is not
                // thread-safe. It reads the text in the default time zone.
                Date date = new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
                if (date != null) {
                    return date.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        // 0 here means unreadable, which is why callers treat a start of 0 or less as invalid.
        return 0;
    }
}
