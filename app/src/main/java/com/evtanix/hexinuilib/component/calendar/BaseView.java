/*
 * Draws a grid of days whose paints are coloured from a delegate, and turns a tap into a selected
 * day. setup must run first: it stores the delegate, and updateStyle copies its colours into the
 * paints, calls onPreviewHook and redraws. onTouchEvent records where the finger is, then onClick
 * maps that point to a cell index in mItems. onDayClick then either selects the day on the
 * enclosing CalendarView or reports it as out of range.
 */
package com.evtanix.hexinuilib.component.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of days drawn on one view, with the paints the subclasses draw them with. A tap selects
 * the day under it.
 */
public abstract class BaseView extends View implements View.OnClickListener {
    protected CalendarViewDelegate mDelegate;
    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();
    protected int mItemWidth;
    protected int mItemHeight;
    /**
     * The days shown, row by row.
     */
    protected List<Calendar> mItems = new ArrayList<>();
    private float mX;
    private float mY;

    public BaseView(Context context) {
        super(context);
        // Text size is 14 scaled by screen density, so a density of 3 gives 42 px.
        float textSize = 14 * context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSelectTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(textSize);
        }
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        setOnClickListener(this);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        updateStyle();
    }

    /**
     * Takes the colours from the delegate again and redraws.
     */
    void updateStyle() {
        mCurMonthTextPaint.setColor(mDelegate.currentMonthTextColor);
        mOtherMonthTextPaint.setColor(mDelegate.otherMonthTextColor);
        mSelectTextPaint.setColor(mDelegate.currentMonthTextColor);
        mSelectedPaint.setColor(mDelegate.selectedThemeColor);
        onPreviewHook();
        invalidate();
    }

    /**
     * Called each time the paints are set up, before drawing; subclasses adjust their own paints
     * here.
     */
    public void onPreviewHook() {
    }

    protected boolean isInRange(Calendar calendar) {
        // Gives false before setup has supplied a delegate.
        return mDelegate != null && mDelegate.isInRange(calendar);
    }

    /**
     * Draws the day number centred in its cell.
     */
    protected void drawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean isSelected, boolean inMonth) {
        Paint paint = isSelected ? mSelectTextPaint : inMonth ? mCurMonthTextPaint : mOtherMonthTextPaint;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the glyphs vertically: with y 0, mItemHeight 100, ascent -30 and descent 8, the
        // baseline is 50 + 11 = 61.
        float baseline = y + mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, baseline, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A click carries no position, so the last touch point is kept here for onClick; calling
        // super is what lets the click fire.
        mX = event.getX();
        mY = event.getY();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Before the cells are sized, the divisions below would divide by zero.
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return;
        }
        // A tap past the last column is clamped to column 6, so mX 350 with width 50 gives 6, not
        // 7. With mY 120 and height 50 the row is 2, so index = 14 + column; rows past the list
        // are dropped by the size check.
        int column = Math.min((int) (mX / mItemWidth), CalendarUtil.WEEK_DAYS - 1);
        int index = (int) (mY / mItemHeight) * CalendarUtil.WEEK_DAYS + column;
        if (index >= 0 && index < mItems.size()) {
            onDayClick(mItems.get(index));
        }
    }

    /**
     * A tapped day; out-of-range days go to onCalendarOutOfRange, the others are selected.
     */
    void onDayClick(Calendar calendar) {
        CalendarView calendarView = findCalendarView();
        if (calendarView == null) {
            return;
        }
        // mDelegate is read without a null check, so setup must have run.
        if (!mDelegate.isInRange(calendar)) {
            if (mDelegate.calendarSelectListener != null) {
                mDelegate.calendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        calendarView.selectCalendar(calendar, true);
    }

    CalendarView findCalendarView() {
        // Walks up to the root; with no CalendarView ancestor the result is null and the tap is
        // ignored.
        for (android.view.ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof CalendarView) {
                return (CalendarView) p;
            }
        }
        return null;
    }
}
