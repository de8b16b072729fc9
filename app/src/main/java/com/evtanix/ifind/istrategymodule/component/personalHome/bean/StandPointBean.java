/*
 * Holds one viewpoint item for a personal page: type, date, title, content, URL, two IDs, view
 * count, online and pinned flags, a free-form value map and a list of StandPointLinkBean links.
 * All fields start as null or false and are filled only through setters. Fields with no access
 * modifier can also be read or written directly by classes in this package.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.Map;

public class StandPointBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    String type;
    String date;
    String title;
    String content;
    String url;
    String ifindId;
    /**
     * The boolean fields follow the is-prefix convention, so their accessors are
     * isOnLine/setOnLine and isTop/setTop.
     */
    boolean isOnLine;

    boolean isTop;

    /**
     * The view count is kept as a string and is never parsed into a number here.
     */
    String viewNum;

    String id;

    String navigationText;

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public String getIfindId() {
        return ifindId;
    }

    /**
     * thisIfindId is a separate field from ifindId, and each is read and written on its own.
     */
    public String getThisIfindId() {
        return thisIfindId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<StandPointLinkBean> getLinks() {
        return links;
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    public String getViewNum() {
        return viewNum;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIfindId(String ifindId) {
        this.ifindId = ifindId;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public void setThisIfindId(String thisIfindId) {
        this.thisIfindId = thisIfindId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLinks(ArrayList<StandPointLinkBean> links) {
        this.links = links;
    }

    /**
     * Stores the given map itself, not a copy, and getValueMap returns that same object, so an
     * edit through either reference is seen by both.
     */
    public void setValueMap(Map<String, Object> valueMap) {
        this.valueMap = valueMap;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    //需要一个容器存放数据

    private Map<String,Object> valueMap;

    private String thisIfindId;

    /**
     * Null until setLinks is called; getLinks returns it as is and does not create an empty list.
     */
    ArrayList<StandPointLinkBean> links;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNavigationText(String navigationText) {
        this.navigationText = navigationText;
    }
}
