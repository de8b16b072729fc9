/*
 * Holds a calendar date as separate year, zero-based month and day fields, each -1 (INVALID) until
 * set, plus a cached day-of-week and a flag. The number and Calendar constructors compute weekday
 * through DateTools.getDayOfWeek from the three date fields, while the copy constructor copies it.
 * Converting back to a Calendar and formatting both go through DateTools.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

/**
 * This class represents date entity object, it has year, month, day
 * and weekday number impact. With all these impact, when you want to
 * create new Calendar object, it can be pick out easily.
 */
public class DateModel {

    public static final int INVALID = -1;
    /**
     * Robust hot-patch redirect read by the PatchProxy.proxy calls below; when a call reports
     * isSupported, its patched result is returned in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int year = INVALID;
    public int month = INVALID;
    public int day = INVALID;
    public int weekday = INVALID;
    /**
     * Carried over by the copy constructor and reset by clear; isSameDay and isValid ignore it.
     */
    public boolean flagged = false;

    public DateModel() {
    }

    public DateModel(int pYear, int pMonth, int pDay) {
        year = pYear;
        month = pMonth;
        day = pDay;
        // Must follow the three assignments, because getDayOfWeek reads this object's year, month
        // and day.
        weekday = DateTools.getDayOfWeek(this);
    }

    public DateModel(long millis) {
        // Uses the default time zone, so the same millis can yield a different day on devices in
        // other zones.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        setFromCalendar(calendar);
    }

    public DateModel(DateModel other) {
        // A null source leaves every field INVALID and flagged false, the same state as the
        // no-argument constructor.
        if (other !=null) {
            day = other.day;
            month = other.month;
            year = other.year;
            weekday = other.weekday;
            flagged = other.flagged;
        }
    }

    public DateModel(Calendar calendar) {
        setFromCalendar(calendar);
    }

    private void setFromCalendar(Calendar calendar) {
        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 5174, new Class[]{Calendar.class}, void.class).isSupported) {
            return;
        }
        // A null calendar leaves the fields unchanged. Month comes from Calendar.MONTH, so it is
        // zero-based. Weekday is computed last because it is derived from the three fields just
        // read.
        if (calendar != null) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            weekday = DateTools.getDayOfWeek(this);
        }
    }

    public void clear() {
        this.year = INVALID;
        this.month = INVALID; //NOTE: month is zero-based index
        this.day = INVALID;
        this.weekday = INVALID;
        this.flagged = false;
    }

    /**
     * Compares only year, month and day, so weekday and flagged may differ; null is never the same
     * day.
     */
    public boolean isSameDay(DateModel dateModel) {
        if (dateModel == null) {
            return false;
        }
        return (year == dateModel.year) && (month == dateModel.month) && (day == dateModel.day);
    }

    /**
     * Weekday and flagged are not checked.
     */
    public boolean isValid() {
        return (year != INVALID) && (month != INVALID) && (day != INVALID);
    }

    public Calendar toCalendar() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5175, new Class[]{}, Calendar.class);
        if (proxy.isSupported) {
            return (Calendar) proxy.result;
        }
        // The result is the model's date at 00:00:00 in the default time zone, with the fields
        // handed to the Calendar as they are.
        Calendar calendar = Calendar.getInstance();
        DateTools.setCalendarDate(calendar, this);
        return calendar;
    }

    public String format(String pattern) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pattern}, this, changeQuickRedirect, false, 5176, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return DateTools.formatDate(this, pattern);
    }
}
