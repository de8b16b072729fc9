/*
 * Shows a start date and an end date in two text views of an inflated RelativeLayout and formats
 * the raw values with ForecastUtil.formatDate. onFinishInflate must finish first, because it looks
 * up both text views and gives them the skin's gray color; the setters then write to those views.
 * Numeric times are turned into whole-number strings and routed through the string setter, so both
 * paths share one formatting step.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 开始日期和结束日期
 */
public class DatePeriod extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last formatted dates, written together with the views' text.
     */
    private String end;
    private String start;
    private TextView tvEnd;
    private TextView tvStart;

    public DatePeriod(Context context) {
        super(context);
    }

    public DatePeriod(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DatePeriod(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        tvStart = (TextView) findViewById(R.id.period_start);
        tvEnd = (TextView) findViewById(R.id.period_end);
        int color = ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_999999);
        tvStart.setTextColor(color);
        tvEnd.setTextColor(color);
    }

    /**
     * Truncates each double to long before formatting, so 1234.9 becomes "1234". A
     * NumberFormatException raised on the string path is logged, and the views keep their earlier
     * text.
     */
    public void setTexts(double startTime, double endTime) {
        if (PatchProxy.proxy(new Object[]{new Double(startTime), new Double(endTime)}, this, changeQuickRedirect, false, 41070, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            setTexts(String.valueOf((long) startTime), String.valueOf((long) endTime));
        } catch (NumberFormatException e) {
            Log.printStackTrace(e);
        }
    }

    public void setTexts(String startTime, String endTime) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 41071, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // If either value is empty or null, nothing changes and the previous dates remain shown.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return;
        }
        // Both values are formatted before either view is written, so a failure while formatting
        // the end time leaves both views unchanged.
        start = ForecastUtil.formatDate(startTime);
        end = ForecastUtil.formatDate(endTime);
        tvStart.setText(start);
        tvEnd.setText(end);
    }

    public void clearTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null empties the TextViews; the start and end fields keep their last values.
        tvStart.setText((CharSequence) null);
        tvEnd.setText((CharSequence) null);
    }

    /**
     * Replaces the skin color set in onFinishInflate for both dates.
     */
    public void setDateColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 41073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        tvStart.setTextColor(color);
        tvEnd.setTextColor(color);
    }
}
