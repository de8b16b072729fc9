package com.evtanix.hexinuilib.component.calendar;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One month page: six weeks of days, Sunday first. Subclasses draw the selected cell, the marks and
 * the text of each day; by default the selected cell is filled and the day number is centred.
 */
public class MonthView extends BaseView {
    protected int mYear;
    protected int mMonth;
    private boolean autoScrollOtherMonthByClick;

    public MonthView(Context context) {
        super(context);
    }

    /**
     * Whether a tap on a day of the month before or after pages to that month and selects the day;
     * when off, such taps are ignored.
     */
    public void setAutoScrollOtherMonthByClick(boolean autoScrollOtherMonthByClick) {
        this.autoScrollOtherMonthByClick = autoScrollOtherMonthByClick;
    }

    void initMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.monthDays(year, month);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / CalendarUtil.WEEK_DAYS;
        mItemHeight = h / CalendarUtil.MONTH_LINE_COUNT;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % CalendarUtil.WEEK_DAYS) * mItemWidth;
            int y = (i / CalendarUtil.WEEK_DAYS) * mItemHeight;
            boolean isSelected = calendar.equals(mDelegate.selectedCalendar);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, y, false);
            }
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    /**
     * Draws the background of the selected day; true when the marks may still be drawn over it.
     */
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        return true;
    }

    /**
     * Draws the marks of a day; none by default.
     */
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        drawDayText(canvas, calendar, x, y, isSelected, calendar.isCurrentMonth());
    }

    @Override
    void onDayClick(Calendar calendar) {
        if (!calendar.isCurrentMonth()) {
            if (!autoScrollOtherMonthByClick || !mDelegate.isInRange(calendar)) {
                return;
            }
            CalendarView calendarView = findCalendarView();
            if (calendarView == null) {
                return;
            }
            // The page turns first, so the month change listener runs before the tapped day is
            // selected and the tap decides the selection.
            calendarView.getMonthViewPager().showMonth(calendar.getYear(), calendar.getMonth(), true, false);
        }
        super.onDayClick(calendar);
    }
}
