package com.evtanix.hexinuilib.component.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.evtanix.hexinuilib.R;
import com.evtanix.hxcbas.NewCBASUtil;
import com.zenvivo.event_capture_api.event.Action;

import java.util.List;

/**
 * A month/week calendar: a pager of month pages (six weeks each) and a pager of week rows, one of
 * them shown at a time. The day views come from the month_view and week_view attributes (class
 * names of MonthView and WeekView subclasses with a Context constructor). A tap or a
 * scrollToCalendar selects a day and tells the select listener; the user turning a page tells the
 * month or week change listener.
 */
public class CalendarView extends FrameLayout {
    private final CalendarViewDelegate mDelegate = new CalendarViewDelegate();
    private final MonthViewPager mMonthPager;
    private final WeekViewPager mWeekPager;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mDelegate.currentMonthTextColor = a.getColor(R.styleable.CalendarView_current_month_text_color, mDelegate.currentMonthTextColor);
        mDelegate.otherMonthTextColor = a.getColor(R.styleable.CalendarView_other_month_text_color, mDelegate.otherMonthTextColor);
        mDelegate.monthBackgroundTextColor = a.getColor(R.styleable.CalendarView_month_background_text_color, mDelegate.monthBackgroundTextColor);
        mDelegate.selectedThemeColor = a.getColor(R.styleable.CalendarView_selected_theme_color, mDelegate.selectedThemeColor);
        mDelegate.calendarItemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height,
                (int) (52 * context.getResources().getDisplayMetrics().density));
        mDelegate.monthViewClass = viewClass(a.getString(R.styleable.CalendarView_month_view), MonthView.class);
        mDelegate.weekViewClass = viewClass(a.getString(R.styleable.CalendarView_week_view), WeekView.class);
        a.recycle();

        mMonthPager = new MonthViewPager(context);
        addView(mMonthPager, new LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.calendarItemHeight * CalendarUtil.MONTH_LINE_COUNT));
        mWeekPager = new WeekViewPager(context);
        addView(mWeekPager, new LayoutParams(LayoutParams.MATCH_PARENT, mDelegate.calendarItemHeight));
        mWeekPager.setVisibility(View.GONE);
        mMonthPager.setup(mDelegate);
        mWeekPager.setup(mDelegate);
        showPagesOf(mDelegate.currentDate);
    }

    private static Class<?> viewClass(String name, Class<?> fallback) {
        if (TextUtils.isEmpty(name)) {
            return fallback;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no day view class " + name, e);
        }
    }

    static View newDayView(Class<?> viewClass, Context context) {
        try {
            return (View) viewClass.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + viewClass.getName(), e);
        }
    }

    public int getCurYear() {
        return mDelegate.currentDate.getYear();
    }

    public int getCurMonth() {
        return mDelegate.currentDate.getMonth();
    }

    /**
     * Today.
     */
    public Calendar getCurCalendar() {
        return mDelegate.currentDate;
    }

    /**
     * The selected day, null until one is selected.
     */
    public Calendar getSelectedCalendar() {
        return mDelegate.selectedCalendar;
    }

    public MonthViewPager getMonthViewPager() {
        return mMonthPager;
    }

    public WeekViewPager getWeekViewPager() {
        return mWeekPager;
    }

    public boolean isMonthViewVisible() {
        return mMonthPager.getVisibility() == View.VISIBLE;
    }

    /**
     * The days that can be selected, both ends included. A max day of 0 or less stands for the
     * last day of the max month.
     */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        mDelegate.minCalendar = CalendarUtil.create(minYear, minMonth, minDay);
        mDelegate.maxCalendar = CalendarUtil.create(maxYear, maxMonth,
                maxDay > 0 ? maxDay : CalendarUtil.getMonthDaysCount(maxYear, maxMonth));
        mMonthPager.notifyRangeChanged();
        mWeekPager.notifyRangeChanged();
        Calendar shown = mDelegate.selectedCalendar != null ? mDelegate.selectedCalendar : mDelegate.currentDate;
        showPagesOf(mDelegate.isInRange(shown) ? shown : mDelegate.minCalendar);
    }

    public void scrollToCurrent() {
        scrollToCurrent(false);
    }

    public void scrollToCurrent(boolean smoothScroll) {
        Calendar today = mDelegate.currentDate;
        if (mDelegate.isInRange(today)) {
            mMonthPager.showMonth(today.getYear(), today.getMonth(), false, smoothScroll);
            mWeekPager.showWeek(today, false, smoothScroll);
            selectCalendar(today, false);
        }
    }

    /**
     * Shows and selects the given day; a day outside the range is ignored.
     */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar calendar = CalendarUtil.create(year, month, day);
        if (!mDelegate.isInRange(calendar)) {
            return;
        }
        selectCalendar(calendar, false);
    }

    /**
     * Redraws the days, for instance after their marks changed.
     */
    public void update() {
        mMonthPager.updateStyle();
        mWeekPager.updateStyle();
    }

    void selectCalendar(Calendar calendar, boolean isClick) {
        mDelegate.selectedCalendar = calendar;
        showPagesOf(calendar);
        update();
        if (isClick && !TextUtils.isEmpty(mDelegate.cbasStr)) {
            NewCBASUtil.Companion.getInstance().sendEventById(mDelegate.cbasStr, Action.CLICK);
        }
        if (mDelegate.calendarSelectListener != null) {
            mDelegate.calendarSelectListener.onCalendarSelect(calendar, isClick);
        }
    }

    private void showPagesOf(Calendar calendar) {
        mMonthPager.showMonth(calendar.getYear(), calendar.getMonth(), false, false);
        mWeekPager.showWeek(calendar, false, false);
    }

    /**
     * Shows the month pager (true) or the week pager (false), at the selected day, and tells the
     * view change listener when that changes what is shown.
     */
    void showMonthView(boolean monthView) {
        if (monthView == isMonthViewVisible()) {
            return;
        }
        if (mDelegate.selectedCalendar != null) {
            showPagesOf(mDelegate.selectedCalendar);
        }
        mMonthPager.setVisibility(monthView ? View.VISIBLE : View.GONE);
        mWeekPager.setVisibility(monthView ? View.GONE : View.VISIBLE);
        if (mDelegate.viewChangeListener != null) {
            mDelegate.viewChangeListener.onViewChange(monthView);
        }
    }

    public void setCurrentMonthTextColor(int color) {
        mDelegate.currentMonthTextColor = color;
        update();
    }

    public void setOtherMonthTextColor(int color) {
        mDelegate.otherMonthTextColor = color;
        update();
    }

    public void setMonthBackgroundTextColor(int color) {
        mDelegate.monthBackgroundTextColor = color;
        update();
    }

    public void setSelectedThemeColor(int color) {
        mDelegate.selectedThemeColor = color;
        update();
    }

    /**
     * The statistics event sent when the user taps a day; none when empty.
     */
    public String getCbasStr() {
        return mDelegate.cbasStr;
    }

    public void setCbasStr(String cbasStr) {
        mDelegate.cbasStr = cbasStr;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.calendarSelectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mDelegate.monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mDelegate.weekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mDelegate.viewChangeListener = listener;
    }

    public interface OnCalendarSelectListener {
        /**
         * A tapped day outside the range.
         */
        void onCalendarOutOfRange(Calendar calendar);

        /**
         * A day was selected, by a tap (isClick) or by scrollToCalendar.
         */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
