/*
 * Mutable holder for a web-page list: a title, a part string, a current URL, a position, a summary
 * text, a count flag, and lists of URLs, sequence strings, summaries and update times. It has no
 * logic. Each setter stores the given value and each getter returns it, so a caller fills it
 * before another part reads it.
 */
package com.evtanix.ifind.tool.bean.struct;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class EQWebViewListStruct {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String currentUrl;
    private String part;
    private int position;
    private List<String> seqList;
    /**
     * Starts as false. Every other field starts as null, or as 0 for position, until it is set.
     */
    private boolean showCount = false;
    private String summaryInfo;
    private List<String> summaryInfoList;
    private String title;
    private List<Long> uptimeList;
    private List<String> urlList;

    public String getCurrentUrl() {
        return this.currentUrl;
    }

    public String getPart() {
        return this.part;
    }

    public int getPosition() {
        return this.position;
    }

    public List<String> getSeqList() {
        return this.seqList;
    }

    public String getSummaryInfo() {
        return this.summaryInfo;
    }

    public List<String> getSummaryInfoList() {
        return this.summaryInfoList;
    }

    public String getTitle() {
        return this.title;
    }

    public List<Long> getUptimeList() {
        return this.uptimeList;
    }

    public List<String> getUrlList() {
        return this.urlList;
    }

    public boolean isShowCount() {
        return this.showCount;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * The list reference is stored as given, not copied, so later changes by the caller show
     * through the getter. The other list setters work the same way.
     */
    public void setSeqList(List<String> seqList) {
        this.seqList = seqList;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public void setSummaryInfo(String summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public void setSummaryInfoList(List<String> summaryInfoList) {
        this.summaryInfoList = summaryInfoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUptimeList(List<Long> uptimeList) {
        this.uptimeList = uptimeList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }
}
