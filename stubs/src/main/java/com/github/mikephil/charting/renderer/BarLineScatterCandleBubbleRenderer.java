/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.renderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Renders charts with axes; knows which entries are in the visible x range. */
public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {

    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected boolean shouldDrawValues(IDataSet<?> set) {
        // Sets that draw only icons are skipped here, unlike MPAndroidChart, which also passes a
        // visible set whose icons are enabled.
        return set.isVisible() && (set.isDrawValuesEnabled());
    }

    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet<?> set) {
        if (e == null) {
            return false;
        }
        float entryIndex = ((IDataSet) set).getEntryIndex(e);
        return entryIndex < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** The first and last index of the entries in the visible x range. */
    protected class XBounds {
        public int min;
        public int max;
        public int range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet<?> dataSet) {
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
            int count = dataSet.getEntryCount();
            min = 0;
            max = 0;
            if (count == 0) {
                // An empty set gives a range of -1 here, whereas MPAndroidChart leaves min, max
                // and range at zero in that case.
                range = -1;
                return;
            }
            int first = 0;
            int last = count - 1;
            float low = chart.getLowestVisibleX();
            float high = chart.getHighestVisibleX();
            while (first < count - 1 && dataSet.getEntryForIndex(first + 1).getX() <= low) {
                first++;
            }
            while (last > 0 && dataSet.getEntryForIndex(last - 1).getX() >= high) {
                last--;
            }
            min = first;
            max = Math.max(first, last);
            range = (int) ((max - min) * phaseX);
        }
    }
}
