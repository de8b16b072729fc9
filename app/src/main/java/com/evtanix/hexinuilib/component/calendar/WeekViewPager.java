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
 * Pages through the weeks of the range. A page turned by the user tells the week change listener
 * with the days of the new week; a page turned by the calendar itself does not.
 */
public class WeekViewPager extends ViewPager {
    private CalendarViewDelegate mDelegate;
    private boolean notifyPageChange = true;

    public WeekViewPager(Context context) {
        this(context, null);
    }

    public WeekViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        setAdapter(new WeekAdapter());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (notifyPageChange && mDelegate.weekChangeListener != null) {
                    mDelegate.weekChangeListener.onWeekChange(mDelegate.getWeekDays(position));
                }
            }
        });
    }

    /**
     * The seven days of the current week page, Sunday first.
     */
    public List<Calendar> getCurrentWeekCalendars() {
        return mDelegate.getWeekDays(getCurrentItem());
    }

    void showWeek(Calendar calendar, boolean notify, boolean smoothScroll) {
        notifyPageChange = notify;
        setCurrentItem(mDelegate.getWeekIndex(calendar), smoothScroll);
        notifyPageChange = true;
    }

    void notifyRangeChanged() {
        getAdapter().notifyDataSetChanged();
    }

    void updateStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            ((BaseView) getChildAt(i)).updateStyle();
        }
    }

    private class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mDelegate.getWeekCount();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WeekView view = (WeekView) CalendarView.newDayView(mDelegate.weekViewClass, getContext());
            view.setup(mDelegate);
            view.initWeek(mDelegate.getWeekDays(position));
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
            // Pages are rebuilt when the range changes, since a position then names another week.
            return POSITION_NONE;
        }
    }
}
