package com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

import java.util.List;

/***********************************
 * 标题          : 绘制结束
 **********************************/
public interface OnEndDrawListener {


    /**
     * 绘制结束
     * @param canvas 画布
     * @param firstX 第一个点的X位置
     * @param firstY 第一个点的Y位置
     * @param lastX 最后一个点的X位置
     * @param lastY 最后一个点的Y位置
     * @param minY 最小值
     * @param lineHeight 有效高度
     * @param stepLength 长度interval
     * @param paint 画笔
     * @param path 路径
     * @param entityList 数据列表
     *
     */
    public void onEndDraw(Canvas canvas, float firstX, float firstY, float lastX, float lastY, float minY,
                          float lineHeight, float stepLength, Paint paint, Path path, List<? extends BaseChartEntity> entityList);
}
