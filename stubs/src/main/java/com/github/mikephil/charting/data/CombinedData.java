/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line, bar and bubble data drawn in one chart. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {

    private LineData mLineData;
    private BarData mBarData;
    private BubbleData mBubbleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) { mLineData = data; notifyDataChanged(); }
    public void setData(BarData data) { mBarData = data; notifyDataChanged(); }
    public void setData(BubbleData data) { mBubbleData = data; notifyDataChanged(); }
    public LineData getLineData() { return mLineData; }
    public BarData getBarData() { return mBarData; }
    public BubbleData getBubbleData() { return mBubbleData; }

    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = new ArrayList<>();
        if (mLineData != null) {
            all.add(mLineData);
        }
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mBubbleData != null) {
            all.add(mBubbleData);
        }
        return all;
    }

    public BarLineScatterCandleBubbleData getDataByIndex(int index) {
        List<BarLineScatterCandleBubbleData> all = getAllData();
        // An index outside the list gives null in this stub. MPAndroidChart's getDataByIndex reads
        // the list directly, so a negative index such as a highlight's unset data index throws
        // there instead of falling back to the flat lookup.
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    /** The entry of a highlight, looked up in the data it belongs to (its data index). */
    @Override
    public Entry getEntryForHighlight(com.github.mikephil.charting.highlight.Highlight h) {
        if (h.getDataIndex() < 0) {
            return super.getEntryForHighlight(h);
        }
        BarLineScatterCandleBubbleData data = getDataByIndex(h.getDataIndex());
        return data == null ? null : data.getEntryForHighlight(h);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) {
            mLineData.notifyDataChanged();
        }
        if (mBarData != null) {
            mBarData.notifyDataChanged();
        }
        if (mBubbleData != null) {
            mBubbleData.notifyDataChanged();
        }
        calcMinMax();
    }

    @Override
    protected void calcMinMax() {
        if (mDataSets == null) {
            return;
        }
        mDataSets.clear();
        for (BarLineScatterCandleBubbleData data : getAllData()) {
            mDataSets.addAll(data.getDataSets());
        }
        super.calcMinMax();
    }
}
