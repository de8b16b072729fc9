package com.evtanix.form.reporttable;

public class ReportChart extends ReportBaseObject
{
    /**
     * This is an inner class, not a static one, so each instance needs an enclosing ReportChart to
     * be created.
     */
    public class SeriesFilterContent
    {
        public String  column         ;
        public String  content        ;
        public String  filterType ;

        public String getColumn()
        {
            return column;
        }

        public String getContent()
        {
            return content;
        }

        public String getFilterType()
        {
            return filterType;
        }

        public void setColumn( String col )
        {
            column = col ;
        }

        public void setContent( String content2 )
        {
            content = content2;
        }

        public void setFilterType( String filtertype )
        {
            filterType = filtertype ;
        }


    }

    /**
     * Static holder for one column or series entry; all fields are public and the getters only
     * mirror them.
     */
    public static class ListType
    {
        public String label;//Y轴显示label
        public String dataType;//Y轴字段数据类型
        public String unit;//Y轴单位
        public String key;
        
        /**
         * New entries start unchecked, not hidden and enabled unless changed afterwards.
         */
        public boolean checked = false;//是否选中，默认未选中
        public boolean hidden = false;
        public boolean enabled = true;

        public String column;//服务端key
        public String filter;
        public String sortType;
        public String alignment;
        
        public String value;
        public String name;

        public String dataFormat;
        public String titleTail;
        public String summary;

        /**
         * Set by scripts: customSort draws the series in a script-given order, customData from
         * points the script added (ChartCustomDraw, AddChartValue).
         */
        public boolean customSort;
        public boolean customData;
        /**
         * Line look set by a script (ChartAddSeries): colour, width and style, as the script's
         * numbers in text.
         */
        public String color;
        public String width;
        public String type;
        /**
         * "1" when the series title is shown, "0" when hidden (SetSeriesTitle, ChartAddSeries).
         */
        public String showTitle;
        public String extraInfo;
        public String remark;

        /**
         * The x (time) column a custom-sorted series is drawn against.
         */
        public String getSortSelectTime()
        {
            return sortType;
        }

        /**
         * The x (time) column holding the points a script added to the series.
         */
        public String getCustomSelectTime()
        {
            return sortType;
        }
        
        public String getLabel()
        {
            return label;
        }

        public String getDataType()
        {
            return dataType;
        }

        public String getUnit()
        {
            return unit;
        }

        public String getKey()
        {
            return key;
        }

        public String getColumn()
        {
            return column;
        }

        public String getFilter()
        {
            return filter;
        }

        public String getSortType()
        {
            return sortType;
        }

        public String getAlignment()
        {
            return alignment;
        }

        public String getValue()
        {
            return value;
        }
        
        public String getName()
        {
            return name;
        }

        public String getDataFormat()
        {
            return dataFormat;
        }

        public String getTitleTail() {
            return titleTail;
        }

        public String getSummary() {
            return summary;
        }
    }

}
