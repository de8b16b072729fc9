/*
 * Carries one frame's zoom and scroll input for BaseScaleChart.drawChart: the scale, the focus x
 * used as the zoom pivot, and a scroll delta in pixels whose sign picks the direction.
 */
package com.zenvivo.android.b2c.libandroid.chart.base;

public class ScaleChartRenderParam {
    protected float scale = 1f;
    protected float offset;
    protected float scrollDelta = 0f;
    protected float baseScale = 1f;

    public float getScrollDelta() {
        return scrollDelta;
    }

    public float getOffset() {
        return offset;
    }

    public float getBaseScale() {
        return baseScale;
    }

    public float getScale() {
        return scale;
    }

    public void commitScale() {
        baseScale = scale;
    }

    public void setScrollDelta(float delta) {
        this.scrollDelta = delta;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Factors are relative to the committed base: with base 2, setScale(1.5) stores 3, and
     * commitScale then makes 3 the new base.
     */
    public void setScale(float scale) {
        this.scale = baseScale * scale;
    }

}
