/*
 * Contract for a view drawn on axes: implementers report the origin point, the Y step and the
 * drawing width and height, accept a dynamic X-axis length and redraw when refreshRobotView is
 * called.
 */
package com.evtanix.ifind.istrategymodule.component.view;

public interface IRobotView {

    /**
     * 刷新
     */
    void refreshRobotView();

    /**
     * 动态X轴长度
     */
    void setXLength(float length);

    /**
     * Y轴 上下间距
     */
     float getYStep();

    /**
     * 左侧原点X坐标
     */
     float getPointX();

    /**
     * 左侧原点Y坐标
     */
     float getPointY();

    /**
     * 宽长度
     */
    float getWidthLength();

    /**
     * 高长度
     */
    float getHeightLength();
}
