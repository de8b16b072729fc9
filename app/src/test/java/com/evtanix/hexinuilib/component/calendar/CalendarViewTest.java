/*
 * Checks the calendar view's month and week pages, its selection and its listeners within a range
 * from 2024-01-01 to the end of June 2024. Every event the listeners get is recorded as a string,
 * with dates in yyyyMMdd form, so the final list shows which listeners fired and in what order.
 */
package com.evtanix.hexinuilib.component.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Test
    public void selectionShowsItsMonthAndWeekAndOnlyUserPagingTellsTheWeekListener() {
        CalendarView calendarView = new CalendarView(RuntimeEnvironment.getApplication());
        calendarView.setRange(2024, 1, 1, 2024, 6, -1);
        final List<String> events = new ArrayList<>();
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                events.add("out " + calendar);
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                events.add("select " + calendar + " " + isClick);
            }
        });
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                events.add("week " + weekCalendars.get(0) + "-" + weekCalendars.get(6));
            }
        });

        // A programmatic scroll selects the date as well as showing it.
        calendarView.scrollToCalendar(2024, 3, 15);
        // 2024-03-01 is a Friday: the page starts on the Sunday before and shows six weeks
        List<Calendar> month = calendarView.getMonthViewPager().getCurrentMonthCalendars();
        assertEquals(42, month.size());
        assertEquals("20240225", month.get(0).toString());
        // The leading cells come from February and are flagged as outside the shown month.
        assertFalse(month.get(0).isCurrentMonth());
        assertEquals("20240406", month.get(41).toString());
        List<Calendar> week = calendarView.getWeekViewPager().getCurrentWeekCalendars();
        // The week page shows the Sunday-to-Saturday week holding the 15th, 10 to 16 March.
        assertEquals("20240310 20240316", week.get(0) + " " + week.get(6));
        // getDateStr gives the dashed form, while toString gives yyyyMMdd.
        assertEquals("2024-03-15", calendarView.getSelectedCalendar().getDateStr());

        // past the end of the range (the last day of June): ignored
        calendarView.scrollToCalendar(2024, 7, 1);
        WeekViewPager weekPager = calendarView.getWeekViewPager();
        // Pages the week pager one week forward, to 17 to 23 March.
        weekPager.setCurrentItem(weekPager.getCurrentItem() + 1);
        // The list shows one select from the scroll, with isClick false, and no out-of-range event
        // for July. It also shows one week event, from the paging only, as the scroll itself sent
        // none.
        assertEquals("[select 20240315 false, week 20240317-20240323]", events.toString());
        // Paging the week view leaves the selected day unchanged.
        assertEquals("20240315", calendarView.getSelectedCalendar().toString());
    }
}
