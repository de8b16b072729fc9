/*
 * Plain holder for a chart's x tags, labels and integer data points.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import java.util.List;

/**
 * 柱状图/曲线图数据
 */
public class DataConfig<T> {
    public List<String> tags; // 横向坐标文字
    public List<String> labels; // 坐标
    public int[] values; // 数据点
}
