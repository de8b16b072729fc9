package com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

/**
 * Plain holder for one line-chart point: an X position and a value. Both default to 0 and take any
 * float, with no range check.
 */
public class LineDataEntity extends BaseChartEntity {

    /** 数据点在X轴的位置 */
    private float position;

    /** 属性值 */
    protected float value;




    /**
     * 获取 数据点在X轴的位置
     *
     * @return 数据点在X轴的位置
     */
    public float getPosition() {
        return position;
    }

    /**
     * 获取 属性值
     *
     * @return 属性值
     */
    public float getValue() {
        return value;
    }



    /**
     * 设置 数据点在X轴的位置
     *
     * @param position 数据点在X轴的位置
     */
    public void setPosition(float position) {
        this.position = position;
    }



    /**
     * 设置 属性值
     *
     * @param value 属性值
     */
    public void setValue(float value) {
        this.value = value;
    }



}
