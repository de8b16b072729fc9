/*
 * Carries the data for a web-view list screen: lists of urls, update times, sequence strings and
 * summaries, plus a title, a part label, the current url and summary, a position and a flag for
 * showing a count. Every field is set and read through plain accessors, and nothing links the
 * fields to one another.
 */
package com.evtanix.app.event.struct;

import java.util.List;

public class EQWebViewListStruct {

    /**
     * The lists stay null until their setters run. Nothing here checks that they have the same
     * length or that position falls within any of them.
     */
    private List<String> urlList;
    private List<Long> uptimeList;
    private List<String> seqList;
    private List<String> summaryInfoList;

    private String title;
    private String part;
    private String summaryInfo;
    private String currentUrl;
    private int position;

    private boolean showCount = false;//是否显示数量

    /**
     * Leaves every list and string null, position at 0 and showCount false.
     */
    public EQWebViewListStruct(){

    }


    public String getCurrentUrl() {
        return currentUrl;
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public List<Long> getUptimeList() {
        return uptimeList;
    }

    public String getTitle() {
        return title;
    }

    public String getPart() {
        return part;
    }

    public List<String> getSeqList() {
        return seqList;
    }

    public int getPosition() {
        return position;
    }

    public String getSummaryInfo() {
        return summaryInfo;
    }

    public List<String> getSummaryInfoList() {
        return summaryInfoList;
    }

    public boolean isShowCount() {
        return showCount;
    }

    /**
     * Stores the list passed in rather than a copy, so later changes the caller makes to it show
     * through getUrlList.
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public void setSeqList(List<String> seqList) {
        this.seqList = seqList;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setUptimeList(List<Long> uptimeList) {
        this.uptimeList = uptimeList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSummaryInfo(String summaryInfo) {
        this.summaryInfo = summaryInfo;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public void setSummaryInfoList(List<String> summaryInfoList) {
        this.summaryInfoList = summaryInfoList;
    }
}
