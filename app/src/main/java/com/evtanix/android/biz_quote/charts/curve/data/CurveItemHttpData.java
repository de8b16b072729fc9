/*
 * Holds one chart curve's label and its value series keyed by integer id, and offers two ways to
 * copy it plus a merge of newly received values into the tail of a stored series. Every method
 * first calls PatchProxy.proxy from the Robust library with its own method number; when a patch
 * reports isSupported, the patched result is returned and the body is skipped.
 */
package com.evtanix.android.biz_quote.charts.curve.data;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashMap;

public class CurveItemHttpData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    /**
     * Maps a data id to its value array. It may be null, in which case appendKlineDataInTail
     * returns false.
     */
    public HashMap<Integer, double[]> curveData;

    public CurveItemHttpData copy() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7085, new Class[0], CurveItemHttpData.class);
        if (proxy.isSupported) {
            return (CurveItemHttpData) proxy.result;
        }
        CurveItemHttpData curveItemHttpData = new CurveItemHttpData();
        curveItemHttpData.label = this.label;
        // the curve data is not carried over to the copy
        if (this.curveData != null) {
            new HashMap().putAll(this.curveData);
        }
        return curveItemHttpData;
    }

    /**
     * HashMap.clone is shallow: put or remove on the new map leaves this object's map alone, but
     * the double[] values are the same array objects, so writing into one shows in both.
     */
    public CurveItemHttpData copyWithCurveData() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7087, new Class[0], CurveItemHttpData.class);
        if (proxy.isSupported) {
            return (CurveItemHttpData) proxy.result;
        }
        CurveItemHttpData curveItemHttpData = new CurveItemHttpData();
        curveItemHttpData.label = this.label;
        HashMap<Integer, double[]> dataMap = this.curveData;
        curveItemHttpData.curveData = dataMap != null ? (HashMap) dataMap.clone() : null;
        return curveItemHttpData;
    }

    /**
     * Writes receivedData into the dataId series from firstMatchIndexInOld on, keeping the old
     * values before that index and growing the array when the new values run past its end.
     * Example: old length 5, index 3 and 4 received values give end 7 and newSize 7, so old
     * indices 3 and 4 are overwritten and 5 and 6 are appended. With index 1 and 2 values, end is
     * 3, the size stays 5 and only indices 1 and 2 change. A negative index, null data, no stored
     * array or an index past the old length gives false.
     */
    public boolean appendKlineDataInTail(int dataId, double[] receivedData, int firstMatchIndexInOld) {
        Object[] args = {new Integer(dataId), receivedData, new Integer(firstMatchIndexInOld)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class intType = Integer.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(args, this, redirect, false, 7086, new Class[]{intType, double[].class, intType}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Object obj = null;
        if (firstMatchIndexInOld >= 0 && receivedData != null) {
            HashMap<Integer, double[]> dataMap = this.curveData;
            if (dataMap != null) {
                obj = dataMap.get(Integer.valueOf(dataId));
            }
            if (obj instanceof double[]) {
                double[] oldData = (double[]) obj;
                int length = oldData.length;
                int receivedLength = receivedData.length;
                if (firstMatchIndexInOld > length) {
                    return false;
                }
                int end = firstMatchIndexInOld + receivedLength;
                int newSize = length;
                if (end >= length) {
                    newSize += end - length;
                }
                if (newSize < length) {
                    return false;
                }
                double[] newData = new double[newSize];
                System.arraycopy(oldData, 0, newData, 0, length);
                System.arraycopy(receivedData, 0, newData, firstMatchIndexInOld, receivedLength);
                // The map gets a new array, so anyone still holding the old array keeps its
                // unchanged values.
                this.curveData.put(Integer.valueOf(dataId), newData);
                Log.verbose("Curve_Data", "Curve_DataCurveItemHttpData _appendKlineDataInTail:key=" + dataId + ",newSize=" + newSize + ",sobj=" + Arrays.toString(newData));
                return true;
            }
        }
        return false;
    }

    public String getLabel() {
        return this.label;
    }

    public HashMap<Integer, double[]> getCurveData() {
        return this.curveData;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCurveData(HashMap<Integer, double[]> curveData) {
        this.curveData = curveData;
    }
}
