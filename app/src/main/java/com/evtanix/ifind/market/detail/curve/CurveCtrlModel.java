/*
 * Holds the control state for one curve request: the raw curve type decoded into mode flags and a
 * default zoom level, plus curve data, an extra stock curve and pre-tech settings supplied by
 * callers. setCurveType is the only method that derives state; every other member stores or
 * returns a field as given.
 */
package com.evtanix.ifind.market.detail.curve;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CurveCtrlModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int curveType; // 曲线类型

    private StuffCurveStruct exStockCurve;

    private int preTechType; // 前置技术类型

    private StuffCurveStruct curveData; // 曲线数据

    private int zoomIndex;

    /**
     * setCurveType sets defaultMode, minuteFlag and allPeriod to true and reassigns indexMode;
     * preTech and cacheData come only from their setters.
     */
    private boolean preTech, indexMode, minuteFlag, allPeriod, defaultMode, cacheData;

    public boolean isCacheData() {
        return cacheData;
    }

    public void setCacheData(boolean cacheData) {
        this.cacheData = cacheData;
    }

    public boolean isPreTech() {
        return preTech;
    }

    public int getCurveType() {
        return curveType;
    }

    public StuffCurveStruct getExStockCurve() {
        return exStockCurve;
    }

    public int getPreTechType() {
        return preTechType;
    }

    public StuffCurveStruct getCurveData() {
        return curveData;
    }

    public int getZoomIndex() {
        return zoomIndex;
    }

    public void setCurveType(int curveType) {
        // Only the bits in 0x0F00 are kept and stored. For example, 0x0312 becomes 0x0300, which
        // is 768 and gives day zoom, default mode and index mode on. 0x0402 becomes 1024, which
        // gives zoom 0, the minute flag and index mode on. A masked value not listed below still
        // becomes curveType, but the zoom and flags stay unchanged.
        int curType = this.curveType = curveType & 0x0F00;
        // 根据请求类型来修改类标记
        switch (curType) {
            case 256:
            case 768:
                zoomIndex = CurveObj.CURVE_ZOOM_DAY;
                defaultMode = true;
                indexMode = curType == 768;
                break;

        // 分时
            case 512:
            case 1024:
                zoomIndex = 0;
                minuteFlag = true;
                indexMode = curType == 1024;
                break;

        // 历史分时
            case 1280:
                zoomIndex = 0;
                allPeriod = true;
                indexMode = false;
                break;
        }
    }

    public boolean isIndexMode() {
        return indexMode;
    }

    public boolean isMinuteFlag() {
        return minuteFlag;
    }

    public boolean isAllPeriod() {
        return allPeriod;
    }

    public boolean isDefaultMode() {
        return defaultMode;
    }

    public void setCurveData(StuffCurveStruct curveData) {
        Class[] clazzArr = { StuffCurveStruct.class };
        if (PatchProxy.proxy(new Object[] { curveData }, this, changeQuickRedirect, false, 72203, clazzArr,
                void.class).isSupported) {
            return;
        }
        this.curveData = curveData;
    }

    public void setPreTech(boolean doPreTech) {
        this.preTech = doPreTech;
    }

    public void setExStockCurve(StuffCurveStruct exStockFile) {
        this.exStockCurve = exStockFile;
    }

    public void setPreTechType(int preTechType) {
        this.preTechType = preTechType;
    }

    public void setZoomIndex(int zoomIndex) {
        this.zoomIndex = zoomIndex;
    }

}
