package com.evtanix.hexinuilib.component.table.callback;

import android.graphics.Canvas;

/**
 * 表格内的上下两行背景绘制回调
 */
public interface OnDrawCanvasCallBack {

    /**
     * 回调方法
     *
     * @param topRowLocation 上面一行的行索引
     * @param canvas         绘制器
     */
    void onDrawCanvas(int topRowLocation, Canvas canvas);
}
