package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import android.graphics.Bitmap;

/**
 * 动画中的每一个元素，类似于像素，平时是不显示的，根据需求慢慢组成动画
 */
public interface Element {

    /**
     * 更新状态
     * @param offsetX 偏移量
     * @param offsetY 偏移量
     * @param timestmap 元素运行的时间
     */
    void update(int offsetX, int offsetY, double timestmap);

    /**
     * 当前要显示的bitmap,返回null时不显示
     * @return bitmap
     */
    Bitmap getBitmap();

    /**
     * 当前所在的x坐标
     * @return x坐标
     */
    int getX();

    /**
     * 当前所在的y坐标
     * @return y坐标
     */
    int getY();

    double getProgress();
}
