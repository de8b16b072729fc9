package com.zenvivo.android.b2c.libandroid.option;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * 图表选项基类
 */
public abstract class BaseChartOption {

    /**
     * 预处理
     */
    public void onPrepare() {
        // do nothing
    }

    /**
     * 关闭：十字线取消时由图表布局调用，子类在此收起自己显示的内容
     */
    public void destroy() {
        // do nothing
    }

    /**
     * 绘制
     *
     * @param canvas 画布
     * @param chartPaint 画笔
     * @param path 路径
     * @param xPosition 点的 x 坐标
     * @param yPosition 点的 y 坐标
     */
    public abstract void draw(Canvas canvas, Paint chartPaint, Path path, float xPosition, float yPosition);

}
