/*
 * Serializable description of a technical indicator: its name, id, related id, decimal places,
 * divisor, data source, scale settings, hidden state and the lines it draws. Each value is a plain
 * field with a getter and a setter, except the line list, which starts empty and has no setter, so
 * lines are added to the list that getLines returns.
 */
package com.evtanix.ifind.market.detail.curve;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class CurveTech implements Serializable {

    public static final String TAG = "CurveTech";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed, so a changed class can still read older serialized instances as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private String techName;            //技术指标名称, 用简称
    private int techid;
    private int relativeId = 0;   // 关联ID
    private int dec = 0;          // 指标小数点, maximum number of decimal places
    private int div;              // 指标除数
    private int techdatafrom = 0; // 指标的数据来源
    private int techscaledesc; // 比例尺描述
    private int scaletype = 0; // 比例尺样式
    /**
     * The number of scales defaults to one, while the other numeric settings default to 0.
     */
    private int scalecount = 1; // 比例尺数量
    private boolean isHide; // 指标是否隐藏

    // 隐藏指标的序列值, 默认为-1
    private int hiddenindex = -1;

    // 指标包含的线
    private List<TechLine> lines = new LinkedList<TechLine>();

    public int getDec() {
        return dec;
    }

    public int getDiv() {
        return div;
    }

    public int getHiddenindex() {
        return hiddenindex;
    }

    /**
     * Returns the live list, not a copy, so callers fill it in place. The list is serialized with
     * this object, so every TechLine in it must be serializable for writing to succeed.
     */
    public List<TechLine> getLines() {
        return lines;
    }

    public int getRelativeId() {
        return relativeId;
    }

    public int getScalecount() {
        return scalecount;
    }

    public int getScaletype() {
        return scaletype;
    }

    public String getTechName() {
        return techName;
    }

    public int getTechScaleDesc() {
        return techscaledesc;
    }

    public int getTechdatafrom() {
        return techdatafrom;
    }

    public int getTechid() {
        return techid;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setDec(int dec) {
        this.dec = dec;
    }

    public void setDiv(int div) {
        this.div = div;
    }

    public void setHiddenindex(int hiddenindex) {
        this.hiddenindex = hiddenindex;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setRelativeId(int relativeId) {
        this.relativeId = relativeId;
    }

    public void setScalecount(int scalecount) {
        this.scalecount = scalecount;
    }

    public void setScaletype(int scaletype) {
        this.scaletype = scaletype;
    }

    public void setTechName(String techName) {
        this.techName = techName;
    }

    public void setTechScaleDesc(int techscaledesc) {
        this.techscaledesc = techscaledesc;
    }

    public void setTechdatafrom(int techdatafrom) {
        this.techdatafrom = techdatafrom;
    }

    public void setTechid(int techid) {
        this.techid = techid;
    }
}
