/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws bubbles as circles whose area follows their size. */
public class BubbleChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected BubbleDataProvider mChart;

    public BubbleChartRenderer(BubbleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void initBuffers() {
    }

    private float radius(BubbleEntry e, IBubbleDataSet set) {
        float maxRadius = Math.min(mViewPortHandler.contentHeight(), mViewPortHandler.contentWidth()) / 10f;
        float max = set.getMaxSize();
        float size = set.isNormalizeSizeEnabled() && max > 0 ? e.getSize() / max : e.getSize();
        return (float) Math.sqrt(Math.max(0f, size)) * maxRadius;
    }

    @Override
    public void drawData(Canvas c) {
        BubbleData data = mChart.getBubbleData();
        if (data == null) {
            return;
        }
        for (IBubbleDataSet set : data.getDataSets()) {
            if (!set.isVisible()) {
                continue;
            }
            Transformer trans = mChart.getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount() * mAnimator.getPhaseX(); i++) {
                BubbleEntry e = set.getEntryForIndex(i);
                MPPointD p = trans.getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
                mRenderPaint.setColor(set.getColor(i));
                c.drawCircle((float) p.x, (float) p.y, radius(e, set), mRenderPaint);
            }
        }
    }

    /**
     * Draws nothing in this stub, unlike MPAndroidChart, whose bubble renderer writes a value
     * label at each visible bubble when value drawing is enabled.
     */
    @Override
    public void drawValues(Canvas c) {
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BubbleData data = mChart.getBubbleData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight high : indices) {
            IBubbleDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BubbleEntry e = set.getEntryForXValue(high.getX(), high.getY());
            if (e == null) {
                continue;
            }
            MPPointD p = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) p.x, (float) p.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            c.drawCircle((float) p.x, (float) p.y, radius(e, set), mHighlightPaint);
        }
    }
}
