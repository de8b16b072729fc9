package com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/***********************************
 * 标题          : 绘制一个点
 **********************************/
public interface OnItemDrawListener {
    /**
     * 绘制Item
     * @param canvas 画布
     * @param index 下标
     * @param ox 当前X
     * @param oy 当前Y
     * @param startX 上一个点X
     * @param startY 上一个点Y
     * @param stopX 下一个点X
     * @param stopY 下一个点Y
     * @param paint 画笔
     * @param path 路径
     */
    public void onItemDraw(Canvas canvas, int index, float ox, float oy, float startX, float startY, float stopX, float stopY, Paint paint, Path path);
}
