/*
 * Draws one month page of the economic calendar. onDraw first paints the month number as a large
 * centred figure, then lets MonthView draw the cells over it. The overridden cell hooks fill the
 * selected cell, draw the day number with a red "今" circle on today, and call onDrawScheme to
 * place coloured dots under the date. The paints, padding and text metrics set in the constructor
 * are shared by every cell. Each method first passes its arguments to the Robust PatchProxy and
 * returns the patched result whenever that result is supported.
 */
package com.evtanix.android.component.economiccalendar.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.evtanix.android.component.economiccalendar.EconomicCalendarHelper;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.calendar.Calendar;
import com.evtanix.hexinuilib.component.calendar.MonthView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ECMonthView extends MonthView {
    /**
     * Robust 热修复入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mTextPaint = new Paint();
    private Paint mPointPaint = new Paint();
    /**
     * Fills today's circle; its 14dp font metrics also give dateTextBaseline, which matches the
     * 14dp size of todayTextPaint.
     */
    private Paint mCurrentDayPaint = new Paint();

    /**
     * 文字基线到文字中心的距离
     */
    private int dateTextBaseline;

    /**
     * 今天背景圆顶部到条目顶部的距离
     */
    private int topPadding;

    /**
     * 今天背景圆形半径
     */
    private int todayRoundBackgroundRadius;
    /**
     * White, bold, centre-aligned paint for the "今" drawn inside today's circle.
     */
    private Paint todayTextPaint = new Paint();
    public ECMonthView(Context context) {
        super(context);

        setAutoScrollOtherMonthByClick(true);
        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        todayTextPaint.setAntiAlias(true);
        todayTextPaint.setStyle(Paint.Style.FILL);
        todayTextPaint.setTextAlign(Paint.Align.CENTER);
        todayTextPaint.setFakeBoldText(true);
        todayTextPaint.setColor(Color.WHITE);
        todayTextPaint.setTextSize(dipToPx(context, 14));

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(context.getResources().getColor(R.color.ifind_color_EA433A));
        mCurrentDayPaint.setTextSize(dipToPx(context, 14));

        mOtherMonthTextPaint.setTextSize(dipToPx(context, 14));

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(Color.RED);

        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        setLayerType(View.LAYER_TYPE_SOFTWARE, todayTextPaint);

        topPadding = dipToPx(context, 4f);

        todayRoundBackgroundRadius = dipToPx(context, 12f);

        // Because ascent is negative, (descent - ascent) / 2 - descent is the offset from the
        // text's vertical centre down to its baseline, e.g. ascent -13 and descent 3 give 8 - 3 =
        // 5px.
        Paint.FontMetrics fm = mCurrentDayPaint.getFontMetrics();
        dateTextBaseline = (int) ((fm.descent - fm.ascent) / 2 - fm.descent);

    }

    /**
     * dp转px
     *
     * @param context context
     * @param dpValue dpValue
     * @return int
     */
    private static int dipToPx(Context context, float dpValue) {

        // When a patch is installed for this method, its result replaces the computation below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 20758, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel, e.g. 4dp at
        // density 2.625 gives 10.5 + 0.5 = 11px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
    }
    @Override
    public void onDraw(Canvas canvas) {

        // A supported patch replaces the whole background and cell drawing.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 20754, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ECMonthView", "onDraw: " + getMeasuredWidth() + "\t" + getMeasuredHeight());
        // The month number becomes a 300dp figure behind the grid, coloured by the delegate's
        // month background text colour.
        String monthText = String.valueOf(mMonth);
        Paint backTextPaint = new Paint();
        backTextPaint.setAntiAlias(true);
        backTextPaint.setColor(mDelegate.getMonthBackgroundTextColor());

        backTextPaint.setTextSize(dipToPx(getContext(), 300));
        float textWidth = backTextPaint.measureText(monthText);
        Rect textRect = new Rect();
        // The real glyph bounds give the text height used for vertical centring; measureText gives
        // the horizontal advance used for centring.
        backTextPaint.getTextBounds(monthText, 0, monthText.length(), textRect);
        float textHeight = textRect.height();

        // Since digits sit on the baseline, a baseline at (height + textHeight) / 2 centres the
        // glyphs vertically. This must be drawn before super.onDraw so the cells paint over the
        // figure.
        canvas.drawText(mMonth + "", (getMeasuredWidth() - textWidth) / 2, (getMeasuredHeight() + textHeight) / 2, backTextPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean
            hasScheme) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Integer(y), new Byte(hasScheme ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20755, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Fills the whole cell at (x, y) with the selected paint.
        canvas.drawRect(x, y, x + mItemWidth, y + mItemHeight, mSelectedPaint);
        Log.i("ECMonthView", "onDrawSelected: " + "x:" + x + "\ty:" + y + "\tmItemWidth:" + mItemWidth);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 20756, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Dots come only from EconomicCalendarHelper, and a null or empty list leaves the cell
        // without dots.
        List<Calendar.Scheme> schemes = EconomicCalendarHelper.getSchemes(calendar);
        if (schemes == null || schemes.size() == 0) {
            return;
        }
        Log.i("ECMonthView", "onDrawScheme: " + calendar.toString() + "\t" + schemes.size());
        int count = schemes.size();
        int spaceBetweenSchemeView = dipToPx(getContext(),2);
        int schemeViewWidth = dipToPx(getContext(),2);
        // Each dot has radius schemeViewWidth, so half the row width is count * r + (count - 1) *
        // gap / 2. With r = gap = 4px, count 3, x 0 and width 100, startX = 50 - (12 + 4) = 34,
        // which puts the centres at 38, 50 and 62.
        int startX = x + mItemWidth / 2 - (count * schemeViewWidth + (count - 1) * spaceBetweenSchemeView / 2);
        // Dots sit 12dp above the bottom of this cell's row.
        int startY = y + mItemHeight - dipToPx(getContext(),12);
        for (Calendar.Scheme scheme : schemes) {
            // The shared mSchemePaint is recoloured for each dot and keeps the last scheme's
            // colour afterwards.
            mSchemePaint.setColor(scheme.getShcemeColor());
            int centerX = startX + schemeViewWidth;
            Log.i("ECWeekView", "onDrawScheme: " + centerX + "\t" + startY);
            canvas.drawCircle(
                    centerX,
                    startY,
                    schemeViewWidth,
                    mSchemePaint);
            // Steps by one diameter plus one gap, to the next dot's left edge.
            startX = startX + 2 * schemeViewWidth + spaceBetweenSchemeView;
        }
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {

        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Integer(y), new Byte(hasScheme ? (byte) 1 : (byte) 0), new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20757, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ECMonthView", "onDrawText: " + "x:" + x + "\t" + y);

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // The cell's y is added here because a month grid has several rows.
        int top = y + topPadding;

        // Centre of today's circle plus the text offset, so the day number and "今" are centred in
        // that circle.
        int baseline = top + todayRoundBackgroundRadius + dateTextBaseline;

        // Selected cells use the select paint, other-month days use the 14dp other-month paint,
        // and current-month days use the current-month paint.
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, mSelectTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline,
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

        // The circle and "今" are drawn after the day number and cover it on today's cell.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, top + todayRoundBackgroundRadius, todayRoundBackgroundRadius,
                    mCurrentDayPaint);
            canvas.drawText("今", cx, baseline, todayTextPaint);
        }

        // Dots are requested for every cell whatever hasScheme says, and onDrawScheme itself
        // decides whether any are drawn.
        onDrawScheme(canvas, calendar, x, y);
    }
}
