/*
 * Status contract for the curve views: queries for over, normal and locked states, plus reset and
 * re-measure callbacks.
 */
package com.evtanix.android.biz_quote.charts.curve.view.landkcurve;

/**
 * 定义所有横屏曲线状态的接口
 */
public interface CurveStatusInterface {

    void  notifyResetMeasure();

    boolean baseStartPositionForMeasure();

    boolean isInOverStatus();

    boolean isInNormalStatus();

    boolean isViewLock();

     void doResetStatus();
}
