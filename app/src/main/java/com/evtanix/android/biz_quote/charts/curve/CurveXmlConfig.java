/*
 * Holds one curve's parsed attributes together with its ordered units, where each unit maps a
 * techid to a CurveTech; CurveXMLParser fills it through the setters and addUnit.
 */
package com.evtanix.android.biz_quote.charts.curve;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分时图 配置文件
 */
public class CurveXmlConfig implements Serializable {
    private static final long serialVersionUID = 1L;
    //ID
    private int id;
    //简称
    private String name;
    private int frameid;
    private int pageid;
    /**
     * Set from a hexadecimal attribute value by the parser.
     */
    private int curvetype;
    //附有 技术线
    private List<HashMap<Integer, CurveTech>> units = new ArrayList<>(2);


    /**
     * Appends the map itself, so techs put into it after this call still appear in the unit.
     */
    public void addUnit(HashMap<Integer, CurveTech> techu) {
        units.add(techu);
    }

    public int getCurvetype() {
        return curvetype;
    }

    public int getFrameid() {
        return frameid;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPageid() {
        return pageid;
    }

    /**
     * Throws IndexOutOfBoundsException unless uindex is between 0 and getUnitNum() - 1.
     */
    public HashMap<Integer, CurveTech> getUnit(int uindex) {
        return units.get(uindex);
    }

    public int getUnitNum() {
        return units.size();
    }

    /**
     * Returns the list held by this object, so changes to it alter this config.
     */
    public List<HashMap<Integer, CurveTech>> getUnits() {
        return units;
    }

    public void setCurvetype(int curvetype) {
        this.curvetype = curvetype;
    }

    public void setFrameid(int frameid) {
        this.frameid = frameid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageid(int pageid) {
        this.pageid = pageid;
    }
}
