/*
 * Holds one row of the table built in MoniGoldChedanTable. A row is a data row filled from the
 * reply columns, a divider row between the two groups, or an empty placeholder row.
 * needShowDivider is set by the table builder to mark which rows show a line below them.
 */
package com.evtanix.ifind.weituo.moni.gold;

import com.meituan.robust.ChangeQuickRedirect;

public class MoniGoldChedanTableModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String time;
    private String weituojia;
    private String weituoNumber;
    private String chengjiaoNumber;
    private String type;
    private String weituoStatus;
    private String chedanStatus;
    private String chedanId;
    /**
     * True only on the separator row built with (true, false); row taps skip such rows.
     */
    private boolean divider;
    /**
     * True only on the placeholder row added when no row has chedan status "1".
     */
    private boolean emptyView;
    /**
     * Defaults to true. The table builder sets it false on each chedan row as it is added, and
     * back to true when another chedan row follows or when there are no other rows.
     */
    private boolean needShowDivider = true;

    public String getChedanId() {
        return this.chedanId;
    }

    public String getChedanStatus() {
        return this.chedanStatus;
    }

    public String getChengjiaoNumber() {
        return this.chengjiaoNumber;
    }

    public String getName() {
        return this.name;
    }

    public String getTime() {
        return this.time;
    }

    public String getType() {
        return this.type;
    }

    public String getWeituoNumber() {
        return this.weituoNumber;
    }

    public String getWeituoStatus() {
        return this.weituoStatus;
    }

    public String getWeituojia() {
        return this.weituojia;
    }

    public boolean isDivider() {
        return this.divider;
    }

    public boolean isEmptyView() {
        return this.emptyView;
    }

    public boolean isNeedShowDivider() {
        return this.needShowDivider;
    }

    public void setChengjiaoNumber(String chengjiaoNumber) {
        this.chengjiaoNumber = chengjiaoNumber;
    }

    public void setDivider(boolean divider) {
        this.divider = divider;
    }

    public void setEmptyView(boolean emptyView) {
        this.emptyView = emptyView;
    }

    public void setNeedShowDivider(boolean needShowDivider) {
        this.needShowDivider = needShowDivider;
    }

    public void setChedanId(String chedanId) {
        this.chedanId = chedanId;
    }

    public void setChedanStatus(String chedanStatus) {
        this.chedanStatus = chedanStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWeituoStatus(String weituoStatus) {
        this.weituoStatus = weituoStatus;
    }

    public void setWeituojia(String weituojia) {
        this.weituojia = weituojia;
    }

    public void setWeituoNumber(String weituoNumber) {
        this.weituoNumber = weituoNumber;
    }

    /**
     * Data-row constructor. weituoNumber and chengjiaoNumber stay null until set from the "a/b"
     * column, and both flags stay false.
     */
    public MoniGoldChedanTableModel(String name, String chedanTime, String weituojia, String type, String weituoStatus, String chedanStatus, String chedanId) {
        this.name = name;
        this.time = chedanTime;
        this.weituojia = weituojia;
        this.type = type;
        this.weituoStatus = weituoStatus;
        this.chedanStatus = chedanStatus;
        this.chedanId = chedanId;
    }

    /**
     * Row with no data: (true, false) makes the divider and (false, true) the empty placeholder.
     * All strings stay null, so getChedanStatus returns null.
     */
    public MoniGoldChedanTableModel(boolean divider, boolean empty) {
        this.divider = divider;
        this.emptyView = empty;
    }
}
