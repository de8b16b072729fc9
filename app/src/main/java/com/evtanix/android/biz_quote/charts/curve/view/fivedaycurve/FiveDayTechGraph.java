/*
 * Maps touches on the five-day indicator graph to data indices with the same steps as
 * FiveDayFenshiGraph. It cuts the x fraction to thousandths, scales it by the point count, removes
 * the empty leading days and clamps the result to the parent unit's axis array. Unlike
 * FiveDayFenshiGraph, it takes the per-day count from getPointsPerUnit rather than
 * getPointsPerDay, both in getDataIndex and in getAxisPosCount.
 */
package com.evtanix.android.biz_quote.charts.curve.view.fivedaycurve;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.TechGraph;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 五日分时技术图，与 FiveDayFenshiGraph 保持 X 轴一致。
 */
public class FiveDayTechGraph extends TechGraph {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TECH_TAG = "FiveDayTechGraph";

    /**
     * FenshiFiveDayPage builds it in TechCursor mode with 2 grid rows and 5 columns.
     */
    public FiveDayTechGraph(CurveCursor.Mode mode, int gridRowCount, int gridColCount) {
        super(mode, gridRowCount, gridColCount);
    }

    /**
     * 按 X 坐标计算数据下标，并按有数据的天数做偏移，与 FiveDayFenshiGraph 一致。
     */
    @Override
    public int getDataIndex(float currentX, int left, int width, int dataCount) {
        PatchProxyResult proxy = PatchProxy.proxy(
                new Object[]{Float.valueOf(currentX), Integer.valueOf(left), Integer.valueOf(width),
                        Integer.valueOf(dataCount)}, this, changeQuickRedirect, false, 9641,
                new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE},
                Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (currentX < 0.0f || left < 0 || left > currentX || width <= 0 || dataCount <= 0) {
            // Returns -1 for an x left of the graph, an empty width or no points.
            return -1;
        }
        int index = ((int) ((((currentX - left) * 1000.0f) / width)) * dataCount) / 1000;
        CurveDataBase curveDataBase = getCurveObj();
        if (curveDataBase != null && curveDataBase.getBaseFile() != null) {
            int minutesPerDay = CurveUtilTool.getPointsPerUnit(curveDataBase.getBaseFile());
            int fDFifFnshiDays = curveDataBase.getBaseFile().getFDFenshiDays();
            int foo = minutesPerDay * fDFifFnshiDays;
            // With 240 per unit and 3 data days, index 700 drops by 480 to 220 and is kept within
            // 0 to 720.
            index -= (FiveDayParam.WINDOW_DAYS - fDFifFnshiDays) * minutesPerDay;
            if (index < 0) {
                index = 0;
            }
            if (index > foo) {
                index = foo;
            }
        }
        // 与当前图表 X 轴点数一致，避免越界
        if (getParentUnit() != null && getParentUnit().getAixsPosList() != null && getParentUnit().getAixsPosList().size() > 0) {
            // The array comes from this graph's own parent unit, so the clamp follows that unit's
            // axis list.
            int len = ((float[]) getParentUnit().getAixsPosList().get(0)).length;
            if (len > 0 && index >= len) {
                index = len - 1;
            }
        }
        return index;
    }

    @Override
    public int getAxisPosCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                9640, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Falls back to 1200 when no base file is loaded.
        int windowDataCount = FiveDayParam.getWindowDataCount();
        return getCurveObj() != null && getCurveObj().getBaseFile() != null
                ? CurveUtilTool.getPointsPerUnit(getCurveObj().getBaseFile()) * FiveDayParam.WINDOW_DAYS
                : windowDataCount;
    }
}
