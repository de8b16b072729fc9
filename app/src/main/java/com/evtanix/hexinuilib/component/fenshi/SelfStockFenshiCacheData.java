/*
 * Caches one stock's intraday curve in data units, where x is a point index and y is price minus
 * basePrice. Callers fill xValues and yValues, set pointCount and basePrice, then call buildCurve
 * once to turn the lists into curvePath. After that, appendRealData extends the same path with
 * live ticks and keeps lastX, lastY, nextIndex and the value range current for the preview's
 * scaling. buildCurve never touches maxValue or minValue, so they cover the initial points only if
 * they were set beforehand.
 */
package com.evtanix.hexinuilib.component.fenshi;

import android.graphics.Path;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SelfStockFenshiCacheData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EQBasicStockInfo stockInfo;
    /**
     * Number of x slots on the chart; ticks at or past it are ignored. The -1 default makes
     * isCurveEmpty report true.
     */
    public int pointCount = -1;
    /**
     * One past lastX once a curve exists; -1 until buildCurve runs.
     */
    public int nextIndex = -1;
    public int lastX = 0;
    public float lastY = 0.0f;
    public float maxValue = 0.0f;
    public float minValue = 0.0f;
    public double basePrice = 0.0d;
    public Path curvePath;
    public List<Integer> xValues = new ArrayList<>();
    public List<Float> yValues = new ArrayList<>();

    /**
     * Appends ticks in order and needs a non-empty curvePath, so buildCurve must have run first. A
     * tick at lastX moves the last point, a later tick draws a segment to it, and an earlier tick
     * is skipped.
     */
    public void appendRealData(SelfStockFenshiRealData selfStockFenshiRealData) {
        int index = 0;
        if (PatchProxy.proxy(new Object[]{selfStockFenshiRealData}, this, changeQuickRedirect, false, 53918, new Class[]{SelfStockFenshiRealData.class}, Void.TYPE).isSupported) {
            return;
        }
        Path path = this.curvePath;
        if (path == null || path.isEmpty()) {
            return;
        }
        while (index < selfStockFenshiRealData.getPriceCount()) {
            int time = selfStockFenshiRealData.times.get(index).intValue();
            // Ticks with time below lastX match neither branch below, so out-of-order ticks are
            // dropped.
            if (time < this.pointCount) {
                Double price = selfStockFenshiRealData.prices.get(index);
                int currentX = this.lastX;
                if (time == currentX) {
                    // same point in time: replace the last point
                    if (!price.isNaN()) {
                        float value = (float) (price.doubleValue() - this.basePrice);
                        this.lastY = value;
                        float max = this.maxValue;
                        if (value > max) {
                            this.maxValue = value;
                        } else {
                            float min = this.minValue;
                            if (value < min) {
                                this.minValue = value;
                            }
                        }
                        // setLastPoint replaces the final vertex instead of adding one, so
                        // repeated ticks for one slot keep a single point.
                        this.curvePath.setLastPoint(this.lastX, value);
                    }
                } else if (time > currentX) {
                    // nextIndex advances even when the price is NaN, because a segment is still
                    // drawn to this x.
                    this.lastX = time;
                    this.nextIndex = time + 1;
                    if (!price.isNaN()) {
                        float newValue = (float) (price.doubleValue() - this.basePrice);
                        this.lastY = newValue;
                        float max = this.maxValue;
                        if (newValue > max) {
                            this.maxValue = newValue;
                        } else {
                            float min = this.minValue;
                            if (newValue < min) {
                                this.minValue = newValue;
                            }
                        }
                    }
                    // With a NaN price lastY keeps its old value, so the segment is flat. For
                    // example, with lastX 5 and lastY 0.3, a NaN tick at time 7 draws to (7, 0.3)
                    // and sets nextIndex to 8.
                    this.curvePath.lineTo(this.lastX, this.lastY);
                }
            }
            index++;
        }
    }

    /**
     * Builds the path from the first min(yValues.size(), pointCount) pairs and then releases both
     * lists, so it can run only once per instance. xValues must hold at least as many entries as
     * are used.
     */
    public void buildCurve() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.curvePath = new Path();
        int min = Math.min(this.yValues.size(), this.pointCount);
        for (int index = 0; index < min; index++) {
            if (index == 0) {
                this.curvePath.moveTo(this.xValues.get(index).intValue(), this.yValues.get(index).floatValue());
            } else {
                this.curvePath.lineTo(this.xValues.get(index).intValue(), this.yValues.get(index).floatValue());
            }
        }
        // If no pair is used (empty yValues or pointCount <= 0), min - 1 is -1 and get throws.
        this.lastX = this.xValues.get(min - 1).intValue();
        this.lastY = this.yValues.get(min - 1).floatValue();
        this.nextIndex = this.lastX + 1;
        this.xValues = null;
        this.yValues = null;
    }

    /**
     * Reports empty when pointCount or nextIndex is not positive, which includes the -1 defaults
     * before buildCurve, or when there is no path or the path is empty.
     */
    public boolean isCurveEmpty() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53917, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int count = this.pointCount;
        if (count <= 0 || this.nextIndex <= 0) {
            return true;
        }
        Path path = this.curvePath;
        return path == null || path.isEmpty();
    }
}
