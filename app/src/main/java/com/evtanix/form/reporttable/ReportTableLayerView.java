/*
 * A RelativeLayout that carries the state of one report view: filter, sort and row values, title,
 * object name, a key-sorted map and a list of series filter entries. The static strings hold the
 * control class names box, chart, grid, label and time, and three labels for view kinds. Only
 * simple getters and setters are present. The view keeps the values but applies none of them to
 * its layout.
 */
package com.evtanix.form.reporttable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ReportTableLayerView extends RelativeLayout{

    private String tag = "ReportTableLayerView";

    private String filterText = "";

    /**
     * columnIndex keeps "-1" because no method here writes it. setSort writes sort instead.
     */
    private String columnIndex = "-1";
    private String column = "";
    private String sortOrder = "";
    private String paramMap = "";
    private String extra = "";

    /**
     * "-1" is the starting sort value, which getSort returns until setSort is called.
     */
    private String sort = "-1";
    private String layerIndexes = "0,1";

    /**
     * TreeMap keeps its entries ordered by key string, so iteration is alphabetical by key.
     */
    public TreeMap<String, String> treeMap = new TreeMap<String, String>();

    /**
     * Entries are ReportChart.SeriesFilterContent, an inner (non-static) class, so each one needs
     * an enclosing ReportChart instance to be created.
     */
    public List<ReportChart.SeriesFilterContent> list = new ArrayList<>();

    /**
     * rowfilter starts null, unlike the other text fields, which start as empty strings.
     */
    public String rowfilter;
    public String title = "";
    public String objName = "";
    public float screenWidth;
    public ReportLayer reportLayer;
    public boolean isInited = false;
    public int row;
    public String timeStr;
    public final static String shuju = "数据";
    public final static String tuxing = "图形";
    public final static String mingxi = "明细";
    private String dataSource;

    private OnRequestDataListener dataListener;

    /* pick box的类型。 */
    public static String box = "CComboBox";

    /* chart的类型。 */
    public static String chart = "CHXChart";

    /* grid的类型。 */
    public static String grid = "CHXReportGrid";

    /* label的类型。 */
    public static String label = "CLabel";

    /* 日期时间控件的类型。 */
    public static String time = "CDateTimeCtrl";

    /**
     * Plain code constructor. The second constructor is used when the view is inflated from XML
     * with attributes.
     */
    public ReportTableLayerView(Context context) {
        super(context);
    }

    public ReportTableLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getColumn() {
        return column;
    }

    public String getObjName() {
        return objName;
    }

    public String getRowfilter() {
        return rowfilter;
    }

    public String getSort() {
        return sort;
    }
    public String getTitle(){ return title;}

    public void setParamMap( String paramMap )
    {
        this.paramMap = paramMap;
    }

    //设置行号
    public void setRow( int row )
    {

        this.row = row ;
    }

    //行过滤字段
    public void setRowfilter( String rowfilter )
    {

        this.rowfilter = rowfilter ;
    }

    //排序的项目
    public void setSort( String columnIndex2 )
    {

        this.sort = columnIndex2 ;
    }

}
