/*
 * Groups the drawing-function entries produced for one data point. timeIndex locates that point in
 * the source data, and index gives its position in the drawing-function array.
 */
package com.zenvivo.android.b2c.formula.model.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DrawFuncData {
    /**
     * Null until setDataList is called.
     */
    List<DrawFunc> dataList;

    //对应原数据源中的 data 下标
    int timeIndex;

    //对应绘图函数数组中的下标
    int index;

    public List<DrawFunc> getDataList() {
        return dataList;
    }

    public int getIndex() {
        return index;
    }

    public int getTimeIndex() {
        return timeIndex;
    }

    public void setDataList(List<DrawFunc> dataList) {
        this.dataList = dataList;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimeIndex(int timeIndex) {
        this.timeIndex = timeIndex;
    }
}
