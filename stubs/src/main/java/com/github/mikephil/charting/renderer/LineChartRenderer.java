/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws lines (straight, stepped or curved), their filled area, circles at the points (in f,
 * called from drawExtras), values and highlight lines.
 */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected Path linePath(ILineDataSet set, Transformer trans) {
        mXBounds.set(mChart, set);
        Path path = new Path();
        float phaseY = mAnimator.getPhaseY();
        Entry prev = null;
        for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float y = e.getY() * phaseY;
            if (prev == null) {
                path.moveTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.STEPPED) {
                path.lineTo(x, prev.getY() * phaseY);
                path.lineTo(x, y);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER || set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                // CUBIC_BEZIER here keeps both control points level with their end points, spaced
                // by twice the cubic intensity times the gap; MPAndroidChart instead slopes them
                // toward the neighbouring entries, so its curves differ.
                float dx = (x - prev.getX()) * (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER ? 0.5f : set.getCubicIntensity() * 2f);
                path.cubicTo(prev.getX() + dx, prev.getY() * phaseY, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
            prev = e;
        }
        return path;
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        Transformer trans = mChart.getTransformer(set.getAxisDependency());
        Path valuePath = linePath(set, trans);
        if (set.isDrawFilledEnabled() && mXBounds.range >= 0) {
            float fillY = set.getFillFormatter() != null
                    ? set.getFillFormatter().getFillLinePosition(set, mChart)
                    : Math.max(Math.min(0f, mChart.getYChartMax()), mChart.getYChartMin());
            Path fill = new Path(valuePath);
            Entry first = set.getEntryForIndex(mXBounds.min);
            Entry last = set.getEntryForIndex(Math.min(mXBounds.min + mXBounds.range, set.getEntryCount() - 1));
            fill.lineTo(last.getX(), fillY);
            fill.lineTo(first.getX(), fillY);
            fill.close();
            trans.pathValueToPixel(fill);
            drawFilledPath(c, fill, set.getFillDrawable(), set.getFillColor(), set.getFillAlpha());
        }
        trans.pathValueToPixel(valuePath);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        mRenderPaint.setPathEffect(set.getDashPathEffect());
        // The whole line takes the set's first colour in this stub; MPAndroidChart gives each
        // segment its own colour when the set has more than one.
        mRenderPaint.setColor(set.getColor());
        c.drawPath(valuePath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable, int fillColor, int fillAlpha) {
        int save = c.save();
        c.clipPath(filledPath);
        if (drawable != null) {
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
        } else {
            c.drawColor((fillAlpha << 24) | (fillColor & 0xffffff));
        }
        c.restoreToCount(save);
    }

    @Override
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        // Values still draw here when the entry count equals the visible maximum times the x
        // scale; MPAndroidChart needs the count strictly below that product.
        if (lineData == null || lineData.getEntryCount() > mChart.getMaxVisibleCount() * mViewPortHandler.getScaleX()) {
            return;
        }
        for (int d = 0; d < lineData.getDataSetCount(); d++) {
            ILineDataSet set = lineData.getDataSetByIndex(d);
            if (!shouldDrawValues(set) || set.getEntryCount() < 1) {
                continue;
            }
            mValuePaint.setTextSize(set.getValueTextSize());
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBounds((float) p.x, (float) p.y)) {
                    continue;
                }
                // The lift above the point is always 1.75 circle radii in this stub;
                // MPAndroidChart truncates it to whole pixels and halves it when the set draws no
                // circles.
                drawValue(c, set.getValueFormatter(), e.getY(), e, d, (float) p.x, (float) p.y - set.getCircleRadius() * 1.75f, set.getValueTextColor(i));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        f(c);
    }

    /** Draws the circles at the points of the sets that want them. */
    public void f(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) {
            return;
        }
        for (ILineDataSet set : lineData.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            mXBounds.set(mChart, set);
            float radius = set.getCircleRadius();
            float holeRadius = set.getCircleHoleRadius();
            for (int i = mXBounds.min; i <= mXBounds.min + mXBounds.range && i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBounds((float) p.x, (float) p.y)) {
                    continue;
                }
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle((float) p.x, (float) p.y, radius, mRenderPaint);
                if (set.isDrawCircleHoleEnabled() && holeRadius < radius) {
                    mCirclePaintInner.setColor(set.getCircleHoleColor());
                    c.drawCircle((float) p.x, (float) p.y, holeRadius, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) {
            return;
        }
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) {
                continue;
            }
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }
}
