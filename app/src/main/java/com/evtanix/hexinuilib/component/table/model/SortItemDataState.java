/*
 * Stores one sort selection: order, sort id, display name, request info string, market and an
 * index. Static helpers turn an order number into the strings that ASC, DESC and DEFAULT hold.
 * Constructors and update methods overwrite several fields in one call. update leaves market and
 * sortIndex as they were, while updateWithMarket also sets market.
 */
package com.evtanix.hexinuilib.component.table.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SortItemDataState {
    public static final String ASC = "asc";
    public static final String DEFAULT = "moren";
    public static final String DESC = "desc";
    public static ChangeQuickRedirect changeQuickRedirect;
    private String market;
    private String requestInfo;
    private int sortId;
    private int sortIndex;
    private String sortName;
    private int sortOrder;

    /**
     * Field defaults are assigned first and then overwritten, so sortIndex stays -1 and market
     * stays an empty string.
     */
    public SortItemDataState(int sortOrder, int sortId, String sortName, String requestInfo) {
        this.sortOrder = 0;
        this.sortId = -1;
        this.sortIndex = -1;
        this.market = "";
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.sortName = sortName;
        this.requestInfo = requestInfo;
    }

    /**
     * 0 maps to "desc", 1 to "asc", and any other value, for example -1 or 2, to "moren". These
     * literals equal DESC, ASC and DEFAULT.
     */
    public static String toSortOrderName(int order) {
        if (order == 0) {
            return "desc";
        }
        return order == 1 ? "asc" : "moren";
    }

    /**
     * Builds "id.order": buildSortKey(10, 0) gives "10.desc" and buildSortKey(10, 1) gives
     * "10.asc". Any other order gives "moren" with no id.
     */
    public static String buildSortKey(int sortId, int order) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(sortId), new Integer(order)}, null, changeQuickRedirect, true, 56584, new Class[]{Integer.TYPE, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (order == 0) {
            return sortId + ".desc";
        }
        if (order == 1) {
            return sortId + ".asc";
        }
        return "moren";
    }

    public String getMarket() {
        return this.market;
    }

    public String getRequestInfo() {
        return this.requestInfo;
    }

    public int getSortId() {
        return this.sortId;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public String getSortName() {
        return this.sortName;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * setSortId and setSortIdValue write the same field.
     */
    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public void update(int sortOrder, int sortId, String sortName, String requestInfo) {
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.sortName = sortName;
        this.requestInfo = requestInfo;
    }

    public void updateWithMarket(int sortOrder, int sortId, String sortName, String requestInfo, String market) {
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.sortName = sortName;
        this.requestInfo = requestInfo;
        this.market = market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setSortIdValue(int sortId) {
        this.sortId = sortId;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Works like the four-argument constructor but also sets market, which may be null here.
     */
    public SortItemDataState(int sortOrder, int sortId, String sortName, String requestInfo, String market) {
        this.sortOrder = 0;
        this.sortId = -1;
        this.sortIndex = -1;
        this.market = "";
        this.sortOrder = sortOrder;
        this.sortId = sortId;
        this.sortName = sortName;
        this.requestInfo = requestInfo;
        this.market = market;
    }
}
