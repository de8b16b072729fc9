/*
 * Holds the settings for one paged list: rendering type, URL and parameter format, cache key, page
 * size, item layout, title, and the texts for the empty, exhausted and "more" states.
 * ReportFinancialReportView.bindViewList copies every getter into its own fields before loading.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view.media_reporter;

import com.meituan.robust.ChangeQuickRedirect;

public class ViewListBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default 2 selects the linear-list rendering in ReportFinancialReportView.
     */
    private int viewType = 2;
    private String urlList = null;
    /**
     * Used as a String.format pattern, so it must be set before a load; a null pattern makes
     * format throw NullPointerException.
     */
    private String paramList = null;
    private String cacheKey;
    /**
     * Default 10; passed twice into the parameter format, alongside the page index.
     */
    private int pageSize = 10;
    private String noDataText = "暂无相关数据";
    private String noMoreDataText = "暂无更多数据";
    private String moreText = "查看更多数据";
    /**
     * Zero until set; passed to HexinCtrlView.inflateViewType as the row layout.
     */
    private int itemLayoutId;
    private String title;

    public String getCacheKey() {
        return cacheKey;
    }

    public int getItemLayoutId() {
        return itemLayoutId;
    }

    public String getMoreText() {
        return moreText;
    }

    public String getNoDataText() {
        return noDataText;
    }

    public String getNoMoreDataText() {
        return noMoreDataText;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getParamList() {
        return paramList;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlList() {
        return urlList;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText;
    }

    public void setNoDataText(String noDataText) {
        this.noDataText = noDataText;
    }

    public void setNoMoreDataText(String noMoreDataText) {
        this.noMoreDataText = noMoreDataText;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParamList(String paramList) {
        this.paramList = paramList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlList(String urlList) {
        this.urlList = urlList;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
