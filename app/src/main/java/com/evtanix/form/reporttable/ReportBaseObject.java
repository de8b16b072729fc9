/*
 * Holds the shared layout state of a report control: its name and class, visibility, parent link,
 * docking alignment, a float rectangle and a filter class string. The constructor fills every
 * field with a default before any setter runs. The geometry setters take int and widen it to
 * float. LoadFromXml is the hook for reading a control from an XmlPullParser, but this base
 * version reads nothing and reports success.
 */
package com.evtanix.form.reporttable;

import org.xmlpull.v1.XmlPullParser;

public class ReportBaseObject
{
    //动态表格的属性
    protected ReportBaseObject ParentObject; //父对象
    protected String strName;//控件名称
    protected String strClass;//控件class
    protected boolean bVisible;//控件是否可见

    /**
     * Docking modes. ReportPageManager.parseAlign builds them from text, and
     * ReportTitleStruct.convertAlignment turns them into Gravity values.
     */
    public enum ALIGN
    {
        TPCIA_UNKNOWN, TPCIA_TOP, TPCIA_BOTTOM, TPCIA_LEFT,
        TPCIA_RIGHT,   TPCIA_CENTER, TPCIA_CLIENT;
    }

    protected ALIGN nControlAlign;//控件停靠
    /**
     * The four geometry values start at -1 from the constructor and stay so until their setters
     * run.
     */
    protected float nLeft;//左边
    protected float nTop;//顶边
    protected float nWidth;//宽度
    protected float nHeight;//高度

    protected String filterClass;

    public String getFilterClass()
    {
        return filterClass;
    }

    public ReportBaseObject getParentObject()
    {
        return ParentObject;
    }

    public String getStrClass()
    {
        return strClass;
    }

    public String getStrName()
    {
        return strName;
    }

    public ALIGN getnControlAlign()
    {
        return nControlAlign;
    }

    public float getnHeight()
    {
        return nHeight;
    }

    public float getnLeft()
    {
        return nLeft;
    }

    public float getnTop()
    {
        return nTop;
    }

    public float getnWidth()
    {
        return nWidth;
    }

    public boolean isbVisible()
    {
        return bVisible;
    }


    public void setFilterClass(String filterClass)
    {
        this.filterClass = filterClass;
    }

    public void setParentObject(ReportBaseObject parentObject)
    {
        ParentObject = parentObject;
    }

    public void setStrClass(String strClass)
    {
        this.strClass = strClass;
    }

    public void setStrName(String strName)
    {
        this.strName = strName;
    }

    public void setbVisible(boolean bVisible)
    {
        this.bVisible = bVisible;
    }

    public void setnControlAlign(ALIGN nControlAlign)
    {
        this.nControlAlign = nControlAlign;
    }

    /**
     * The int argument is widened to float, so a fractional size cannot be passed through this
     * setter.
     */
    public void setnHeight(int nHeight)
    {
        this.nHeight = nHeight;
    }

    public void setnLeft(int nLeft)
    {
        this.nLeft = nLeft;
    }

    public void setnTop(int nTop)
    {
        this.nTop = nTop;
    }

    public void setnWidth(int nWidth)
    {
        this.nWidth = nWidth;
    }

    /**
     * This base version does not touch the parser, changes no field and always returns true.
     */
    public boolean LoadFromXml( XmlPullParser parser )
    {
        return true;
    }

    /**
     * Defaults: visible, no parent, TPCIA_UNKNOWN alignment, -1 for left, top, width and height,
     * and an empty filter class.
     */
    public ReportBaseObject ()//初始化
    {
       ParentObject = null;
       bVisible = true;
       nControlAlign = ALIGN.TPCIA_UNKNOWN;
       nLeft = -1 ;
       nTop = -1 ;
       nWidth = -1;
       nHeight = -1;
       filterClass = "";
    }

}
