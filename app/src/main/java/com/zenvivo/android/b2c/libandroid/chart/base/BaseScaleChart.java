/*
 * Lays out a horizontally scrollable, zoomable row of bars. startBar holds the first bar's index
 * and the x of its right edge relative to contentLeft, and each later bar sits one spacing further
 * right. Each drawChart call derives spacing and barWidth from the scale, applies to startBar the
 * zoom change since the previous draw and the scroll delta, and clamps it so no gap shows after
 * the last item. It then lays out the bars, has the subclass draw entities and notifies the
 * OnDrawListener. syncFrom and padCount let a chart follow another chart's start bar, with
 * negative indices as empty slots.
 */
package com.zenvivo.android.b2c.libandroid.chart.base;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.List;

public abstract class BaseScaleChart<T extends BaseChartEntity> extends BaseChart<T> {

    /**
     * Tolerance in pixels for treating edge positions as aligned.
     */
    public static final double MIN_OFFSET = 0.001;

    protected int defaultVisibleCount;
    /**
     * Counts slots walked by layoutBars, including negative pad indices; drawnCount counts only
     * real entities.
     */
    protected int visibleCount;
    protected int drawnCount;
    protected int dataCount;
    protected float defaultBarWidth;
    protected float barWidth;
    /**
     * Null until the first drawChart. Its offset is the right edge of the first bar, measured from
     * contentLeft.
     */
    protected Bar startBar;
    protected float contentLeft;
    protected float contentRight;
    /**
     * Last real bar placed by layoutBars. Its position is the bar's right edge relative to
     * contentLeft, which canScrollForward and computeScrollDelta read on the next draw.
     */
    protected final Bar endBar;
    /**
     * Scale used on the previous draw; drawChart divides the new scale by it to get the zoom step.
     */
    protected float zoom = 1;
    protected float[] coordBuffer = new float[2];
    protected float threshold = 0f;
    /**
     * The lowest allowed start index is dataCount - padCount; syncFrom sets this to the source
     * chart's count.
     */
    protected int padCount;
    private Path path = new Path();
    protected Rect textBounds;
    protected final RectF rect;
    protected OnDrawListener drawListener;

    public BaseScaleChart(int defaultVisibleCount,
                          float defaultBarWidth) {
        super();
        // Spacing is divided by defaultVisibleCount - 1, so a count of 1 or less cannot be laid
        // out. A zero bar width is accepted.
        if (defaultVisibleCount <= 1) {
            throw new IllegalStateException("铁子！默认显示的数据条数不能小于1");
        }
        if (defaultBarWidth < 0f) {
            throw new IllegalStateException("铁子！柱状图的宽度必须大于0");
        }
        this.textBounds = new Rect();
        this.endBar = new Bar();
        this.defaultVisibleCount = defaultVisibleCount;
        this.barWidth = defaultBarWidth;
        this.defaultBarWidth = defaultBarWidth;
        this.paint.setTextAlign(Paint.Align.CENTER);
        rect = new RectF();
    }

    /**
     * Forward scrolling stays open while the last laid-out bar is not the last item, or while its
     * right edge still extends more than MIN_OFFSET past contentRight.
     */
    public boolean canScrollForward() {
        return endBar == null
                || endBar.index != dataCount - 1
                || endBar.position + contentLeft - contentRight > MIN_OFFSET;
    }

    public boolean canScrollBackward() {
        if (startBar == null) {
            return false;
        }
        // Backward scrolling stops once the lowest allowed index starts the row with its bar fully
        // visible, that is, with offset equal to barWidth.
        int start = dataCount - padCount;
        return startBar.index != start || startBar.offset < barWidth;
    }

    /**
     * With the default threshold of 0, every non-negative scale counts as above it.
     */
    protected boolean isAboveThreshold(float scale) {
        return scale >= threshold;
    }

