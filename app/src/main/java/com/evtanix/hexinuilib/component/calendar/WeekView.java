package com.evtanix.hexinuilib.component.calendar;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One week row, Sunday first. Subclasses draw the selected cell, the marks and the text of each
 * day; by default the selected cell is filled and the day number is centred.
 */
public class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    void initWeek(java.util.List<Calendar> days) {
        mItems = days;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = w / CalendarUtil.WEEK_DAYS;
        mItemHeight = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = i * mItemWidth;
            boolean isSelected = calendar.equals(mDelegate.selectedCalendar);
            if (isSelected) {
                onDrawSelected(canvas, calendar, x, false);
            }
            onDrawText(canvas, calendar, x, false, isSelected);
        }
    }

    /**
     * Draws the background of the selected day; true when the marks may still be drawn over it.
     */
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        canvas.drawRect(x, 0, x + mItemWidth, mItemHeight, mSelectedPaint);
        return true;
    }

    /**
     * Draws the marks of a day; none by default.
     */
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
    }

    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        drawDayText(canvas, calendar, x, 0, isSelected, isInRange(calendar));
    }
}
