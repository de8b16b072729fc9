/*
 * Mutable holder tying a page node and a frame id to the stock it shows, plus a page type flag; no
 * method checks any of the values.
 */
package com.evtanix.ifind;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.node.EQPageNode;
import com.meituan.robust.ChangeQuickRedirect;

public class PageDisplayCBASBean {

    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_SPECIAL = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    private EQPageNode pageNode;
    private int frameId;
    /**
     * Defaults to TYPE_NORMAL, so the three-argument constructor always yields a normal page.
     */
    private int pageType = TYPE_NORMAL;
    private EQBasicStockInfo stockInfo;

    public PageDisplayCBASBean(EQPageNode pageNode, int frameId, EQBasicStockInfo stockInfo) {
        this.pageNode = pageNode;
        this.frameId = frameId;
        this.stockInfo = stockInfo;
    }

    public PageDisplayCBASBean(EQPageNode pageNode, int frameId, EQBasicStockInfo stockInfo, int pageType) {
        this.pageNode = pageNode;
        this.frameId = frameId;
        this.stockInfo = stockInfo;
        this.pageType = pageType;
    }

    public int getFrameId() {
        return frameId;
    }

    public EQPageNode getPageNode() {
        return pageNode;
    }

    public int getPageType() {
        return pageType;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * True only for the value 2 (TYPE_SPECIAL); TYPE_NORMAL, and any other int set through the
     * constructor or setPageType, reads as not special.
     */
    public boolean isSpecialType() {
        return TYPE_SPECIAL == pageType;
    }

    public void setFrameId(int frameId) {
        this.frameId = frameId;
    }

    public void setPageNode(EQPageNode pageNode) {
        this.pageNode = pageNode;
    }

    /**
     * Accepts any int; nothing limits it to the two declared types.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
