/*
 * Builds a bottom time-scale bar from an inflated layout. It holds a DatePeriod that shows
 * formatted start and end dates, beside a RelativeLayout that holds a period label between two
 * line views. onFinishInflate must run first, because it looks up every child view and applies the
 * skin colors, and every later method uses the views it stores. Callers size the date part with
 * setDivideWidth and fill it through setTimes, clearTime, setDateColor and setDatePadding, all of
 * which pass the work on to DatePeriod. onMeasure hides the two side lines when the label and its
 * padding do not fit.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomTimeScaleLayout extends LinearLayout {
    /**
     * Robust patch hook: when a loaded patch reports isSupported for a method, that method returns
     * at once and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private DatePeriod mDatePeriod;
    private RelativeLayout mPeriodText;
    private TextView mPeriodContent;
    private View left;
    private View right;

    public BottomTimeScaleLayout(Context context) {
        super(context);
    }

    public BottomTimeScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomTimeScaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41059, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mDatePeriod = (DatePeriod) findViewById(R.id.bottom_date_period);
        mPeriodText = (RelativeLayout) findViewById(R.id.bottom_right_period);
        mPeriodContent = (TextView) findViewById(R.id.period_text);
        // The label color comes from ThemeManager's current skin rather than from a fixed value.
        mPeriodContent.setTextColor(ThemeManager.getSkinColor(getContext(), com.evtanix.form.R.color.ifind_gray_999999));
        left = findViewById(R.id.period_line_left);
        right = findViewById(R.id.period_line_right);
        View view = findViewById(R.id.period_line_left);

        View view1 = findViewById(R.id.period_line_right);
        View line_left_vl = findViewById(R.id.period_line_left_vl);
        View line_left_vr = findViewById(R.id.period_line_left_vr);
        // One gray skin color is shared by both side lines and the two vertical line views.
        int color = ThemeManager.getSkinColor(getContext(), com.fennevex.R.color.gray_666666);
        view.setBackgroundColor(color);
        view1.setBackgroundColor(color);
        line_left_vl.setBackgroundColor(color);
        line_left_vr.setBackgroundColor(color);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 41060, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth reports sizes from the previous layout pass. Before the first layout all three
        // values are 0, so with a nonzero padding the test 0 + 0 + 2 * padding > 0 already holds
        // and both lines are zeroed.
        int leftLineWidth = left.getWidth();
        int textWidth = mPeriodContent.getWidth();
        int totalWidth = mPeriodText.getWidth();
        int padding = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_8);
        // With a 40px left line, a 120px label and 16px padding, the need is 40 + 120 + 32 = 192.
        // A 180px container fails the test and both lines get width 0, while a 200px container
        // leaves them alone. Nothing here sets the widths back, so once zeroed the lines stay
        // hidden.
        if (leftLineWidth + textWidth + padding * 2 > totalWidth) {
            RelativeLayout.LayoutParams leftParams = (RelativeLayout.LayoutParams) left.getLayoutParams();
            leftParams.width = 0;
            left.setLayoutParams(leftParams);
            RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) right.getLayoutParams();
            rightParams.width = 0;
            right.setLayoutParams(rightParams);
        }
    }

    /**
     * Gives the DatePeriod the left share of the width: width 900 with ratios 2 and 1 yields 900 *
     * 2 / 3 = 600. The cast truncates toward zero, and when both ratios are 0 the quotient is NaN,
     * which the cast turns into 0.
     */
    public void setDivideWidth(int width, double leftRatio, double rightRatio) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Double(leftRatio), new Double(rightRatio)}, this, changeQuickRedirect, false, 41061, new Class[]{Integer.TYPE, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDatePeriod.getLayoutParams();
        params.width = (int) (width * leftRatio / (leftRatio + rightRatio));
        mDatePeriod.setLayoutParams(params);
    }

    /**
     * DatePeriod truncates these numeric times to whole numbers before formatting them.
     */
    public void setTimes(double startTime, double endTime) {
        if (PatchProxy.proxy(new Object[]{new Double(startTime), new Double(endTime)}, this, changeQuickRedirect, false, 41062, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDatePeriod.setTexts(startTime, endTime);
    }

    /**
     * DatePeriod ignores an empty or null string, so the previous dates stay visible.
     */
    public void setTimes(String startTime, String endTime) {
        if (PatchProxy.proxy(new Object[]{startTime, endTime}, this, changeQuickRedirect, false, 41064, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        mDatePeriod.setTexts(startTime, endTime);
    }

    /**
     * Blanks both date texts and leaves the period label as it is.
     */
    public void clearTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 41063, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mDatePeriod.clearTime();
    }

    public void setDateColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, changeQuickRedirect, false, 41065, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDatePeriod.setDateColor(color);
    }

    /**
     * Sets only the horizontal padding; the DatePeriod's top and bottom padding are reset to 0.
     */
    public void setDatePadding(int left, int right) {
        if (PatchProxy.proxy(new Object[]{new Integer(left), new Integer(right)}, this, changeQuickRedirect, false, 41066, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mDatePeriod.setPadding(left, 0, right, 0);
    }

    /**
     * Changes only the label text; onMeasure sees the new label width only after the next layout
     * pass.
     */
    public void setPeriodContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 41067, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mPeriodContent.setText(content);
    }
}
