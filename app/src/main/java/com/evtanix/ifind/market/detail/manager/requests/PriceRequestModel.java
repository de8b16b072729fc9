/*
 * Mutable holder that pairs a page id with a request command string; both start unset (0 and null)
 * and change only through the plain setters.
 */
package com.evtanix.ifind.market.detail.manager.requests;

import com.meituan.robust.ChangeQuickRedirect;

public class PriceRequestModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int pageId;// 页面id号
    private String requestText;// 请求指令

    public int getPageId() {
        return pageId;
    }

    public String getRequestText() {
        return requestText;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setRequestText(String requestText) {
        this.requestText = requestText;
    }

}
