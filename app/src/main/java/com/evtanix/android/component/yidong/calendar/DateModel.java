/*
 * Mutable date value holding year, zero-based month as in Calendar.MONTH, day of month, weekday as
 * in Calendar.DAY_OF_WEEK, and a selected flag. -1 marks an unset field. Constructors fill it from
 * explicit numbers, epoch millis, a Calendar or another DateModel, and compute weekday through
 * DateTools.getWeekday. toCalendar and format convert back through DateTools.
 */
package com.evtanix.android.component.yidong.calendar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Calendar;

public class DateModel {
    public static final int INVALID_VALUE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int day;
    public int month;
    public boolean selected;
    public int weekday;
    public int year;

    /**
     * Every field starts at -1, so isValid is false until the date is set.
     */
    public DateModel() {
        this.year = -1;
        this.month = -1;
        this.day = -1;
        this.weekday = -1;
        this.selected = false;
    }

    /**
     * The month is zero-based, so (2016, 3, 30) is 30 April 2016. weekday is computed last because
     * getWeekday reads the fields just assigned.
     */
    public DateModel(int year, int month, int day) {
        this.year = -1;
        this.month = -1;
        this.day = -1;
        this.weekday = -1;
        this.selected = false;
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekday = DateTools.getWeekday(this);
    }

    /**
     * Millis are read through Calendar.getInstance, so the fields reflect the default time zone.
     */
    public DateModel(long time) {
        this.year = -1;
        this.month = -1;
        this.day = -1;
        this.weekday = -1;
        this.selected = false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        setFromCalendar(calendar);
    }

    /**
     * A null calendar leaves every field at -1.
     */
    public DateModel(Calendar calendar) {
        this.year = -1;
        this.month = -1;
        this.day = -1;
        this.weekday = -1;
        this.selected = false;
        setFromCalendar(calendar);
    }

    /**
     * A null source yields an unset model; otherwise every field, including selected, is copied.
     */
    public DateModel(DateModel date) {
        this.year = -1;
        this.month = -1;
        this.day = -1;
        this.weekday = -1;
        this.selected = false;
        if (date != null) {
            this.year = date.year;
            this.month = date.month;
            this.day = date.day;
            this.weekday = date.weekday;
            this.selected = date.selected;
        }
    }

    /**
     * weekday is recomputed after year, month and day so that getWeekday sees the new values.
     */
    private void setFromCalendar(Calendar calendar) {
        if (PatchProxy.proxy(new Object[]{calendar}, this, changeQuickRedirect, false, 38581, new Class[]{Calendar.class}, Void.TYPE).isSupported) {
            return;
        }
        if (calendar != null) {
            this.year = calendar.get(1);
            this.month = calendar.get(2);
            this.day = calendar.get(5);
            this.weekday = DateTools.getWeekday(this);
        }
    }

    public void clear() {
        this.year = -1;
        this.month = -1;
        this.day = -1;
        this.weekday = -1;
        this.selected = false;
    }

    /**
     * Compares only year, month and day, ignoring weekday and selected; two unset models compare
     * equal.
     */
    public boolean isSameDate(DateModel date) {
        if (date == null) {
            return false;
        }
        return this.year == date.year && this.month == date.month && this.day == date.day;
    }

    /**
     * weekday is not checked, so a model with its date set but weekday -1 still counts as valid.
     */
    public boolean isValid() {
        return (this.year == -1 || this.month == -1 || this.day == -1) ? false : true;
    }

    /**
     * Starts from the current instant, then sets date and 00:00:00. The milliseconds field keeps
     * the current instant's value.
     */
    public Calendar toCalendar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38582, new Class[0], Calendar.class);
        if (result.isSupported) {
            return (Calendar) result.result;
        }
        Calendar calendar = Calendar.getInstance();
        DateTools.applyDate(calendar, this);
        return calendar;
    }

    /**
     * With DateTools.DATE_PATTERN, (2016, 3, 30) formats as "20160430".
     */
    public String format(String pattern) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pattern}, this, changeQuickRedirect, false, 38583, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return DateTools.formatDate(this, pattern);
    }
}
