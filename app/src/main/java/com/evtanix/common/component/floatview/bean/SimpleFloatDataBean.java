/*
 * Holds the data for a floating-header list: the number of sections, one header height shared by
 * all of them, and two parallel view lists in which index i is section i's scrolling content and
 * its header. Nothing checks the lists against itemNum. Readers that index by position expect both
 * lists to have at least itemNum entries.
 */
package com.evtanix.common.component.floatview.bean;

import android.view.View;

import java.util.List;

public class SimpleFloatDataBean {
    private int itemNum;//子模块数量
    private int headHeight;//子模块 头部的高度
    private List<View> contentViews;//子模块 滚动内容
    private List<View> floatTitleViews;//子模块 头部布局

    public SimpleFloatDataBean() {
    }

    public List<View> getContentViews() {
        return contentViews;
    }

    public List<View> getFloatTitleViews() {
        return floatTitleViews;
    }

    public int getHeadHeight() {
        return headHeight;
    }

    public int getItemNum() {
        return itemNum;
    }

    public void setContentViews(List<View> contentViews) {
        this.contentViews = contentViews;
    }

    public void setFloatTitleViews(List<View> floatTitleViews) {
        this.floatTitleViews = floatTitleViews;
    }

    public void setHeadHeight(int headHeight) {
        this.headHeight = headHeight;
    }

    public void setItemNum(int itemNum) {
        this.itemNum = itemNum;
    }

    /**
     * Stores the lists by reference, so later changes to the passed lists show through the
     * getters.
     */
    public SimpleFloatDataBean(int itemNum, int headHeight, List<View> contentViews,
            List<View> floatTitleViews) {
        this.itemNum = itemNum;
        this.headHeight = headHeight;
        this.contentViews = contentViews;
        this.floatTitleViews = floatTitleViews;
    }
}
