package com.evtanix.hexinuilib.component.calendar;

/**
 * What the CalendarView shares with its pagers and day views: colours, the selectable range, the
 * selected day and the listeners.
 */
public class CalendarViewDelegate {
    int currentMonthTextColor = 0xFF333333;
    int otherMonthTextColor = 0xFFCCCCCC;
    int monthBackgroundTextColor = 0x0F000000;
    int selectedThemeColor = 0x1A999999;
    int calendarItemHeight;
    Class<?> monthViewClass = MonthView.class;
    Class<?> weekViewClass = WeekView.class;

    Calendar minCalendar = CalendarUtil.create(1971, 1, 1);
    Calendar maxCalendar = CalendarUtil.create(2055, 12, 31);
    Calendar currentDate = CalendarUtil.today();
    Calendar selectedCalendar;
    String cbasStr;

    CalendarView.OnCalendarSelectListener calendarSelectListener;
    CalendarView.OnMonthChangeListener monthChangeListener;
    CalendarView.OnWeekChangeListener weekChangeListener;
    CalendarView.OnViewChangeListener viewChangeListener;

    /**
     * Colour of the large month numeral drawn behind a month page.
     */
    public int getMonthBackgroundTextColor() {
        return monthBackgroundTextColor;
    }

    boolean isInRange(Calendar calendar) {
        return calendar.compareTo(minCalendar) >= 0 && calendar.compareTo(maxCalendar) <= 0;
    }

    /**
     * Month pages from the month of the first day of the range to the month of its last day.
     */
    int getMonthCount() {
        return (maxCalendar.getYear() - minCalendar.getYear()) * 12 + maxCalendar.getMonth() - minCalendar.getMonth() + 1;
    }

    int getMonthIndex(int year, int month) {
        return (year - minCalendar.getYear()) * 12 + month - minCalendar.getMonth();
    }

    /**
     * Week pages from the week of the first day of the range to the week of its last day.
     */
    int getWeekCount() {
        return getWeekIndex(maxCalendar) + 1;
    }

    int getWeekIndex(Calendar calendar) {
        return CalendarUtil.daysBetween(CalendarUtil.weekStart(minCalendar), calendar) / CalendarUtil.WEEK_DAYS;
    }

    /**
     * The seven days of the week page at the given index.
     */
    java.util.List<Calendar> getWeekDays(int index) {
        return CalendarUtil.weekDays(CalendarUtil.addDays(CalendarUtil.weekStart(minCalendar), index * CalendarUtil.WEEK_DAYS));
    }
}