    public void drawChart(Canvas canvas, ScaleChartRenderParam renderParam) {
        // 基础参数验证
        if (defaultVisibleCount <= 1) {
            return;
        }
        if (isEmpty()) {
            return;
        }
        float scale = renderParam.getScale();
        float ratio = scale / zoom;
        // 初始化绘制
        float contentWidth = width - paddingLeft - paddingRight;
        int defaultVisible = defaultVisibleCount;
        float defaultBW = defaultBarWidth;
        contentLeft = left + paddingLeft;
        contentRight = contentLeft + contentWidth;
        dataCount = getCount();
        // Spacing makes defaultVisibleCount bars span the content at scale 1. Example: width 1000,
        // no padding and 11 bars of 20 give (1000 - 220) / 10 + 20 = 98, and 10 * 98 + 20 = 1000.
        spacing = ((float) (width - (defaultVisible * defaultBW) - paddingLeft - paddingRight)
                / (float) (defaultVisible - 1) + defaultBW) * scale;
        // A bar is never wider than the step between bars.
        barWidth = (float) Math.min(defaultBarWidth * scale, spacing);
        // The first draw shows the last defaultVisibleCount items, with the first bar's left edge
        // on contentLeft.
        if (startBar == null) {
            startBar = new Bar();
            startBar.index = dataCount - Math.min(dataCount, defaultVisibleCount);
            startBar.offset = barWidth;
        }
        // Order matters: zoom and scroll move startBar, it is clamped, and only then are bars laid
        // out, so endBar and visibleCount reflect the clamped start.
        applyScale(renderParam, ratio, contentWidth);
        clampStartBar();
        layoutBars();
        boolean isAboveThreshold = isAboveThreshold(scale);
        drawSeries(canvas, scale, isAboveThreshold);
        drawBars(canvas, isAboveThreshold);
    }

    /**
     * Raises the start index to the lowest allowed one, then walks bars from the start until one
     * begins at or past contentRight. If the walk ends on the last item with its right edge left
     * of contentRight, or the start is already past the data, fitStartBar right-aligns the row.
     */
    private void clampStartBar() {
        int start = dataCount - padCount;
        if (startBar.index - start < 0) {
            startBar.index = start;
        }
        int i = startBar.index;
        // At the lowest allowed index, the first bar may not start to the right of contentLeft.
        if (i == dataCount - padCount && startBar.offset > barWidth) {
            startBar.offset = barWidth;
            return;
        }
        if (i < dataCount) {
            float currentCoordinate = contentLeft + startBar.offset;
            float end = currentCoordinate - barWidth;
            float x = 0;
            int index = 0;
            for (; i < dataCount && !(end >= contentRight); i++) {
                x = currentCoordinate;
                currentCoordinate += spacing;
                end = currentCoordinate - barWidth;
                index = i;
                // This is the same as adding spacing; x keeps the right edge of the last bar
                // visited.
                currentCoordinate = barWidth + end;
            }
            if (index == dataCount - 1 && x < contentRight) {
                fitStartBar();
            }
        } else {
            fitStartBar();
        }
    }

    protected void applyScale(ScaleChartRenderParam renderParam, float ratio, float contentWidth) {
        float offset = 0;
        // The focus offset is needed only when the scale changed since the last draw.
        if (ratio != 1f) {
            offset = computeScrollDelta(contentWidth, renderParam.getOffset(), ratio);
        }
        if (ratio > 1f) {
            // Zooming in moves the start forward by the focus offset times (ratio - 1), keeping
            // the content under the focus in place. zoomIn also scales the current start offset.
            zoomIn(contentLeft, contentLeft - offset * (ratio - 1f), ratio);
        } else if (ratio < 1f) {
            // Zooming out moves the start backward by the focus offset times (1 - ratio).
            zoomOut(offset * (1f - ratio));
        }
        float delta = renderParam.getScrollDelta();
        // A negative delta scrolls toward earlier items and a positive one toward later items,
        // each only when the matching canScroll check passes against the previous layout.
        if (delta < 0 && canScrollBackward()) {
            scrollBackward(delta);
        } else if (delta > 0 && canScrollForward()) {
            scrollForward(delta);
        }
    }

    protected abstract void drawEntities(Canvas canvas, float contentLeft, float contentRight, int top,
                                         int startIndex, float x, float currentCoordinate,
                                         float scaleRatio, int visibleCount, float zoom, boolean isOverThreshold);

