/*
 * Writes events and optional reminders into the system calendar provider through a
 * ContentResolver, and opens the calendar app at a given time. addEvent first looks up a calendar
 * id with queryCalendarId, then inserts an event row, then, when asked, inserts a reminder row
 * keyed by the new event's id. For recurring events the length of the event is stored as a
 * duration built by buildDurationString instead of an end time. Exceptions from the event insert
 * are caught and turned into a false return; the calendar query and the reminder insert are not
 * wrapped.
 */
package com.zenvivo.android.b2c.falcon.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * <li>日历事件与提醒工具</li>
 */
public class CalendarReminderUtils {

    private CalendarReminderUtils() {
    }

    private static final String CALENDARS_URI = "content://com.android.calendar/calendars";

    private static final String EVENTS_URI = "content://com.android.calendar/events";

    private static final String REMINDERS_URI = "content://com.android.calendar/reminders";

    private static final long MILLIS_PER_SECOND = TimeUnit.SECONDS.toMillis(1);

    /**
     * 增加日历事件.
     *
     * @param context               Context
     * @param title                 事件标题
     * @param description           事件描述
     * @param dtStart               事件开始时间
     * @param dtEnd                 事件结束时间 (rrule不为空时, 用于计算duration)
     * @param rRule                 事件重复规则
     * @param needReminder          是否需要行前提醒
     * @param reminderMinutesBefore 在多少分钟前提醒, 若needReminder为true, 请注意是否真的需要reminder, 从而设置不同的reminderMinutesBefore的值
     * @return 是否增加成功
     */
    public static boolean addEvent(Context context, String title, String description,
                                   long dtStart, long dtEnd, String rRule,
                                   boolean needReminder, int reminderMinutesBefore) {
        if (context == null || TextUtils.isEmpty(title) || TextUtils.isEmpty(description)) {
            return false;
        }

        // eventId holds the _ID of the first calendar row; a negative value means the provider
        // gave no cursor or no calendars, so nothing is inserted.
        int eventId = queryCalendarId(context);
        if (eventId < 0) {
            return false;
        }

        ContentValues events = new ContentValues();
        events.put(CalendarContract.Events.TITLE, title);
        events.put(CalendarContract.Events.DESCRIPTION, description);
        events.put(CalendarContract.Events.CALENDAR_ID, eventId);
        events.put(CalendarContract.Events.DTSTART, String.valueOf(dtStart));
        // Any non-null rule, even an empty one, makes the row carry DURATION instead of DTEND;
        // dtStart 0 and dtEnd 5400000 ms give 5400 seconds, written as PT1H30M.
        if (rRule != null) {
            events.put(CalendarContract.Events.DURATION, buildDurationString((dtEnd - dtStart) / MILLIS_PER_SECOND));
        } else {
            events.put(CalendarContract.Events.DTEND, String.valueOf(dtEnd));
        }

        // Times are stored with the UTC zone, and RRULE is put even when null, which leaves that
        // column null for one-off events.
        events.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
        events.put(CalendarContract.Events.RRULE, rRule);

        Uri eventUri = null;
        try {
            // Any exception from the insert is caught and handled like a null Uri, so the method
            // returns false.
            eventUri = context.getContentResolver().insert(Uri.parse(EVENTS_URI), events);
        } catch (Exception e) {
            // 插入失败按null处理
        }
        if (eventUri == null) {
            return false;
        }

        // reminders
        // 插入日历成功, 插入提醒
        if (needReminder) {
            // The new event's id is the last path segment of the returned Uri; if the reminder
            // insert returns null, false is returned although the event row is already written.
            long eventID = ContentUris.parseId(eventUri);
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, eventID);
            values.put(CalendarContract.Reminders.METHOD, 1);
            values.put(CalendarContract.Reminders.MINUTES, reminderMinutesBefore);
            Uri rUri = context.getContentResolver().insert(Uri.parse(REMINDERS_URI), values);
            if (rUri == null) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns the _ID of the first calendar row, or -1 when the query gives no cursor or an empty
     * one; a cursor that was obtained is closed in the finally block.
     */
    private static int queryCalendarId(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(Uri.parse(CALENDARS_URI), null, null, null, null);
        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            cursor.close();
        }

        return -1;
    }

    /**
     * Splits a second count into days, hours, minutes and seconds, subtracting each part before
     * taking the next; 93784 seconds gives 1 day, remainder 7384, 2 hours, remainder 184, 3
     * minutes and 4 seconds, written as P1DT2H3M4S. Zero or negative input yields only P.
     */
    private static String buildDurationString(long secs) {
        long days = TimeUnit.SECONDS.toDays(secs);
        secs -= TimeUnit.DAYS.toSeconds(days);
        long hours = TimeUnit.SECONDS.toHours(secs);
        secs -= TimeUnit.HOURS.toSeconds(hours);
        long minutes = TimeUnit.SECONDS.toMinutes(secs);
        secs -= TimeUnit.MINUTES.toSeconds(minutes);
        StringBuilder builder = new StringBuilder("P");
        if (days > 0) {
            builder.append(days);
            builder.append("D");
        }
        // 有时、分或秒时才需要T分隔
        if (hours > 0 || minutes > 0 || secs > 0) {
            builder.append("T");
        }
        if (hours > 0) {
            builder.append(hours);
            builder.append("H");
        }
        if (minutes > 0) {
            builder.append(minutes);
            builder.append("M");
        }
        if (secs > 0) {
            builder.append(secs);
            builder.append("S");
        }
        return builder.toString();
    }

    /**
     * openCalendarAtTime
     *
     * @param activity  Activity
     * @param timeMills 指定时间的时间戳
     */
    public static void openCalendarAtTime(@NonNull Activity activity, long timeMills) {
        // Appends time and the millisecond timestamp to the calendar provider's base Uri and sends
        // it with ACTION_VIEW, so the calendar app opens at that moment.
        Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
        builder.appendPath("time");
        ContentUris.appendId(builder, timeMills);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(builder.build());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }


}
