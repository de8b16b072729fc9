/*
 * Plain holder for a group's title, its HQDataModel, an id array and a count, read and written
 * through accessors that do no validation; setShowIds keeps the caller's array reference.
 */
package com.evtanix.ifind.market.first.model;

import com.evtanix.android.component.hangqingcenter.HQDataModel;

/**
 * 主Model
 */

public class GroupModel {

    private String title;
    private HQDataModel data;
    private int[] showIds;
    private int showCount;

    public HQDataModel getData() {
        return data;
    }

    public int getShowCount() {
        return showCount;
    }

    public int[] getShowIds() {
        return showIds;
    }

    public String getTitle() {
        return title;
    }

    public void setData(HQDataModel data) {
        this.data = data;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setShowIds(int[] showIds) {
        this.showIds = showIds;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
