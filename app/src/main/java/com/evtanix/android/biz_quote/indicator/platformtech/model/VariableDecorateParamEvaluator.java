/*
 * Reads a decoration parameter from a named line series in the tech data, looked up anew by name
 * through getLineDataByName on every call. Single values, range extremes and the series length all
 * come from that array. Each method falls back to NaN, or to -1 for the length, when the data, the
 * series or the requested positions are missing.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.model;

import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/***
 * 可变值修饰参数计算器/配置器
 */
public class VariableDecorateParamEvaluator implements DecorateParamEvaluator{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is the name of the series to fetch. The evaluator holds no values itself, so its
     * results follow whatever data object is passed in.
     */
    private final String  paramName;

    public VariableDecorateParamEvaluator(String paramName) {
        this.paramName = paramName;
    }

    @Override
    public double getValueAt(int index, PlatFormTechData platFormTechData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index), platFormTechData}, this,
                changeQuickRedirect, false, 14812, new Class[]{int.class, PlatFormTechData.class}, double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if(null != platFormTechData){
            double[] values = platFormTechData.getLineDataByName(paramName);
            // A null series, or an index outside 0 to length-1, gives NaN rather than an array
            // index error.
            if (null != values && index >= 0 && index < values.length) {
                return values[index];
            }
        }
        return Double.NaN;
    }

    @Override
    public double getMinInRange(int beginIndex, int endIndex, PlatFormTechData platFormTechData) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(beginIndex), new Integer(endIndex), platFormTechData}, this,
                changeQuickRedirect, false, 14814, new Class[]{int.class, int.class, PlatFormTechData.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double startMin = Double.NaN;
        if(null != platFormTechData){
            double[] values = platFormTechData.getLineDataByName(paramName);
            if (null != values) {
                // The half-open range [beginIndex, endIndex) is clipped to the array, so a
                // negative begin or an end past the last element is tolerated. If begin is not
                // below end after clipping, the loop is skipped and NaN is returned. For example,
                // values [2, NaN, 1, 4] with range (-3, 3) scan indexes 0 to 2, skip the NaN and
                // give a minimum of 1.
                int start = Math.max(0, beginIndex);
                int end = Math.min(endIndex, values.length);
                for (int i = start; i < end; i++) {
                    double date = values[i];
                    if (!Double.isNaN(date) && (Double.isNaN(startMin) || date < startMin)) {
                        startMin = date;
                    }
                }
            }
        }
        return startMin;
    }

    @Override
    public double getMaxInRange(int beginIndex, int endIndex, PlatFormTechData platFormTechData) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{new Integer(beginIndex), new Integer(endIndex), platFormTechData}, this,
                changeQuickRedirect, false, 14813, new Class[]{int.class, int.class, PlatFormTechData.class},
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        double startMax = Double.NaN;
        if(null != platFormTechData){
            double[] values = platFormTechData.getLineDataByName(paramName);
            if (null != values) {
                // This uses the same clipping as the minimum. For the values above, the maximum
                // over (-3, 3) is 2, and a range holding only NaN entries stays NaN.
                int start = Math.max(0, beginIndex);
                int end = Math.min(endIndex, values.length);
                for (int i = start; i < end; i++) {
                    double date = values[i];
                    if (!Double.isNaN(date) && (Double.isNaN(startMax) || date > startMax)) {
                        startMax = date;
                    }
                }
            }
        }
        return startMax;
    }

    /**
     * 获取参数序列长度，无数据时返回 -1
     */
    public int getLength(PlatFormTechData platFormTechData) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{platFormTechData}, this, changeQuickRedirect, false,
                14815, new Class[]{PlatFormTechData.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if(null != platFormTechData){
            double[] values = platFormTechData.getLineDataByName(paramName);
            // An empty series returns 0 here, which the consistency checks reject just like -1.
            if (null != values) {
                return values.length;
            }
        }
        return -1;
    }
}
