/*
 * Draws one week row of the economic calendar with the same look as the month page. The selected
 * cell is filled, each day number is drawn near the top of its cell, and today gets a red circle
 * with "今" over the number. onDrawScheme then adds a centred row of coloured dots near the bottom
 * of the cell. Because a week view is a single row, every vertical position is measured from 0,
 * not from a row's y. The constructor prepares the shared paints and metrics, and each method
 * first defers to the Robust PatchProxy when a patch for it is supported.
 */
package com.evtanix.android.component.economiccalendar.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.evtanix.android.component.economiccalendar.EconomicCalendarHelper;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.calendar.Calendar;
import com.evtanix.hexinuilib.component.calendar.WeekView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ECWeekView extends WeekView {
    /**
     * Robust 热修复入口
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mTextPaint = new Paint();
    private Paint mPointPaint = new Paint();
    /**
     * Fills today's circle, and its 14dp font metrics set dateTextBaseline.
     */
    private Paint mCurrentDayPaint = new Paint();

    /**
     * 今天背景圆顶部到条目顶部的距离
     */
    private int topPadding;

    /**
     * scheme 半径
     */
    private int schemeRadius;
    /**
     * 今天背景圆形半径
     */
    private int todayRoundBackgroundRadius;
    /**
     * White, bold, centre-aligned paint for the "今" drawn on today.
     */
    private Paint todayTextPaint = new Paint();
    /**
     * 文字基线到文字中心的距离
     */
    private int dateTextBaseline;
    public ECWeekView(Context context) {
        super(context);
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

        // 5dp here, where the month view uses 4dp.
        topPadding = dipToPx(context, 5f);

        schemeRadius = dipToPx(context, 2f);

        todayRoundBackgroundRadius = dipToPx(context, 12f);

        Paint.FontMetrics fm = mCurrentDayPaint.getFontMetrics();
        // With a negative ascent, this is the drop from the text's vertical centre to its
        // baseline; ascent -13 and descent 3 give 8 - 3 = 5px.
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

        // A supported patch result replaces the conversion below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, null, changeQuickRedirect, true, 20765, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // For example, 12dp at density 2.75 is 33 + 0.5 = 33.5, which truncates to 33px; the 0.5
        // rounds positive values to the nearest pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
    }

    @Override
    public boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Byte(hasScheme ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20762, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The style is forced to FILL just before drawing, so the cell is filled whatever style
        // the paint had before.
        mSelectedPaint.setStyle(Paint.Style.FILL);
        // The rectangle spans the full height of the single row, from 0 to mItemHeight.
        canvas.drawRect(x, 0, x + mItemWidth, mItemHeight, mSelectedPaint);
        return true;
    }

    @Override
    public void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x)}, this, changeQuickRedirect, false, 20763, new Class[]{Canvas.class, Calendar.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list from EconomicCalendarHelper means no dots are drawn.
        List<Calendar.Scheme> schemes = EconomicCalendarHelper.getSchemes(calendar);
        if (schemes == null || schemes.size() == 0) {
            return;
        }

        Log.i("ECWeekView", "onDrawScheme: " + calendar.toString() + "\t" + schemes.size());
        int count = schemes.size();
        int spaceBetweenSchemeView = dipToPx(getContext(),2);
        int schemeViewWidth = dipToPx(getContext(),2);
        // Half the dot row's width is count * r + (count - 1) * gap / 2, so the dots centre on the
        // cell. Two dots with r = gap = 3px in a 60px cell at x 0 start at 30 - (6 + 1) = 23,
        // giving centres 26 and 34.
        int startX = x + mItemWidth / 2 - (count * schemeViewWidth + (count - 1) * spaceBetweenSchemeView / 2);
        // 12dp above the bottom of the row, with no y offset since there is only one row.
        int startY = mItemHeight - dipToPx(getContext(),12);
        for (Calendar.Scheme scheme : schemes) {
            // The colour changes on the shared paint for each scheme.
            mSchemePaint.setColor(scheme.getShcemeColor());
            int centerX = startX + schemeViewWidth;
            Log.i("ECWeekView", "onDrawScheme: " + centerX + "\t" + startY);
            canvas.drawCircle(
                    centerX,
                    startY,
                    schemeViewWidth,
                    mSchemePaint);
            // Moves one diameter plus one gap to the next dot's left edge.
            startX = startX + 2 * schemeViewWidth + spaceBetweenSchemeView;
        }
    }

    @Override
    public void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {

        if (PatchProxy.proxy(new Object[]{canvas, calendar, new Integer(x), new Byte(hasScheme ? (byte) 1 : (byte) 0), new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20764, new Class[]{Canvas.class, Calendar.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.i("ECWeekView", "onDrawText: " + "x:" + x);

        int cx = x + mItemWidth / 2;

        // The top is fixed because a week row starts at 0.
        int top = topPadding;
        int baseline = top + todayRoundBackgroundRadius + dateTextBaseline;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline, mSelectTextPaint);
        } else {
            // isInRange picks the paint here, where the month view checks isCurrentMonth.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baseline,
                    isInRange(calendar) ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
        // Drawn after the number, so today's circle and "今" hide it.
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, top + todayRoundBackgroundRadius, todayRoundBackgroundRadius,
                    mCurrentDayPaint);
            canvas.drawText("今", cx, baseline, todayTextPaint);
        }
        // Called for every cell, and onDrawScheme returns early when there are no schemes.
        onDrawScheme(canvas, calendar, x);
    }
}
