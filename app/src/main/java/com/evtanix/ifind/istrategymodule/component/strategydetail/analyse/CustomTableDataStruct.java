/*
 * Holds everything CustomTable needs for one build: the column heads, the grid of cell strings,
 * and the border line color and thickness. CustomTable reads every value during buildTable, so
 * changes made through the setters only show after the table is rebuilt. The head list sets the
 * column count, and each inner data list is one row.
 */
package com.evtanix.ifind.istrategymodule.component.strategydetail.analyse;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 数据结构，包含列表数据、表头，边框颜色等
 */

public class CustomTableDataStruct {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column j of every data row is drawn with the settings of head entry j.
     */
    private List<Head> head;//每个表中有几列，每列占的比例，标题显示内容
    private List<List<String>> data;//每个表中的每个单元格中显示的内容：二维数组的长度表行数，二维数组每个元素的长度是列数
    /**
     * Defaults give black lines of 1 dp each way.
     */
    private int lineColor = Color.parseColor("#000000");//外边框线的颜色
    /**
     * lineWidth is the thickness of vertical lines and lineHeight that of horizontal lines, both
     * in dp.
     */
    private float lineWidth = 1;//外边框的宽
    private float lineHeight = 1;//外边框的高


    /**
     * @param data 二维数组，数据内容
     * @param head 表头列表，每列的宽度比例和标题
     */
    public CustomTableDataStruct(List<List<String>> data, List<Head> head) {
        this.data = data;
        this.head = head;
    }

    /**
     * @param data       二维数组，数据内容
     * @param head       表头列表，每列的宽度比例和标题
     * @param lineColor  边框线的颜色
     * @param lineWidth  边框的宽
     * @param lineHeight 边框的高
     */
    public CustomTableDataStruct(List<List<String>> data, List<Head> head, int lineColor, float lineWidth, float lineHeight) {
        this.data = data;
        this.head = head;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
        this.lineHeight = lineHeight;
    }

    public List<Head> getHead() {
        return head;
    }

    public List<List<String>> getData() {
        return data;
    }

    public int getLineColor() {
        return lineColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public void setHead(List<Head> head) {
        this.head = head;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    /**
     * Takes an int although the field is a float, so a fractional thickness can only be set
     * through the constructor.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    /**
     * 数据内容结构
     */
    public static class Head {
        public String name; //标题表头显示的名称
        /**
         * CustomTable uses this as a LinearLayout weight, so only the ratios between columns
         * matter. Example: 1, 1 and 2 give a quarter, a quarter and a half of the space left after
         * borders.
         */
        public double width; //表格中占屏幕的比例
        public int style = 0; //单元格样式
        public float height = 0; //单元格高度(dp)，0表示自适应
        public int align = 0; //文字对齐方式：1=left,2=center,3=right
        /**
         * A value of 0 keeps the TextView's default text size.
         */
        public float size = 0; //文字字号(sp)

        public Head() {
        }

        /**
         * The other settings keep their defaults: wrap-content height, default gravity and default
         * text size.
         */
        public Head(String name, double width) {
            this.name = name;
            this.width = width;
        }

        public Head(String name, int style, double width, float height, int align, float size) {
            this.name = name;
            this.style = style;
            this.width = width;
            this.height = height;
            this.align = align;
            this.size = size;
        }
    }
}
