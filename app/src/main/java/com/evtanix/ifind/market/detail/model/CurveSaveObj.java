/*
 * Cache of trend-chart state: main technical type, a second technical type, period and zoom index,
 * where -1 means unset for each.
 */
package com.evtanix.ifind.market.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

/**
 *  走势图的缓存类
 */
public class CurveSaveObj {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int techType = -1;
    private int currentPeriod = -1;
    private int zoomIndex = -1;
    private int otherTechType = -1;

    /**
     * Clears zoom and both technical types but keeps currentPeriod, which only resetCurrentPeriod
     * or setCurrentPeriod changes; e.g. after setting period 3 and zoom 5, reset leaves period 3
     * and zoom -1.
     */
    public void reset() {
        zoomIndex = -1;
        techType = -1;
        otherTechType = -1;
    }

    public void resetCurrentPeriod() {
        currentPeriod = -1;
    }
    public void resetZoomIndex() {
        zoomIndex = -1;
    }
    public int getOtherTechType() {
        return otherTechType;
    }

    public int getCurrentPeriod() {
        return currentPeriod;
    }

    public int getTechType() {
        return techType;
    }

    public int getZoomIndex() {
        return zoomIndex;
    }

    public void setOtherTechType(int otherTechType) {
        this.otherTechType = otherTechType;
    }

    public void setCurrentPeriod(int currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setTechType(int techType) {
        this.techType = techType;
    }

    public void setZoomIndex(int zoomIndex) {
        this.zoomIndex = zoomIndex;
    }
}
