/*
 * Pairs a left and a right BarDataEntity into one symmetric bar entry. Public fields hold the
 * spacing between the two bars and the text, size, colour, typefaces and visibility of a shared
 * label.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

/**
 * 对称柱状图数据包装类（一条数据）
 **/
public class SymmetryBarDataEntity extends BaseChartEntity {
    public static final int DEFAULT_TEXT_SIZE = 32;

    //左边数据
    public BarDataEntity leftBar;

    //右边数据
    public BarDataEntity rightBar;

    //左右柱间的偏移
    public int barSpacing;

    //标签相关
    public String label3;
    public int labelSize = DEFAULT_TEXT_SIZE;
    public int textColor = Color.BLACK;
    public boolean visible = true;
    public Typeface typeface;
    public Typeface labelTypeface;
}
