/*
 * Groups VoiceResultItemBean segments into one list with its own type, its begin, end and total
 * times, and the layout values viewType, height and space. It also keeps a mark-point list of its
 * own, apart from the ones in its items. Items can be appended in batches or replaced as a whole.
 */
package com.evtanix.ifind.hxrecord.base;

import java.util.ArrayList;

public class VoiceResultList {
    /**
     * Starts as an empty list so addItems works without a prior setItems.
     */
    private ArrayList<VoiceResultItemBean> items = new ArrayList<>();
    private int space;
    private String type;
    private String beginTime;
    private String endTime;
    private String totalTime;
    private int viewType;
    private int height;
    private ArrayList<Integer> markPointTimes;

    public void addItems(ArrayList<VoiceResultItemBean> items) {
        // Appends in order after the existing items; a null argument, or a null list set through
        // setItems, makes this throw NullPointerException.
        this.items.addAll(items);
    }

    public void addMarkPointTime(int time) {
        // The list is created on first use, so getMarkPointTimes returns null until then;
        // duplicates are kept unsorted.
        if (markPointTimes == null) {
            markPointTimes = new ArrayList<>();
        }
        markPointTimes.add(time);
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getHeight() {
        return height;
    }

    public ArrayList<VoiceResultItemBean> getItems() {
        // Returns the held list itself, not a copy, so changes made by the caller change this
        // object's items.
        return items;
    }

    public ArrayList<Integer> getMarkPointTimes() {
        return markPointTimes;
    }

    public int getSpace() {
        return space;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setItems(ArrayList<VoiceResultItemBean> items) {
        // The given list is stored as is, replacing the current items, so later addItems calls
        // also change the caller's list.
        this.items = items;
    }

    public void setMarkPointTimes(ArrayList<Integer> markPointTimes) {
        this.markPointTimes = markPointTimes;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
