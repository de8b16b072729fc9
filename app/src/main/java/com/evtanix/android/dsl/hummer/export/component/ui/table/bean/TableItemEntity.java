/*
 * Models one table row: an id, a background color string, the row's original JSON text and its
 * list of cell entities. TableDataParser.parseContent builds rows through the no-argument
 * constructor and the setters. It pads each page with the shared DEFAULT_ENTITY.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 表格Item内容的Item
 */
public class TableItemEntity {

    public static final String DEFAULT_VALUE = "--";

    public static final String DEFAULT_VALUE_COLOR = "--";

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared instance with every field null. parseContent adds this same object at each
     * unloaded position, so calling a setter on it would change every placeholder row at once.
     */
    public static final TableItemEntity DEFAULT_ENTITY = new TableItemEntity(null, null, null, null);

    /**
     * 背景色
     */
    private String mBgColor;

    /**
     * 单个Cell子Item
     */
    private List<TableCellEntity> mCellEntities;

    /**
     * itemID
     */
    private String mId;

    /**
     * parseContent stores the row's whole JSON object here, via toString.
     */
    private String mItemSourceJson;


    public TableItemEntity() {
    }

    /**
     * Keeps the given cell list reference as it is rather than copying it.
     */
    public TableItemEntity(String mId, String mBgColor, String mItemSourceJson, List<TableCellEntity> cellEntities) {
        this.mId = mId;
        this.mBgColor = mBgColor;
        this.mItemSourceJson = mItemSourceJson;
        mCellEntities = cellEntities;
    }

    public String getBgColor() {
        return mBgColor;
    }

    public List<TableCellEntity> getCellEntities() {
        return mCellEntities;
    }

    public String getId() {
        return mId;
    }

    public String getItemSourceJson() {
        return mItemSourceJson;
    }

    public void setBgColor(String mBgColor) {
        this.mBgColor = mBgColor;
    }

    public void setCellEntities(List<TableCellEntity> mCellEntities) {
        this.mCellEntities = mCellEntities;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setItemSourceJson(String mItemSourceJson) {
        this.mItemSourceJson = mItemSourceJson;
    }
}
