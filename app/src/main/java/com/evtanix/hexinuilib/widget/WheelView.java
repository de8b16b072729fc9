/*
 * Draws a string picker as rows of equal height, centred on currentItem and shifted by
 * scrollOffset. Touch moves feed scrollBy, which changes currentItem whenever the offset passes
 * half a row, so the offset is kept within half a row of zero. On release the Scroller is started,
 * and computeScroll copies its position back into scrollOffset on each frame until the rows rest
 * at zero. Each draw lays down the background, the centre band, the text and then the shadows over
 * them, building any missing shadows lazily.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * A vertical wheel picker over a {@link StringWheelAdapter}: the current item sits in the centre
 * band in the value size and colour, its neighbours above and below in the plain ones, faded by
 * the top and bottom shadows. Dragging turns the wheel item by item; on release it settles on the
 * nearest item. A cyclic wheel wraps around its ends.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length in milliseconds of the animation that brings the offset back to zero after release.
     */
    private static final int SETTLE_DURATION = 400;
    private static final int[] DEFAULT_SHADOWS = {0xFFFFFFFF, 0x00FFFFFF, 0x00FFFFFF};

    private StringWheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private float textSize;
    private float valueTextSize;
    private int textColor = 0xFF999999;
    private int valueColor = 0xFF333333;
    private int itemPaddingLine;
    private int[] topShadowColors = DEFAULT_SHADOWS;
    private int[] bottomShadowColors = DEFAULT_SHADOWS;
    private Drawable centerDrawable;
    private Drawable backgroundDrawable;
    private GradientDrawable topShadow;
    private GradientDrawable bottomShadow;

    /**
     * Shared by all rows; drawItems resets its size and colour for each row before measuring and
     * drawing.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    /** How far the items are dragged from their resting places, in pixels (down is positive). */
    private int scrollOffset;
    /**
     * Y of the previous touch event; each move scrolls by the difference, so the rows follow the
     * finger pixel for pixel.
     */
    private float lastTouchY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 16sp converted to pixels for this screen, e.g. 48px at density 3 with the default font
        // scale; the padding defaults to half of that, which gives 96px rows.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        valueTextSize = textSize;
        itemPaddingLine = (int) (textSize / 2);
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
    }

    public StringWheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(StringWheelAdapter adapter) {
        // Starts again at the first item with no drag offset, since the old index may not exist in
        // the new data.
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item at once; an index outside the adapter wraps on a cyclic wheel, else is ignored. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Example on a cyclic wheel of 5 items: -1 gives ((-1 % 5) + 5) % 5 = 4, and 12 gives 2;
        // the outer modulo is needed because Java's % keeps the sign of a negative index.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        // Stops any settle animation, so computeScroll does not overwrite the zeroed offset on the
        // next frame.
        scroller.forceFinished(true);
        scrollOffset = 0;
        currentItem = index;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setTextSize(float size) {
        textSize = size;
        requestLayout();
        invalidate();
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
        requestLayout();
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    public void setValueColor(int color) {
        valueColor = color;
        invalidate();
    }

    /** The space above and below each item's text, in pixels. */
    public void setItemPaddingLine(int padding) {
        itemPaddingLine = padding;
        requestLayout();
    }

    /** The motion with which the wheel settles on an item. */
    public void setInterpolator(Interpolator interpolator) {
        // The running animation is stopped before the scroller is swapped; the new one is used
        // from the next settle.
        scroller.forceFinished(true);
        scroller = new Scroller(getContext(), interpolator);
    }

    public void setTopShadows(int[] colors) {
        topShadowColors = colors;
        // Cleared so that initResourcesIfNecessary rebuilds the gradient with the new colours on
        // the next draw.
        topShadow = null;
        invalidate();
    }

    public void setBottomShadow(int[] colors) {
        bottomShadowColors = colors;
        bottomShadow = null;
        invalidate();
    }

    /** The colour of the centre band that marks the current item. */
    public void setCenterDrawable(int color) {
        centerDrawable = new ColorDrawable(color);
        invalidate();
    }

    /** The colour drawn behind the items. */
    public void setBackgroundDrawable(int color) {
        backgroundDrawable = new ColorDrawable(color);
        invalidate();
    }

    /**
     * Loads the centre band and background from drawable resources (0 for none) where no colour
     * was set for them, and builds the shadows.
     */
    public void initResourcesIfNecessary(int centerDrawableId, int backgroundDrawableId) {
        // A colour set through a setter takes precedence, because the resource is loaded only
        // while the field is still null.
        if (centerDrawable == null && centerDrawableId != 0) {
            centerDrawable = getResources().getDrawable(centerDrawableId);
        }
        if (backgroundDrawable == null && backgroundDrawableId != 0) {
            backgroundDrawable = getResources().getDrawable(backgroundDrawableId);
        }
        if (topShadow == null) {
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, topShadowColors);
        }
        if (bottomShadow == null) {
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, bottomShadowColors);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    private int getItemHeight() {
        // The row fits the larger of the two text sizes, so the highlighted row and the plain rows
        // share one height; e.g. 48px and 60px text with 24px padding give 108px rows.
        return (int) Math.max(textSize, valueTextSize) + 2 * itemPaddingLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus the vertical padding, which resolveSize may cut to the
        // parent's limit; the width takes whatever the parent allows.
        int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Passing 0 loads no drawables, so this call only builds the shadows that are missing.
        initResourcesIfNecessary(0, 0);
        int width = getWidth();
        int height = getHeight();
        int itemHeight = getItemHeight();
        // Top of the centre row, e.g. a 500px view with 96px rows gives 202, so the band spans 202
        // to 298.
        int centerTop = (height - itemHeight) / 2;
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0, 0, width, height);
            backgroundDrawable.draw(canvas);
        }
        if (centerDrawable != null) {
            centerDrawable.setBounds(0, centerTop, width, centerTop + itemHeight);
            centerDrawable.draw(canvas);
        }
        drawItems(canvas, centerTop, itemHeight);
        // Drawn last, so the fades lie over the outer rows.
        drawShadows(canvas);
    }

    private void drawItems(Canvas canvas, int centerTop, int itemHeight) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // One row more than half the visible count on each side, e.g. 5 visible rows gives i from
        // -3 to 3, so rows sliding in from beyond the edge are drawn during a drag.
        int half = visibleItems / 2 + 1;
        float x = getWidth() / 2f;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            // Past either end, a non-cyclic wheel leaves the slot blank and a cyclic one wraps the
            // index as setCurrentItem does.
            if (index < 0 || index >= count) {
                if (!cyclic) {
                    continue;
                }
                index = ((index % count) + count) % count;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            // Only row 0 can take the value style, and only while it is less than half a row away
            // from the band.
            boolean center = i == 0 && Math.abs(scrollOffset) < itemHeight / 2;
            textPaint.setTextSize(center ? valueTextSize : textSize);
            textPaint.setColor(center ? valueColor : textColor);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // The row top follows its slot and the drag offset. The baseline then centres the
            // glyph box in the row, because metrics.top is negative and metrics.bottom is
            // positive: with a 96px row, top -45 and bottom 12, the baseline sits 64.5px below the
            // row top.
            float top = centerTop + i * itemHeight + scrollOffset;
            float baseline = top + (itemHeight - metrics.bottom - metrics.top) / 2;
            canvas.drawText(text, x, baseline, textPaint);
        }
    }

    /** Fades the items above and below the centre band. */
    public void drawShadows(Canvas canvas) {
        int itemHeight = getItemHeight();
        int centerTop = (getHeight() - itemHeight) / 2;
        if (topShadow != null) {
            // The top fade covers everything above the centre band and the bottom fade everything
            // below it, which leaves the current row unshaded.
            topShadow.setBounds(0, 0, getWidth(), centerTop);
            topShadow.draw(canvas);
        }
        if (bottomShadow != null) {
            bottomShadow.setBounds(0, centerTop + itemHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled or empty wheel leaves the touch to the parent.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Touching a settling wheel stops it where it is, so the new drag continues from
                // the current offset.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over vertical moves while the wheel is
                    // being dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Moving the finger down gives a positive delta, which moves the rows down and so
                // toward earlier items.
                scrollBy((int) (y - lastTouchY));
                lastTouchY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Adds a drag distance, moving the current item each time the items pass half an item. */
    private void scrollBy(int dy) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        scrollOffset += dy;
        // With 96px rows, a 60px drag down from rest passes the 48px half point. currentItem steps
        // back by one, and item 0 wraps to the last item on a cyclic wheel. The offset becomes
        // -36, which is the same picture seen from the new item.
        while (scrollOffset > itemHeight / 2) {
            if (!cyclic && currentItem == 0) {
                // At the first item of a non-cyclic wheel, the drag is held at half a row and goes
                // no further.
                scrollOffset = Math.min(scrollOffset, itemHeight / 2);
                break;
            }
            currentItem = (currentItem - 1 + count) % count;
            scrollOffset -= itemHeight;
        }
        while (scrollOffset < -itemHeight / 2) {
            // The mirror case: at the last item of a non-cyclic wheel, an upward drag is held at
            // minus half a row.
            if (!cyclic && currentItem == count - 1) {
                scrollOffset = Math.max(scrollOffset, -itemHeight / 2);
                break;
            }
            currentItem = (currentItem + 1) % count;
            scrollOffset += itemHeight;
        }
        invalidate();
    }

    private void settle() {
        if (scrollOffset != 0) {
            // Animates the offset from its current value to zero, e.g. the scroller runs y from
            // -36 to 0 over 400ms.
            scroller.startScroll(0, scrollOffset, 0, -scrollOffset, SETTLE_DURATION);
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        // Called by the framework while drawing; each frame copies the scroller's y into
        // scrollOffset and requests another draw until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            invalidate();
        }
    }
}
