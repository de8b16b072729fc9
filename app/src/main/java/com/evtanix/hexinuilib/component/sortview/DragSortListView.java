package com.evtanix.hexinuilib.component.sortview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows are reordered by dragging: a long press lifts a copy of the row under the
 * finger, the copy follows the finger, and releasing it reports the move to the {@link DragSortListener}
 * (the adapter when it implements one). Near the top or bottom edge the list scrolls; an
 * {@link OnDragScrollListener} (an outer scroll view) is asked whether it scrolls instead.
 */
public class DragSortListView extends ListView {

    /**
     * Told where a dragged row was dropped (drop(from, to)); the drag-sort library's listener, so
     * one implementation serves both lists.
     */
    public interface DropListener extends com.mobeta.android.dslv.DragSortListView.DropListener {
    }

    /**
     * Row moves of a drag: each step while dragging (drag(from, to)), the final drop
     * (drop(from, to)) and row removal (remove(which)), as the drag-sort library declares them.
     */
    public interface DragSortListener extends DropListener, com.mobeta.android.dslv.DragSortListView.DragSortListener {
    }

    /** An outer view that scrolls while a row is dragged near its edges. */
    public interface OnDragScrollListener {
        void dismissTopView(int i);

        int[] initViewTops();

        /** Whether the outer view scrolls for this drag; scrollDir 0 is up, 1 is down. */
        boolean isNeedToScroll(int scrollDir, int times);

        void onDragScroll(int scrollDir, int times);
    }

    private static final int SCROLL_UP = 0;
    private static final int SCROLL_DOWN = 1;

    private DragSortListener dragSortListener;
    private OnDragScrollListener onDragScrollListener;
    private boolean dragEnabled = true;

    private final int touchSlop;
    private final int scrollStep;
    private float downX;
    private float downY;
    private float touchY;
    private boolean longPressPending;
    private boolean dragging;
    private int srcPosition = INVALID_POSITION;
    private int floatPosition = INVALID_POSITION;
    private int touchOffsetY;
    private Bitmap floatBitmap;

    private final Runnable startDragTask = new Runnable() {
        @Override
        public void run() {
            longPressPending = false;
            startDrag((int) downX, (int) downY);
        }
    };

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (!dragging) {
                return;
            }
            scrollNearEdge();
            postDelayed(this, 16);
        }
    };

    public DragSortListView(Context context) {
        this(context, null);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollStep = Math.round(8 * context.getResources().getDisplayMetrics().density);
    }

    /** An adapter that implements {@link DragSortListener} also receives the moves. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DragSortListener) {
            dragSortListener = (DragSortListener) adapter;
        }
    }

    public void setDragSortListener(DragSortListener listener) {
        dragSortListener = listener;
    }

    public void setOnDragScrollListener(OnDragScrollListener listener) {
        onDragScrollListener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackLongPress(ev);
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            trackLongPress(ev);
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                touchY = ev.getY();
                moveFloat(ev.getX(), touchY);
                break;
            case MotionEvent.ACTION_UP:
                stopDrag(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag(false);
                break;
            default:
                break;
        }
        return true;
    }

    private void trackLongPress(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (dragEnabled && dragSortListener != null) {
                    longPressPending = true;
                    removeCallbacks(startDragTask);
                    postDelayed(startDragTask, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (longPressPending && (Math.abs(ev.getX() - downX) > touchSlop
                        || Math.abs(ev.getY() - downY) > touchSlop)) {
                    cancelLongPress();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelLongPress();
                break;
            default:
                break;
        }
    }

    @Override
    public void cancelLongPress() {
        super.cancelLongPress();
        longPressPending = false;
        removeCallbacks(startDragTask);
    }

    private void startDrag(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), Math.max(1, row.getHeight()), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        touchOffsetY = y - row.getTop();
        srcPosition = position;
        floatPosition = position;
        touchY = y;
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        post(scrollTask);
        invalidate();
    }

    private void moveFloat(float x, float y) {
        int position = pointToPosition((int) x, (int) y);
        if (position != INVALID_POSITION && position != floatPosition) {
            dragSortListener.drag(floatPosition, position);
            floatPosition = position;
        }
        invalidate();
    }

    private void stopDrag(boolean drop) {
        removeCallbacks(scrollTask);
        dragging = false;
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        if (drop && dragSortListener != null && srcPosition != INVALID_POSITION && floatPosition != INVALID_POSITION) {
            dragSortListener.drop(srcPosition, floatPosition);
        }
        srcPosition = INVALID_POSITION;
        floatPosition = INVALID_POSITION;
        invalidate();
    }

    /**
     * Within a quarter of the height from an edge the drag scrolls that way: the outer view when
     * it takes the scroll, else this list.
     */
    private void scrollNearEdge() {
        int edge = getHeight() / 4;
        int dir;
        if (touchY < edge) {
            dir = SCROLL_UP;
        } else if (touchY > getHeight() - edge) {
            dir = SCROLL_DOWN;
        } else {
            return;
        }
        if (onDragScrollListener != null && onDragScrollListener.isNeedToScroll(dir, scrollStep)) {
            onDragScrollListener.onDragScroll(dir, scrollStep);
        } else {
            smoothScrollBy(dir == SCROLL_UP ? -scrollStep : scrollStep, 0);
        }
        moveFloat(downX, touchY);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragging && floatBitmap != null) {
            float top = Math.max(0, Math.min(touchY - touchOffsetY, getHeight() - floatBitmap.getHeight()));
            canvas.drawBitmap(floatBitmap, 0, top, null);
        }
    }
}
