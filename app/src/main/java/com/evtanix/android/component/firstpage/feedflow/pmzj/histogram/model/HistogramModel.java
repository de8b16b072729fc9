/*
 * Mutable settings for one histogram: x and y axis labels, the bars as ValueModel entries,
 * ascending y tick values, paddings, bar width, grid line style and axis text style. The getters
 * and setters only pass values through, and the list setters store the caller's list reference, so
 * later changes to that list show through the model. getXAxisTextHeight reads the axis font size
 * kept here.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HistogramModel {

    /**
     * Marker for an unset int setting; horizontalLineColor starts at this value.
     */
    public static final int NO_VALUE = -1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * x轴标签
     */
    private List<String> xNameList;
    /**
     * 柱形列表
     */
    private List<ValueModel> valueModels;
    /**
     * y轴标签
     */
    private List<String> yNameList;

    private int paddingLeft;
    private int paddingRight;
    private int pillarWidth;
    private int horizontalLineColor = NO_VALUE; // int 默认 -1，colorless

    private int horizontalLineHeight = 1;
    /**
     * y轴值，必须从小到大
     */
    private List<Float> yValueList;
    private int axisXColor; // x坐标轴名称颜色
    private int axisYColor; // y坐标轴名称颜色
    private float axisFontSize; // 坐标轴字体大小
    private float axisXRotateValue = 0;

    public HistogramModel() {

    }

    /**
     * getXAxisTextHeight sets the Paint text size to this value before it measures the x labels.
     */
    public float getAxisFontSize() {
        return axisFontSize;
    }

    public int getAxisXColor() {
        return axisXColor;
    }

    /**
     * Accessor names differ from the fields: AxisXName maps to xNameList, AxisYName to yNameList
     * and AxisYValue to yValueList.
     */
    public List<String> getAxisXName() {
        return xNameList;
    }

    public float getAxisXRotateValue() {
        return axisXRotateValue;
    }

    public int getAxisYColor() {
        return axisYColor;
    }

    public List<String> getAxisYName() {
        return yNameList;
    }

    public List<Float> getAxisYValue() {
        return yValueList;
    }

    public int getHorizontalLineColor() {
        return horizontalLineColor;
    }

    public int getHorizontalLineHeight() {
        return horizontalLineHeight;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getPillarWidth() {
        return pillarWidth;
    }

    public List<ValueModel> getValueModels() {
        return valueModels;
    }

    public void setAxisFontSize(float axisFontSize) {
        this.axisFontSize = axisFontSize;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    /**
     * Keeps the given reference; a null list passed on to getXAxisTextHeight makes it return 0.
     */
    public void setAxisXName(List<String> xNamesList) {
        this.xNameList = xNamesList;
    }

    public void setAxisXRotateValue(float axisXRotateValue) {
        this.axisXRotateValue = axisXRotateValue;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setAxisYName(List<String> axisYName) {
        this.yNameList = axisYName;
    }

    public void setAxisYValue(List<Float> axisYValue) {
        this.yValueList = axisYValue;
    }

    public void setHorizontalLineColor(int horizontalLineColor) {
        this.horizontalLineColor = horizontalLineColor;
    }

    public void setHorizontalLineHeight(int horizontalLineHeight) {
        this.horizontalLineHeight = horizontalLineHeight;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPillarWidth(int pillarWidth) {
        this.pillarWidth = pillarWidth;
    }

    public void setValueModels(List<ValueModel> valueModels) {
        this.valueModels = valueModels;
    }
}
