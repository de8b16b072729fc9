/*
 * Draws the adapter's rows as a vertical wheel with the current row centred between two lines, and
 * turns vertical drags into row changes. scrollOffset carries the part of a drag that does not yet
 * make a whole row. onTouchEvent turns each whole row crossed into a moveBy step, which goes
 * through setCurrentItem, so changing listeners hear every step. setCurrentItem, setViewAdapter
 * and finger release reset the offset, so at rest the current row is drawn exactly centred.
 */
package com.evtanix.hexinuilib.widget.datetimewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text rows: the current row sits in the middle between two lines, the
 * neighbouring rows fade above and below it. Dragging moves the rows; on release the nearest row
 * becomes current. A cyclic wheel runs on past its ends.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int ROW_HEIGHT_DP = 40;
    private static final int LINE_COLOR = 0xFFE6E6E6;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Fixed at construction as 40 dp in pixels; every row, the gap between the lines and each drag
     * step use it.
     */
    private final int rowHeight;
    private float lastTouchY;
    /**
     * Pixels by which the rows are drawn shifted down from their rest positions; onTouchEvent
     * keeps this within half a row.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ROW_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Shows the adapter's rows; the current row is kept when the new adapter still has it.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        int count = getItemsCount();
        // For example, current row 10 with a new adapter of 5 rows becomes 4, and an empty adapter
        // gives 0; listeners are not told of this change.
        if (currentItem >= count) {
            currentItem = count > 0 ? count - 1 : 0;
        }
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Makes the row current (wrapped round on a cyclic wheel, kept inside the rows otherwise) and
     * tells the changing listeners when it moved. The move is not animated.
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (cyclic) {
                // This also wraps negative indexes: with 12 rows, -1 becomes 11 and 13 becomes 1,
                // while a non-cyclic wheel clamps -1 to 0.
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy, so a listener may add or remove listeners inside its callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
        scrollOffset = 0;
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        // The measured height depends on this count, so a new layout pass is needed.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        if (listener != null && !changingListeners.contains(listener)) {
            changingListeners.add(listener);
        }
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 visible rows of 80 px ask for 400 px plus padding, and resolveSize then
        // fits that to the parent's measure spec.
        int height = resolveSize(rowHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines sit half a row above and below the centre to frame the current row, and
        // they are drawn even when there are no rows.
        canvas.drawLine(0, centerY - rowHeight / 2f, getWidth(), centerY - rowHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int textSize = 18;
        int textColor = AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR;
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            textSize = ((AbstractWheelTextAdapter) viewAdapter).getTextSize();
            textColor = ((AbstractWheelTextAdapter) viewAdapter).getTextColor();
        }
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so this shift moves the baseline down and puts the middle of the
        // glyphs on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // One row beyond the visible ones is drawn on each side, so rows sliding in during a drag
        // appear; 5 visible rows give offsets -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + offset * rowHeight + scrollOffset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (rowHeight * (half + 0.5f)));
            textPaint.setColor(textColor);
            // setColor resets the alpha, so this must come after it; with half 3, a row two away
            // fades to 255 × (1 − 0.7 × 2/3.5) = 153, while the centre row stays at 255.
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            // Returning false leaves the gesture to other views.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Whole rows dragged past move the current row; the remainder stays as offset.
                while (scrollOffset > rowHeight / 2f) {
                    // At the first row of a non-cyclic wheel, the drag stops half a row past it.
                    if (!cyclic && currentItem == 0) {
                        scrollOffset = Math.min(scrollOffset, rowHeight / 2f);
                        break;
                    }
                    // For example, with 80 px rows a drag offset of 50 becomes -30, and the row
                    // above becomes current.
                    scrollOffset -= rowHeight;
                    moveBy(-1);
                }
                while (scrollOffset < -rowHeight / 2f) {
                    if (!cyclic && currentItem == getItemsCount() - 1) {
                        scrollOffset = Math.max(scrollOffset, -rowHeight / 2f);
                        break;
                    }
                    scrollOffset += rowHeight;
                    moveBy(1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset never exceeds half a row, so the row nearest the centre is already
                // current and release only snaps it back into place.
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveBy(int delta) {
        // setCurrentItem zeroes scrollOffset, so the leftover drag is saved around the call; each
        // row crossed reaches the listeners.
        float keep = scrollOffset;
        setCurrentItem(currentItem + delta);
        scrollOffset = keep;
    }
}
