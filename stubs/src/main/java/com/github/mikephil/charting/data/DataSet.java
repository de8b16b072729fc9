/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** A data set over a list of entries sorted by x, with their bounds. */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {

    public enum Rounding { UP, DOWN, CLOSEST }

    protected List<T> mEntries;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> entries, String label) {
        super(label);
        mEntries = entries != null ? entries : new ArrayList<>();
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (T e : mEntries) {
            calcMinMax(e);
        }
    }

    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        calcMinMaxY(e);
    }

    protected void calcMinMaxY(T e) {
        mYMin = Math.min(mYMin, e.getY());
        mYMax = Math.max(mYMax, e.getY());
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        for (T e : mEntries) {
            // Only entries whose x lies in the range count here. MPAndroidChart runs from the
            // entry found by rounding fromX down to the one found by rounding toX up, so it can
            // also count one entry just outside each end.
            if (e.getX() >= fromX && e.getX() <= toX) {
                calcMinMaxY(e);
            }
        }
    }

    @Override public int getEntryCount() { return mEntries.size(); }
    public List<T> getValues() { return mEntries; }
    public List<T> getEntries() { return mEntries; }

    public void setValues(List<T> values) {
        mEntries = values != null ? values : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setEntries(List<T> entries) {
        setValues(entries);
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    @Override public float getYMin() { return mYMin; }
    @Override public float getYMax() { return mYMax; }
    @Override public float getXMin() { return mXMin; }
    @Override public float getXMax() { return mXMax; }

    @Override
    public boolean addEntry(T e) {
        if (e == null) {
            return false;
        }
        mEntries.add(e);
        calcMinMax(e);
        return true;
    }

    /**
     * A null entry is not filtered out here: it is inserted if the list is empty, and otherwise
     * its getX call throws. MPAndroidChart returns without adding it.
     */
    public void addEntryOrdered(T e) {
        int i = 0;
        while (i < mEntries.size() && mEntries.get(i).getX() <= e.getX()) {
            i++;
        }
        mEntries.add(i, e);
        calcMinMax(e);
    }

    @Override
    public boolean removeEntry(T e) {
        boolean removed = mEntries.remove(e);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    @Override
    public void clear() {
        mEntries.clear();
        notifyDataSetChanged();
    }

    @Override
    public T getEntryForIndex(int index) {
        return index >= 0 && index < mEntries.size() ? mEntries.get(index) : null;
    }

    @Override
    public int getEntryIndex(T e) {
        return mEntries.indexOf(e);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int i = getEntryIndex(xValue, closestToY, rounding);
        return i >= 0 ? mEntries.get(i) : null;
    }

    @Override
    public int getEntryIndex(float xValue, float closestToY) {
        return getEntryIndex(xValue, closestToY, Rounding.CLOSEST);
    }

    /** Index of the entry nearest to x (by the rounding), among those the closest to y. */
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        int best = -1;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mEntries.size(); i++) {
            float x = mEntries.get(i).getX();
            // Entries on the wrong side of x are skipped, so with UP and every x below xValue the
            // result is -1. MPAndroidChart returns the nearest entry at that end instead.
            if (rounding == Rounding.UP && x < xValue || rounding == Rounding.DOWN && x > xValue) {
                continue;
            }
            float d = Math.abs(x - xValue);
            if (d < bestDist) {
                bestDist = d;
                best = i;
            }
        }
        if (best < 0 || Float.isNaN(closestToY)) {
            return best;
        }
        float bestX = mEntries.get(best).getX();
        float bestY = Float.MAX_VALUE;
        for (int i = 0; i < mEntries.size(); i++) {
            T e = mEntries.get(i);
            if (e.getX() == bestX && Math.abs(e.getY() - closestToY) < bestY) {
                bestY = Math.abs(e.getY() - closestToY);
                best = i;
            }
        }
        return best;
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> out = new ArrayList<>();
        for (T e : mEntries) {
            if (e.getX() == xValue) {
                out.add(e);
            }
        }
        return out;
    }

    // short names its callers use
    public void R1(List<T> values) { setValues(values); }
    public void n1() { notifyDataSetChanged(); }
}
