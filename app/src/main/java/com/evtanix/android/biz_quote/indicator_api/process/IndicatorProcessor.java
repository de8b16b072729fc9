/*
 * Contract for an object that turns indicator data into a chart. It binds to a CurveGraph, takes a
 * shared IndicatorModel, resets its CurveUnit bounds for a visible index range, draws onto a
 * Canvas and reacts to a selected index.
 */
package com.evtanix.android.biz_quote.indicator_api.process;

import android.graphics.Canvas;

import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.indicator.draw.IndicatorDrawer;

/**
 * 指标解析,生成图形模型，控制图形绘制
 */
public interface IndicatorProcessor {
    void refresh();

    void clear();

    /**
     * Empty by default, so implementations with nothing to free need not override it.
     */
    default void release() {
    }

    /**
     * 专用模型，共享tech公式运算结果
     */
    void setModel(IndicatorModel model);

    /**
     * 专用模型，共享tech公式运算结果
     */
    IndicatorModel getModel();

    void draw2(Canvas canvas, CurveGraph curveGraph);

    /**
     * 重设界限
     */
    void updateUnit(CurveUnit curveUnit, int firstIdx, int lastIdx);

    void setTagMaxMin(CurveObj.TagMaxMin tagMaxMin);

    IndicatorDrawer getDrawer();

    void bindGraph(CurveGraph curveGraph);

    void onSelect(int selectedIdx);
}
