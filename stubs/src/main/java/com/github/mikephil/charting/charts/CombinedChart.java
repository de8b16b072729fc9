/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.BubbleDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnDrawBorderListener;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;
import com.github.mikephil.charting.renderer.DataRenderer;

/** Bars, lines and bubbles in one chart, drawn in the draw order. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider, BarDataProvider, BubbleDataProvider {

    public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

    private boolean mDrawValueAboveBar = true;
    protected boolean mHighlightFullBarEnabled;
    private boolean mDrawBarShadow;
    protected DrawOrder[] mDrawOrder;
    private OnDrawBorderListener mDrawBorderListener;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        if (mRenderer instanceof CombinedChartRenderer) {
            ((CombinedChartRenderer) mRenderer).createRenderers();
            applyBorderListener();
            mRenderer.initBuffers();
        }
    }

    private void applyBorderListener() {
        if (mRenderer instanceof CombinedChartRenderer) {
            for (DataRenderer r : ((CombinedChartRenderer) mRenderer).getSubRenderers()) {
                if (r instanceof BarChartRenderer) {
                    ((BarChartRenderer) r).setOnDrawBorderListener(mDrawBorderListener);
                }
            }
        }
    }

    /** Which bars get a border (asked per bar when drawing). */
    public void setOnDrawBorderListener(OnDrawBorderListener listener) {
        mDrawBorderListener = listener;
        applyBorderListener();
    }

    // This stub picks the highlight whose x pixel is closest to the touch across the combined data
    // objects, and never reads mHighlightFullBarEnabled; the library's CombinedChart asks its
    // highlighter and, when full-bar highlighting is on, widens the result to the whole bar.
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        Highlight best = null;
        float bestDist = Float.MAX_VALUE;
        java.util.List<BarLineScatterCandleBubbleData> all = mData.getAllData();
        for (int i = 0; i < all.size(); i++) {
            Highlight h = closestHighlight(all.get(i), i, x, y);
            if (h != null && Math.abs(h.getXPx() - x) < bestDist) {
                bestDist = Math.abs(h.getXPx() - x);
                best = h;
            }
        }
        return best;
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        super.highlightValue(high, callListener);
    }

    @Override
    public LineData getLineData() { return mData == null ? null : mData.getLineData(); }
    @Override
    public BarData getBarData() { return mData == null ? null : mData.getBarData(); }
    @Override
    public BubbleData getBubbleData() { return mData == null ? null : mData.getBubbleData(); }
    @Override public CombinedData getData() { return mData; }
    @Override public boolean isDrawBarShadowEnabled() { return mDrawBarShadow; }
    @Override public boolean isDrawValueAboveBarEnabled() { return mDrawValueAboveBar; }
    public void setDrawValueAboveBar(boolean enabled) { mDrawValueAboveBar = enabled; }
    public void setDrawBarShadow(boolean enabled) { mDrawBarShadow = enabled; }
    public void setHighlightFullBarEnabled(boolean enabled) { mHighlightFullBarEnabled = enabled; }
    @Override public boolean isHighlightFullBarEnabled() { return mHighlightFullBarEnabled; }
    public DrawOrder[] getDrawOrder() { return mDrawOrder; }

    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }
}
