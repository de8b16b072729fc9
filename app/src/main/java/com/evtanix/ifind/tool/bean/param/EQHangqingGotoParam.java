/*
 * A goto parameter that also carries a group id, a market id string, a sort id and a sort type. It
 * adds no logic: each setter stores its value and each getter returns it.
 */
package com.evtanix.ifind.tool.bean.param;

import com.meituan.robust.ChangeQuickRedirect;

public class EQHangqingGotoParam extends EQGotoParam {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int groupId;
    private String marketId;
    private int sortId;
    private int sortType;

    /**
     * Only valueType and value go to the parent, so the four extra fields stay at 0 or null until
     * their setters run.
     */
    public EQHangqingGotoParam(int valueType, Object value) {
        super(valueType, value);
    }

    public int getGroupId() {
        return this.groupId;
    }

    public String getMarketId() {
        return this.marketId;
    }

    public int getSortId() {
        return this.sortId;
    }

    public int getSortType() {
        return this.sortType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }
}
