/*
 * Describes one chart indicator: its name and ids, axis scaling, decimal places, a divisor for
 * backend values, a hidden flag and its list of TechLine entries. It is Serializable. copy builds
 * the duplicate through clone, which gives the duplicate its own line list, while all other fields
 * are copied as they are by Object.clone.
 */
package com.evtanix.android.biz_quote.charts.curve;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CurveTech implements Serializable, Cloneable {

    public static final String TAG = "CurveTech";

    /**
     * A fixed value lets serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String techName;

    private int techid;

    private int relativeId = 0;

    /**
     * 坐标放大类型
     */
    private int scaletype = 0;

    /**
     * 坐标放大倍数
     */
    private int scalecount = 1;

    private int techscaledesc;

    private int techdatafrom;

    private int hiddenindex = -1;

    /**
     * getLines returns this live list, so callers edit the indicator's lines in place; clone swaps
     * it for a new ArrayList.
     */
    private List<TechLine> lines = new LinkedList<>();

    /**
     * 表示小数点后截取的位数。
     */
    private int dec;

    /**
     * 表示在绘制时，值需要除以个数
     */
    private int div;

    private boolean isHide;

    @NonNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field by value, so without the loop below the clone would share
        // this list with the original.
        Object object = super.clone();
        if (object instanceof CurveTech) {
            CurveTech tech = (CurveTech) object;
            if (null != lines) {
                List<TechLine> techLines = new ArrayList<>();
                for (TechLine line : lines) {
                    // Each line goes through TechLine.copy into a fresh TechLine, so the clone's
                    // list holds new TechLine objects rather than the original's.
                    techLines.add(TechLine.copy(line, new TechLine()));
                }
                tech.lines = techLines;
            }
        }
        return object;
    }

    public CurveTech copy() {
        CurveTech techInfo = null;
        try {
            // Because the class implements Cloneable, Object.clone does not throw here, so copy
            // returns a clone and not null.
            techInfo = (CurveTech) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return techInfo;
    }

    public int getDec() {
        return dec;
    }

    public int getDiv() {
        return div;
    }

    public int getHiddenindex() {
        return hiddenindex;
    }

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

    /**
     * 后台数据除以此数
     *
     * @param div 除数
     */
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
