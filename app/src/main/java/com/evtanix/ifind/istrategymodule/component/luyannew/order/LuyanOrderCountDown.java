/*
 * Shows a countdown as three value-and-unit pairs: days, hours and minutes while a day or more
 * remains, then hours, minutes and seconds. startCountDown sets the remaining seconds and starts a
 * one-second TimeCounter. Its UI-thread listener redraws and decrements the count, and at zero it
 * stops the counter and calls the completion listener. Detaching from the window pauses a running
 * counter, and attaching resumes it after subtracting the seconds spent detached. The counter is
 * built in onFinishInflate, so the view must come from a layout before startCountDown is called.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.luyannew.util.TimeCounter;
import com.evtanix.ifind.tool.util.DimensUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 倒计时view
 */
public class LuyanOrderCountDown extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Unit labels read once from resources in initViews and reused on every redraw to relabel the
     * three slots.
     */
    private String dayUnit;
    private String hourUnit;
    /**
     * Three value and unit slots whose meaning shifts with the remaining time: day, hour and
     * minute when a day or more remains, otherwise hour, minute and second.
     */
    private TextView firstValueView;
    private TextView firstUnitView;
    private TextView secondValueView;
    private TextView secondUnitView;
    private TextView thirdValueView;
    private TextView thirdUnitView;

    private TimeCounter timeCounter;

    private String minuteUnit;
    private String secondUnit;

    private OnCountDownCompletedListener countDownListener;
    /**
     * Seconds left, boxed. It is unset until startCountDown runs, never negative after that, and
     * lowered by one per tick.
     */
    private Long remainingSeconds;
    private Context context;
    /**
     * Set only when a detach stopped a running counter, so the next attach resumes it. detachedAt
     * holds the elapsedRealtime of that detach, in milliseconds.
     */
    private boolean pausedOnDetach;
    private long detachedAt;
    /**
     * TimeCounter.stop() drops its UI listener, so this one is set again before every start.
     */
    private TimeCounter.OnTimeCounterUIThreadListener tickListener;

    public interface OnCountDownCompletedListener {

        void onFinish();
    }

    public LuyanOrderCountDown(Context context) {
        this(context, null);
    }

    /**
     * Builds a grey 15sp unit label with a fixed 23dp width and 2dp top padding, right-aligned so
     * it sits against its value.
     */
    private TextView createUnitView(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 66759, new Class[]{String.class}, TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(DimensUtils.dip2px(this.context, 23.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setPadding(0, DimensUtils.dip2px(this.context, 2.0f), 0, 0);
        textView.setGravity(Gravity.RIGHT);
        textView.setText(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView.setTextColor(getResources().getColor(R.color.color_999999));
        return textView;
    }

    /**
     * Reads the unit strings and adds the six views in value, unit order. It runs from the
     * constructor and needs the context field to be set already.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66757, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.dayUnit = getContext().getString(R.string.luyan_order_unit_day);
        this.hourUnit = getContext().getString(R.string.luyan_order_unit_hour);
        this.minuteUnit = getContext().getString(R.string.luyan_order_unit_minute);
        this.secondUnit = getContext().getString(R.string.luyan_order_unit_second);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.firstValueView = getValueTextView();
        this.secondValueView = getValueTextView();
        this.thirdValueView = getValueTextView();
        // The slots start labelled day, hour and minute, and refreshTime relabels them on every
        // tick.
        this.firstUnitView = createUnitView(this.dayUnit);
        this.secondUnitView = createUnitView(this.hourUnit);
        this.thirdUnitView = createUnitView(this.minuteUnit);
        addView(this.firstValueView);
        addView(this.firstUnitView);
        addView(this.secondValueView);
        addView(this.secondUnitView);
        addView(this.thirdValueView);
        addView(this.thirdUnitView);
    }

    /**
     * Splits remainingSeconds into parts. For example, 90061 gives 1 day, 1 hour, 1 minute and 1
     * second and shows "01 01 01" with day, hour and minute units. 3725 gives 0 days and shows "01
     * 02 05" as hours, minutes and seconds.
     */
    private void refreshTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long j = this.remainingSeconds;
        int i = (int) (j % 60);
        int i2 = (int) ((j / 60) % 60);
        int i3 = (int) ((j / 3600) % 24);
        int i4 = (int) (j / 86400);
        // Any whole day switches to the day layout, and the seconds are then not shown.
        if (i4 > 0) {
            this.firstUnitView.setText(this.dayUnit);
            this.secondUnitView.setText(this.hourUnit);
            this.thirdUnitView.setText(this.minuteUnit);
            this.firstValueView.setText(String.format("%02d", Integer.valueOf(i4)));
            this.secondValueView.setText(String.format("%02d", Integer.valueOf(i3)));
            this.thirdValueView.setText(String.format("%02d", Integer.valueOf(i2)));
            return;
        }
        this.firstUnitView.setText(this.hourUnit);
        this.secondUnitView.setText(this.minuteUnit);
        this.thirdUnitView.setText(this.secondUnit);
        this.firstValueView.setText(String.format("%02d", Integer.valueOf(i3)));
        this.secondValueView.setText(String.format("%02d", Integer.valueOf(i2)));
        this.thirdValueView.setText(String.format("%02d", Integer.valueOf(i)));
    }

    /**
     * Builds a bold white 23sp value label at least 43dp wide, right-aligned so that two-digit
     * values line up.
     */
    private TextView getValueTextView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66758, new Class[0], TextView.class);
        if (result.isSupported) {
            return (TextView) result.result;
        }
        TextView textView = new TextView(this.context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setMinWidth(DimensUtils.dip2px(this.context, 43.0f));
        textView.setGravity(Gravity.RIGHT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23.0f);
        textView.setTextColor(getResources().getColor(R.color.color_ffffff));
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        return textView;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.timeCounter = new TimeCounter();
        // Ticks every 1000 ms, matching the one-second decrement in the listener.
        this.timeCounter.setIntervalMillis(1000);
        this.tickListener = new TimeCounter.OnTimeCounterUIThreadListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTimeCounterUIThreadAction(TimeCounter timeCounter) {
                if (PatchProxy.proxy(new Object[]{timeCounter}, this, changeQuickRedirect, false, 66763, new Class[]{TimeCounter.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The display is redrawn before the decrement, so the tick that shows 00 is the
                // one that finds zero, stops the counter and calls onFinish. A start of 2 shows
                // 02, 01 and 00 over three ticks.
                LuyanOrderCountDown.this.refreshTime();
                if (LuyanOrderCountDown.this.remainingSeconds.longValue() > 0) {
                    LuyanOrderCountDown.this.remainingSeconds = Long.valueOf(LuyanOrderCountDown.this.remainingSeconds.longValue() - 1);
                    return;
                }
                timeCounter.stop();
                LuyanOrderCountDown.this.countDownListener.onFinish();
            }
        };
        this.timeCounter.setUIThreadListener(this.tickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a count paused by onDetachedFromWindow. For example, 100 s left and 30.5 s
        // detached takes off 30 whole seconds and leaves 70; the result never drops below 0.
        if (this.pausedOnDetach && this.timeCounter != null) {
            // The time spent detached still counts down.
            long detachedSeconds = (SystemClock.elapsedRealtime() - this.detachedAt) / 1000;
            this.remainingSeconds = Math.max(0L, this.remainingSeconds - detachedSeconds);
            this.timeCounter.setUIThreadListener(this.tickListener);
            this.timeCounter.start();
        }
        // Cleared on every attach, so one detach is subtracted at most once.
        this.pausedOnDetach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only a running counter is paused, so a finished or never-started count stays stopped
        // after the view is attached again.
        if (this.timeCounter != null && this.timeCounter.isRunning()) {
            this.timeCounter.stop();
            this.pausedOnDetach = true;
            this.detachedAt = SystemClock.elapsedRealtime();
        }
        super.onDetachedFromWindow();
    }

    public void setOnCountDownCompletedListener(OnCountDownCompletedListener onCountDownCompletedListener) {
        this.countDownListener = onCountDownCompletedListener;
    }

    public void startCountDown(Long l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 66761, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        // A negative start is clamped to 0, so the first tick shows zeros and finishes at once.
        if (l.longValue() < 0) {
            this.remainingSeconds = 0L;
        } else {
            this.remainingSeconds = l;
        }
        // A fresh count replaces one paused on detach, so attaching does not shorten it again.
        this.pausedOnDetach = false;
        this.timeCounter.setUIThreadListener(this.tickListener);
        this.timeCounter.start();
    }

    public LuyanOrderCountDown(Context context, AttributeSet attributeSet) {
        // Passes -1 as the style argument, which the three-argument constructor does not use
        // because it calls the two-argument super constructor.
        this(context, attributeSet, -1);
    }

    public LuyanOrderCountDown(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet);
        this.context = context;
        // Only the views are built here; the TimeCounter comes from onFinishInflate.
        initViews();
    }
}
