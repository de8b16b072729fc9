/*
 * Pages through the months between the delegate's first and last selectable day, one MonthView per
 * page, built from the delegate's monthViewClass. Page positions count months from the month of
 * minCalendar, and the same position-to-month sum is used for the listener, the current page and
 * each new page. CalendarView calls setup once with its shared delegate before anything else, and
 * turns pages through showMonth.
 */
package com.evtanix.hexinuilib.component.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages through the months of the range. A page turned by the user tells the month change
 * listener; a page turned by the calendar itself does not.
 */
public class MonthViewPager extends ViewPager {
    private CalendarViewDelegate mDelegate;
    /**
     * Cleared only while showMonth moves the page, so moves made by the calendar itself don't
     * reach the month change listener.
     */
    private boolean notifyPageChange = true;

    public MonthViewPager(Context context) {
        this(context, null);
    }

    public MonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new MonthAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (notifyPageChange && mDelegate.monthChangeListener != null) {
                    // Zero-based months since January of the min year; with a minimum of 1971-01,
                    // position 14 gives 14, so year 1972 and month 3.
                    int month = mDelegate.minCalendar.getMonth() - 1 + position;
                    mDelegate.monthChangeListener.onMonthChange(mDelegate.minCalendar.getYear() + month / 12, month % 12 + 1);
                }
            }
        });
    }

    /**
     * The six weeks of days shown on the current month page.
     */
    public List<Calendar> getCurrentMonthCalendars() {
        int month = mDelegate.minCalendar.getMonth() - 1 + getCurrentItem();
        return CalendarUtil.monthDays(mDelegate.minCalendar.getYear() + month / 12, month % 12 + 1);
    }

    void showMonth(int year, int month, boolean notify, boolean smoothScroll) {
        // ViewPager calls onPageSelected inside setCurrentItem, so setting the flag around that
        // one call is enough; when the index equals the current page, no callback runs.
        notifyPageChange = notify;
        setCurrentItem(mDelegate.getMonthIndex(year, month), smoothScroll);
        notifyPageChange = true;
    }

    void notifyRangeChanged() {
        getAdapter().notifyDataSetChanged();
    }

    void updateStyle() {
        // Each child is a page that MonthAdapter added, so the cast holds.
        for (int i = 0; i < getChildCount(); i++) {
            ((BaseView) getChildAt(i)).updateStyle();
        }
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDelegate.getMonthCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Must be a MonthView subclass with a Context constructor, or newDayView or this cast
            // throws.
            MonthView view = (MonthView) CalendarView.newDayView(mDelegate.monthViewClass, getContext());
            view.setup(mDelegate);
            int month = mDelegate.minCalendar.getMonth() - 1 + position;
            view.initMonth(mDelegate.minCalendar.getYear() + month / 12, month % 12 + 1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are rebuilt when the range changes, since a position then names another month.
            return POSITION_NONE;
        }
    }
}
