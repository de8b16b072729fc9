/*
 * Holds history query parameters: frame id and time type are fixed at construction, the navigation
 * id stays -1 unless the three-argument constructor sets it, and the start and end strings stay
 * empty until setTimeRange.
 */
package com.evtanix.ifind.weituo.rzrq;

import com.meituan.robust.ChangeQuickRedirect;

public class HistoryQueryParamModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String endTime = "";
    private String startTime = "";
    private int naviId = -1;
    private int timeType;
    private int frameId;

    public int getFrameId() {
        return this.frameId;
    }

    public int getNaviId() {
        return this.naviId;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public int getTimeType() {
        return this.timeType;
    }

    public HistoryQueryParamModel(int frameId, int timeType) {
        this.frameId = frameId;
        this.timeType = timeType;
    }

    public HistoryQueryParamModel(int frameId, int timeType, int naviId) {
        this.frameId = frameId;
        this.timeType = timeType;
        this.naviId = naviId;
    }

    /**
     * Both bounds are stored as given, with no check of format or order.
     */
    public void setTimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