    public void drawLabel(Canvas canvas, float x, int color, int textSize, String label,
                          Typeface typeface, int offsetY, int height) {
        if (label == null || label.length() == 0) {
            return;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setTextSize(textSize);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        paint.getTextBounds(label, 0, label.length(), textBounds);
        // The baseline sits at height plus the measured text height plus offsetY. The shared paint
        // keeps this color, size and typeface afterwards.
        canvas.drawText(label, x, height + textBounds.height() + offsetY, paint);
    }

    protected void drawBars(Canvas canvas, boolean isOverThreshold) {
        if (drawListener == null) {
            return;
        }
        // Negative pad indices are skipped, and end is the index of the last real bar laid out.
        int start = Math.max(startBar.index, 0);
        int end = start + drawnCount - 1;
        drawListener.onDrawBars(left, top, width, height, start,
                end, canvas, paint, textBounds, path, isOverThreshold);
    }

    /**
     * Moves the start forward by delta pixels. Whole spacings advance the index, and the remainder
     * is taken from offset, rolling to the next bar when it exceeds it. Example: spacing 98,
     * offset 20 and delta 250 give 2 steps with 54 left; 54 > 20, so the index advances by 3 and
     * offset becomes 98 - 34 = 64.
     */
    protected void scrollForward(final float delta) {
        float sp = Math.abs(delta) / spacing;
        int i = (int) sp;
        startBar.index += i;
        final float off = (sp - i) * spacing;
        if (off > startBar.offset) {
            startBar.index++;
            startBar.offset = spacing - (off - startBar.offset);
        } else {
            startBar.offset -= off;
        }
    }

    /**
     * Mirror of scrollForward: the remainder is added to offset, stepping back one more bar when
     * offset would pass spacing. Example: spacing 98, offset 20 and delta -150 give 1 step with 52
     * left; 20 + 52 = 72 stays below 98, so the index drops by 1 and offset is 72.
     */
    protected void scrollBackward(final float delta) {
        float sp = Math.abs(delta) / spacing;
        int i = (int) sp;
        startBar.index -= i;
        final float off = (sp - i) * spacing;
        if (off > spacing - startBar.offset) {
            startBar.index--;
            startBar.offset = startBar.offset + off - spacing;
        } else {
            startBar.offset += off;
        }
    }

    /**
     * The distance between startX and endX is consumed like a forward scroll, but against the
     * start offset after it is multiplied by scaleRatio.
     */
    protected void zoomIn(float startX, float endX, float scaleRatio) {
        float sp = Math.abs(endX - startX) / spacing;
        int i = (int) sp;
        startBar.index += i;
        final float off = (sp - i) * spacing;
        float os = startBar.offset * scaleRatio;
        if (off > os) {
            startBar.index++;
            startBar.offset = spacing - (off - os);
        } else {
            startBar.offset = os - off;
        }
    }

    /**
     * Same stepping as scrollBackward; the current offset is not rescaled here.
     */
    protected void zoomOut(float delta) {
        float sp = Math.abs(delta) / spacing;
        int i = (int) sp;
        startBar.index -= i;
        final float off = (sp - i) * spacing;
        if (off > spacing - startBar.offset) {
            startBar.index--;
            startBar.offset = off - (spacing - startBar.offset);
        } else {
            startBar.offset += off;
        }
    }

    protected void drawSeries(Canvas canvas, float scale, boolean isOverThreshold) {
        // Entities are drawn only when minValue is greater than maxValue. Zoom is still recorded,
        // so the next ratio compares against this frame's scale.
        if (!(minValue > maxValue)) {
            this.zoom = scale;
            return;
        }
        int startIndex = startBar.index;
        float x = this.contentLeft + this.startBar.offset;
        float mx = x - barWidth;
        // Pixels per value unit across the chart height.
        this.scaleRatio = height / (minValue - maxValue);
        // Subclasses refill positions and indices in drawEntities, so the previous frame's entries
        // are removed first.
        this.positions.clear();
        this.indices.clear();
        // mx is the first bar's left edge, and x is its right edge.
        drawEntities(canvas, this.contentLeft, this.contentRight, top, startIndex, mx, x, scaleRatio,
                visibleCount, scale, isOverThreshold);
        this.zoom = scale;
    }

    /**
     * Adopts a copy of the other chart's start bar, its zoom, and its count as padCount, then
     * re-expresses the start index against this chart. Example: source count 30, start index 25
     * and start 0 give index -(30 - 25 - 0) = -5. Layout treats negative indices as empty slots.
     */
    public void syncFrom(BaseScaleChart chart, int start) {
        this.startBar = chart.copyStartBar();
        this.zoom = chart.getZoom();
        this.padCount = chart.getCount();
        this.startBar.index = -(chart.getCount() - this.startBar.index - start);
    }

    /**
     * Steps right by spacing from the start bar until a bar's left edge reaches contentRight or
     * the data ends. Negative indices take up a slot but are not counted as drawn, and endBar ends
     * on the last real bar.
     */
    protected void layoutBars() {
        float mx = contentLeft + startBar.offset;
        float position = mx - barWidth;
        visibleCount = 0;
        drawnCount = 0;
        for (int i = startBar.index; i < dataCount && !(position >= contentRight); i++) {
            visibleCount++;
            if (i < 0) {
                position = mx + (spacing - barWidth);
                // Same step as mx + spacing.
                mx = barWidth + position;
            } else {
                drawnCount++;
                endBar.index = i;
                endBar.position = mx - contentLeft;
                position = mx + (spacing - barWidth);
                mx = barWidth + position;
            }
        }
        if (drawListener != null) {
            int start = Math.max(startBar.index, 0);
            drawListener.onBarsLaidOut(start, drawnCount);
        }
    }

    // Places the start bar so that the last bar ends at the right edge of the content
    protected void fitStartBar() {
        // n is how many whole spacings fit after one bar, and the leftover decides whether one
        // more partial bar shows on the left; the index never goes below dataCount - padCount.
        // Example: content 1090, spacing 98, bar 20: n = 10, and the leftover 90 is not below 78,
        // so the start is dataCount - 12 with offset 12, and 12 + 11 * 98 = 1090.
        int n = (int) ((contentRight - contentLeft - barWidth) / spacing);
        float constant = n * spacing + barWidth;
        float offset = contentRight - contentLeft - constant;
        int start = dataCount - padCount;
        if (offset < spacing - barWidth) {
            startBar.index = Math.max(dataCount - 1 - n, start);
            startBar.offset = offset + barWidth;
        } else {
            startBar.index = Math.max(dataCount - 1 - n - 1, start);
            startBar.offset = offset - (spacing - barWidth);
        }
    }

    /**
     * Returns the focus distance from the content's left edge that the zoom pivots on. Zooming out
     * with the first item flush left pivots on 0. Zooming out with the last item ending inside the
     * content pivots on width. Zooming in with all data shown returns 0. Otherwise it returns the
     * focus minus paddingLeft, clamped at 0 and, when zooming in, at width.
     */
    protected float computeScrollDelta(float width, float offsetX, float scaleRatio) {
        float delta = offsetX - paddingLeft;
        float begin = startBar.offset * scaleRatio - barWidth;
        float max = delta;
        // Head means item 0 starts the row with its scaled left edge on contentLeft, within
        // MIN_OFFSET.
        boolean isHead = startBar.index == 0 && Math.abs(begin) < MIN_OFFSET;
        if (scaleRatio < 1f && isHead) {
            return 0;
        }
        if (scaleRatio < 1f
                && endBar.index == dataCount - 1
                && endBar.position + contentLeft - contentRight <= 0 && !isHead) {
            return width;
        }
        if (scaleRatio > 1f && endBar.index == dataCount - 1 && isHead) {
            return 0;
        }
        if (scaleRatio > 1f && max > width) {
            return width;
        }
        return Math.max(max, 0);
    }

    /**
     * Returns a separate Bar, so the receiver can move it without changing this chart; position is
     * not copied.
     */
    public Bar copyStartBar() {
        Bar bar = new Bar();
        bar.index = startBar.index;
        bar.offset = startBar.offset;
        return bar;
    }

    public float getZoom() {
        return zoom;
    }

    /**
     * Returns the shared coordBuffer; x and y are not read here.
     */
    public float[] getCoordinates(int x, int y) {
        return coordBuffer;
    }

    @Override
    public void draw(Canvas canvas) {

    }

    public void setPadCount(int padCount) {
        this.padCount = padCount;
    }

    public boolean dispatchTouch(float xPos, float yPos) {
        if (drawListener != null) {
            return drawListener.onTouch(xPos, yPos);
        }
        return false;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    /**
     * Callbacks to an external drawer: onBarsLaidOut after each layout, onDrawBars after entities
     * are drawn, and onTouch through dispatchTouch.
     */
    public interface OnDrawListener {
        void onDrawBars(int left, int top, int width, int height, int startIndex,
                        int endIndex, Canvas c, Paint paint,
                        Rect textBounds, Path path, boolean isOverThreshold);

        void onBarsLaidOut(int startIndex, int drawnCount);

        boolean onTouch(float xPos, float yPos);
    }

    public void setOnDrawListener(OnDrawListener listener) {
        this.drawListener = listener;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    public void appendEntities(List entities) {
        if (entities == null) {
            return;
        }
        // The start index stays because items go to the end.
        this.entities.addAll(entities);
    }

    /**
     * Shifts the start index by the number of items added, so the same items stay in view. Before
     * the first draw, when there is no startBar, the call is ignored.
     */
    public void prependEntities(List entities) {
        if (entities == null || startBar == null) {
            return;
        }
        startBar.index += entities.size();
        this.entities.addAll(0, entities);
    }


    /**
     * Mutable slot record: index into entities (negative for pad slots), offset of the start bar's
     * right edge, and position of the end bar's right edge, both relative to contentLeft.
     */
    public static class Bar {
        public int index;
        public float offset;
        public float position;
    }
}
