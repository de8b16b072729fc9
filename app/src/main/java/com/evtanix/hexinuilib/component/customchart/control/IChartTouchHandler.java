/*
 * Declares the one method a chart touch handler implements: it takes each raw MotionEvent and
 * returns a boolean.
 */
package com.evtanix.hexinuilib.component.customchart.control;

import android.view.MotionEvent;

public interface IChartTouchHandler {
    /**
     * 处理手指对图表产生的事件
     *
     * @param event 触屏事件
     */
    boolean handleTouch(MotionEvent event);
}
