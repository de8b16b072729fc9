package com.evtanix.hexinuilib.component.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.R;

/**
 * A vertical layout holding a CalendarView and a content view below it. Expanded, the calendar
 * shows months; shrunk, it shows one week. A vertical drag that starts on the calendar (or within
 * contentOffset below it) shrinks it upwards and expands it downwards; one that starts on the
 * content does the same only while contentScrollIntercept is on, and expands only when the content
 * is scrolled to its top.
 */
public class CalendarLayout extends LinearLayout {
    private static final int STATUS_SHRINK = 1;

    /**
     * Whether drags on the content may shrink or expand the calendar.
     */
    protected boolean contentScrollIntercept = true;
    private int contentOffset;
    private final int defaultStatus;
    private final int contentViewId;
    private final int touchSlop;
    private CalendarView mCalendarView;
    private View mContentView;
    private float downX;
    private float downY;
    private boolean downOnCalendar;
    private boolean dragHandled;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        defaultStatus = a.getInt(R.styleable.CalendarLayout_default_status, 0);
        contentViewId = a.getResourceId(R.styleable.CalendarLayout_calendar_content_view_id, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && mCalendarView == null; i++) {
            if (getChildAt(i) instanceof CalendarView) {
                mCalendarView = (CalendarView) getChildAt(i);
            }
        }
        mContentView = contentViewId != 0 ? findViewById(contentViewId)
                : getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (mCalendarView != null && defaultStatus == STATUS_SHRINK) {
            mCalendarView.showMonthView(false);
        }
    }

    public void setContentScrollIntercept(boolean contentScrollIntercept) {
        this.contentScrollIntercept = contentScrollIntercept;
    }

    /**
     * How far below the calendar a drag still counts as a drag on the calendar.
     */
    public void setContentOffset(int contentOffset) {
        this.contentOffset = contentOffset;
    }

    public boolean isExpand() {
        return mCalendarView != null && mCalendarView.isMonthViewVisible();
    }

    public void expand() {
        if (mCalendarView != null) {
            mCalendarView.showMonthView(true);
        }
    }

    public void shrink() {
        if (mCalendarView != null) {
            mCalendarView.showMonthView(false);
        }
    }

    /**
     * Whether the content is scrolled to its top: asked of the content when it is a
     * CalendarScrollView, else whether it can scroll up no further.
     */
    protected boolean isScrollTop() {
        if (mContentView instanceof CalendarScrollView) {
            return ((CalendarScrollView) mContentView).isScrollToTop();
        }
        return mContentView == null || !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleDrag(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        return true;
    }

    /**
     * Follows one gesture; true once a vertical drag has shrunk or expanded the calendar, after
     * which the rest of the gesture is this layout's.
     */
    private boolean handleDrag(MotionEvent ev) {
        if (mCalendarView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOnCalendar = downY < mCalendarView.getBottom() + contentOffset;
                dragHandled = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (dragHandled) {
                    return true;
                }
                float dy = ev.getY() - downY;
                if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
                    return false;
                }
                if (!downOnCalendar && !contentScrollIntercept) {
                    return false;
                }
                if (dy < 0 && isExpand()) {
                    shrink();
                    dragHandled = true;
                } else if (dy > 0 && !isExpand() && (downOnCalendar || isScrollTop())) {
                    expand();
                    dragHandled = true;
                }
                return dragHandled;
            default:
                return dragHandled;
        }
    }

    /**
     * A content that tells whether it is scrolled to its top.
     */
    public interface CalendarScrollView {
        boolean isScrollToTop();
    }
}
