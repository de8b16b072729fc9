package com.evtanix.hexinuilib.component.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Date arithmetic of the calendar. Weeks start on Sunday and a month page always shows six weeks.
 */
final class CalendarUtil {
    static final int MONTH_LINE_COUNT = 6;
    static final int WEEK_DAYS = 7;

    private CalendarUtil() {
    }

    static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /**
     * The day year/month/day, with its weekday and whether it is today.
     */
    static Calendar create(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return from(c);
    }

    static Calendar today() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        return create(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * The day that lies the given number of days after (or before, if negative) the given one.
     */
    static Calendar addDays(Calendar calendar, int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return from(c);
    }

    /**
     * Days from the first to the second day, negative when the second one comes first.
     */
    static int daysBetween(Calendar from, Calendar to) {
        return (int) (epochDay(to) - epochDay(from));
    }

    /**
     * The Sunday that starts the week holding the given day.
     */
    static Calendar weekStart(Calendar calendar) {
        return addDays(calendar, -calendar.getWeek());
    }

    /**
     * The seven days of the week holding the given day, Sunday first.
     */
    static List<Calendar> weekDays(Calendar calendar) {
        Calendar start = weekStart(calendar);
        List<Calendar> days = new ArrayList<>(WEEK_DAYS);
        for (int i = 0; i < WEEK_DAYS; i++) {
            days.add(addDays(start, i));
        }
        return days;
    }

    /**
     * The six weeks shown on the page of year/month: the days before the 1st and after the last
     * day come from the months around it and are marked as not of the current month.
     */
    static List<Calendar> monthDays(int year, int month) {
        Calendar start = weekStart(create(year, month, 1));
        List<Calendar> days = new ArrayList<>(MONTH_LINE_COUNT * WEEK_DAYS);
        for (int i = 0; i < MONTH_LINE_COUNT * WEEK_DAYS; i++) {
            Calendar day = addDays(start, i);
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            days.add(day);
        }
        return days;
    }

    private static long epochDay(Calendar calendar) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        return c.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }

    private static Calendar from(java.util.Calendar c) {
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setWeek(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
        calendar.setCurrentMonth(true);
        java.util.Calendar now = java.util.Calendar.getInstance();
        calendar.setCurrentDay(now.get(java.util.Calendar.YEAR) == calendar.getYear()
                && now.get(java.util.Calendar.MONTH) + 1 == calendar.getMonth()
                && now.get(java.util.Calendar.DAY_OF_MONTH) == calendar.getDay());
        return calendar;
    }
}
