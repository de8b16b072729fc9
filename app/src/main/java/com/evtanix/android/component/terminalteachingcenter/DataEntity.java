/*
 * Holds one row of a teaching catalog list: dataType tells a header row from an item row, and the
 * other fields carry the row's video title, type name, time, tab title, catalog name and pinyin,
 * position in its catalog and a RoadshowBean. Every field is a plain mutable property with a
 * matching getter and setter, and no value is checked.
 */
package com.evtanix.android.component.terminalteachingcenter;

import com.evtanix.ifind.tool.bean.firstpage.RoadshowBean;
import com.meituan.robust.ChangeQuickRedirect;

public class DataEntity {
    /**
     * The two dataType values defined here: 0 for a header row and 1 for an item row. setDataType
     * still accepts any int.
     */
    public static final int DATA_TYPE_HEADER = 0;
    public static final int DATA_TYPE_ITEM = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private int dataType;
    private String videoTitle;
    private String typeName;
    private String time;
    private String tabTitle;
    private String catalog;
    private String catalogPinyin;
    private int positionInCatalog;//所在分类中的位置
    private RoadshowBean roadshowBean;

    /**
     * Leaves every field at its default: null strings and bean, and 0 for positionInCatalog and
     * for dataType, which equals DATA_TYPE_HEADER.
     */
    public DataEntity(){

    }

    /**
     * Sets only dataType, tabTitle and videoTitle; the other strings and roadshowBean stay null
     * and positionInCatalog stays 0 until their setters run.
     */
    public DataEntity(int dataType,String tabTitle,String videoTitle){
        this.dataType = dataType;
        this.tabTitle = tabTitle;
        this.videoTitle = videoTitle;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCatalogPinyin() {
        return catalogPinyin;
    }

    public int getDataType() {
        return dataType;
    }

    public int getPositionInCatalog() {
        return positionInCatalog;
    }

    public RoadshowBean getRoadshowBean() {
        return roadshowBean;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public String getTime() {
        return time;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public void setCatalogPinyin(String catalog_pinyin) {
        this.catalogPinyin = catalog_pinyin;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setPositionInCatalog(int positionInCatalog) {
        this.positionInCatalog = positionInCatalog;
    }

    public void setRoadshowBean(RoadshowBean roadshowBean) {
        this.roadshowBean = roadshowBean;
    }

    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

}
