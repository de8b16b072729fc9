/*
 * Holds one segment of a voice result: its text, its type, its start, end and total times as
 * strings, a spacing value and an optional list of mark-point times. Text can be built up piece by
 * piece with appendText. The mark-point list is created only when the first point is added.
 */
package com.evtanix.ifind.hxrecord.base;

import android.text.TextUtils;

import java.util.ArrayList;

public class VoiceResultItemBean {
    /**
     * Starts as "" so the first appendText joins onto an empty string rather than onto null.
     */
    private String text = "";
    private String type;
    private String startTime;
    private String endTime;
    private String totalTime;
    private int count;
    private int space;
    private ArrayList<Integer> markPointTimes;

    /**
     * Null or empty pieces are skipped; for example, "ab" plus "c" gives "abc", while "ab" plus ""
     * stays "ab".
     */
    public void appendText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.text += text;
        }
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns null until addMarkPointTime or setMarkPointTimes has been called.
     */
    public ArrayList<Integer> getMarkPointTimes() {
        return markPointTimes;
    }

    public int getSpace() {
        return space;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMarkPointTimes(ArrayList<Integer> markPointTimes) {
        this.markPointTimes = markPointTimes;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Setting null here would make a later appendText produce text that starts with "null",
     * because Java string joining turns null into "null".
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The list is created on first use; duplicate times are kept and added in call order without
     * sorting.
     */
    void addMarkPointTime(int time) {
        if (markPointTimes == null) {
            markPointTimes = new ArrayList<>();
        }
        markPointTimes.add(time);
    }


}
