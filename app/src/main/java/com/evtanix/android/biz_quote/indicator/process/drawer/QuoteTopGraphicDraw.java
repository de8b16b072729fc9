/*
 * Checks whether a curve graph has everything its top graphic needs before drawing: it goes from
 * the graph to its data bean, curve object, graph model and parent unit's axis position list,
 * logging a debug message and returning at the first one that is null or empty. With the curve
 * object locked, it reads the content top and bottom, resets the graph's shared paint to
 * anti-aliased defaults, and returns if the unit's page zoom index falls outside the axis list.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

import java.util.List;

/**
 * 顶部线性图工具类
 */
public final class QuoteTopGraphicDraw {
    //日志标签
    private static final String logTag = "WtOrderLineDraw";

    /**
     * Private so the class is used only through its static method.
     */
    private QuoteTopGraphicDraw(){}

    public static void drawTopGraphic(Canvas canvas, CurveGraph graph){
        if (graph == null) {
            //当前图是空则不画图
            return;
        }
        CurveDataBean dataModel = graph.getUnitDataModel();
        if (dataModel == null) {
            HXLog.weituoLogger().d(logTag, "draw():curveDataBean == null");
            return;
        }
        CurveDataGraphModel graphModel = graph.getGraphModel();
        CurveObj curveObj = dataModel.getCurveObj();
        CurveUnit unit = graph.getParentUnit();
        // 数据轴坐标集合
        List axisPosList = unit.getAixsPosList();
        if (graphModel == null || axisPosList == null || axisPosList.isEmpty() || curveObj == null) {
            HXLog.weituoLogger().d(logTag, "draw(): graphModel=" + graphModel + ", mAxisPosList is null or mAxisPosList is empty, curveObj=" + curveObj);
            return;
        }
        // 曲线画笔
        Paint paint = graph.getGraphPaint();
        // 当前页的宽度
        int width = graph.getWidth();
        // 当前缩放级别
        int zoomIndex = unit.getPageZoomIndex();
        synchronized (curveObj) {
            // 对应绘图区域上面的y
            int top = graph.getContentTop();
            //对应绘图区域下面的y
            int bottom = graph.getContentBottom();
            // reset() drops any colour or style left on the shared graph paint by earlier drawing
            // and also clears anti-aliasing, so setAntiAlias has to come after it.
            paint.reset();
            paint.setAntiAlias(true);
            // Valid zoom indexes run from 0 to size-1: with three axis entries, an index of 3 logs
            // at debug level and -1 logs at error level, and both return.
            if (zoomIndex >= axisPosList.size()) {
                HXLog.weituoLogger().d(logTag, "drawCurve: zoomindex is bigger than mAxisPosList");
                return;
            } else if (zoomIndex < 0) {
                HXLog.weituoLogger().e(logTag, "drawCurve invalid zoomindex");
                return;
            }
        }
    }
}
