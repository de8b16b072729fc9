/*
 * Holds the shared state for a chart drawn into a rectangle set by setBounds: an owned list of
 * entities, a value range, a paint and a callback. Subclasses fill the parallel positions and
 * indices lists while drawing. snapToPosition and findIndexAt map a touch x back to a stored
 * position or entity index by searching within half a spacing of each stored position. Vertical
 * values map to pixels through scaleRatio, which subclasses set, and formatValueAt inverts that
 * mapping.
 */
package com.zenvivo.android.b2c.libandroid.chart.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.zenvivo.android.b2c.libandroid.api.ChartCallBack;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChart<T extends BaseChartEntity> {
    protected static final float EPSILON = 1e-5f;
    protected final static int DEFAULT_ALPHA = 220;
    protected int width;
    protected int height;
    protected float scaleRatio;
    protected Paint paint;
    private String title;
    protected Context context;
    protected float minValue;
    protected float maxValue;
    protected int left;
    protected int top;
    protected int paddingLeft;
    protected int paddingRight;
    protected long animationDuration;
    protected ChartCallBack callBack;
    /**
     * Distance between neighbouring positions. It stays -1 until a subclass computes it, and at -1
     * the half-spacing window is negative, so no position matches.
     */
    protected float spacing = -1;
    protected float zoomRatio;
    protected float zoomStep;
    /**
     * Parallel with indices: entry i is the x of a drawn item, and indices entry i is that item's
     * entity index.
     */
    protected List<Float> positions = new ArrayList<>();
    protected List<Integer> indices = new ArrayList<>();
    protected List<T> entities = new ArrayList<>();

    public BaseChart() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public abstract void draw(Canvas canvas);

    public String getTitle() {
        return title;
    }

    /**
     * Returns the first stored position within half a spacing of position, or -1. Example: spacing
     * 98 and positions [20, 118]; position 60 lies within 49 of 20, so 20 is returned.
     */
    public float snapToPosition(float position) {
        if (positions == null || positions.isEmpty() || (position < 0)) {
            return -1;
        }
        int size = positions.size();
        float offset = spacing / 2;
        for (int i = 0; i < size; i++) {
            float pos = positions.get(i);
            if ((position <= pos + offset) && (position >= pos - offset)) {
                return positions.get(i);
            }
        }
        return -1;
    }

    public int findIndexAt(float position) {
        if (positions == null || positions.isEmpty() || (position < 0)) {
            return -1;
        }
        // Unlike snapToPosition, touches outside the horizontal bounds are rejected before the
        // search.
        if (position < left || position > left + width) {
            return -1;
        }
        int size = positions.size();
        float offset = spacing / 2;
        for (int i = 0; i < size; i++) {
            float pos = positions.get(i);
            if ((position <= pos + offset) && (position >= pos - offset)) {
                return indices.get(i);
            }
        }
        return -1;
    }

    public float getItemOffset(int index) {
        return -1;
    }

    public List<? extends BaseChartEntity> getEntries() {
        return entities;
    }

    protected int getCount() {
        return entities == null ? 0 : entities.size();
    }

    /**
     * Out-of-range indices return null rather than throwing.
     */
    public T getEntity(int index) {
        return index < 0 || index >= entities.size() ? null : entities.get(index);
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public String formatValueAt(float offset) {
        // Inverts the value-to-pixel mapping. With minValue 100 and scaleRatio 2, offset 50 gives
        // 100 - 25 = 75; a non-positive ratio yields null.
        return scaleRatio <= 0 ? null : String.valueOf((minValue - offset / scaleRatio));
    }

    protected boolean isEmpty() {
        return entities == null || entities.isEmpty();
    }

    public boolean onTouchEvent(MotionEvent event, int result) {
        return false;
    }

    public void setCallBack(ChartCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the owned list, so later changes to the argument are not seen.
     * Null or empty input leaves the chart empty.
     */
    public void setEntities(List entities) {
        this.entities.clear();
        if (entities == null || entities.isEmpty()) {
            return;
        }
        this.entities.addAll(entities);
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    /**
     * Takes effect only when minValue is at least maxValue; a call with maxValue above minValue
     * leaves the stored range unchanged.
     */
    public void setRange(float minValue, float maxValue) {
        if (maxValue > minValue) {
            return;
        }
        // Example: min and max both 10 with a stored maxValue of 4 give maxValue min(2, 10) = 2.
        if (minValue == maxValue) {
            // Equal bounds give no height, so the maximum is replaced by half the current stored
            // maximum, never above the minimum.
            maxValue = Math.min(this.maxValue / 2, minValue);
        }
        // Values within EPSILON of zero are stored as exactly 0.
        if (Math.abs(minValue) < EPSILON) {
            this.minValue = 0f;
        } else {
            this.minValue = minValue;
        }
        if (Math.abs(maxValue) < EPSILON) {
            this.maxValue = 0f;
        } else {
            this.maxValue = maxValue;
        }
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setBounds(int height, int width, int left, int top) {
        this.height = height;
        this.width = width;
        this.left = left;
        this.top = top;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

}
