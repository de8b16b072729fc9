/*
 * Mutable bean for one note label, holding its id, name and count as strings plus its position in
 * a list. The getters and setters read and write these fields directly. toString prints the id,
 * name and count but leaves out listPosition.
 */
package com.evtanix.android.weituo.stocklog.page.setting.bean;

import org.jetbrains.annotations.NotNull;

public class NoteLabelBean {
    private String noteLabelId;

    private String noteLabelName;

    private String noteLabelNum;

    /**
     * Stays -1 until setListPosition is called, so -1 marks a bean that has no list position yet.
     */
    private int listPosition = -1;

    public NoteLabelBean() {
    }

    public String getNoteLabelId() {
        return noteLabelId;
    }

    public String getNoteLabelName() {
        return noteLabelName;
    }

    public String getNoteLabelNum() {
        return noteLabelNum;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setNoteLabelId(String noteLabelId) {
        this.noteLabelId = noteLabelId;
    }

    public void setNoteLabelName(String noteLabelName) {
        this.noteLabelName = noteLabelName;
    }

    public void setNoteLabelNum(String noteLabelNum) {
        this.noteLabelNum = noteLabelNum;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    /**
     * Prints the three string fields only. Null fields print as "null" inside the quotes.
     */
    @NotNull
    @Override
    public String toString() {
        return "NoteLabelBean{" +
                "noteLabelId='" + noteLabelId + '\'' +
                ", noteLabelName='" + noteLabelName + '\'' +
                ", noteLabelNum='" + noteLabelNum + '\'' +
                '}';
    }
}
