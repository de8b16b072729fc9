package com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/***********************************
 * 标题          : 绘制开始
 **********************************/
public interface OnStartDrawListener {

    /**
     * 绘制开始
     * @param canvas 画布
     * @param lastX 最后一个点的X位置
     * @param lastY 最后一个点的Y位置
     * @param minY 最小值
     * @param lineHeight 有效高度
     * @param stepLength 长度interval
     * @param paint 画笔
     * @param path 路径
     */
    public void onStartDraw(Canvas canvas, float lastX, float lastY, float minY,
                            float lineHeight, float stepLength, Paint paint, Path path);
}
