/*
 * Draws small outlined triangles on chart bars whose signal series holds one of two marker codes.
 * The draw entry passes its arguments straight to drawMarkers. drawMarkers reads three series: the
 * drawn data id holds the marker code, and the first two data ids give the values where a triangle
 * is placed. Each marked bar is converted to a y inside top..bottom and handed to drawTriangle,
 * whose size follows the zoom index. The paint's colour is overwritten for each triangle.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 系统曲线类 三角
 */
public class TriangleDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Patch hook checked by each PatchProxy.proxy call; when a call is handled there, the method
     * returns that result and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG = "TriangleDrawer";

    public TriangleDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] axisPos, int zoomIndex, int start, int end,
                                int top, int bottom, int width, CurveDrawResult drawResult) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, curveObj, axisPos, new Integer(zoomIndex), new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(width), drawResult}, this, changeQuickRedirect, false, 15007, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (result.isSupported) {
            return (CurveDrawResult) result.result;
        }
        // drawResult is returned unchanged; this drawer only paints.
        drawMarkers(canvas, paint, lineDesc, curveObj, axisPos, start, end, top, bottom, zoomIndex);
        return drawResult;
    }

    /**
     * 画所有三角
     *
     * @param canvas    画布
     * @param paint     画笔
     * @param desc      EQCurveLineDesc
     * @param data      曲线数据
     * @param axisPos   x坐标值
     * @param start     开始
     * @param end       结束
     * @param top       top
     * @param bottom    bottom
     * @param zoomIndex 缩放索引
     */
    public static void drawMarkers(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc desc, CurveObj data, float[] axisPos, int start, int end, int top, int bottom, int zoomIndex) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, desc, data, axisPos, new Integer(start), new Integer(end), new Integer(top), new Integer(bottom), new Integer(zoomIndex)}, null, changeQuickRedirect, true, 15008, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(LOG_TAG, "drawDotToLine axisPos == null || axisPos.length <= 0");
            return;
        }
        // Colour slot 0 is used for up markers and slot 1 for down markers; if either key is
        // empty, nothing is drawn.
        String upColorKey = desc.getColor(0);
        String downColorKey = desc.getColor(1);
        if (TextUtils.isEmpty(upColorKey) || TextUtils.isEmpty(downColorKey)) {
            return;
        }

        int upColor = ThemeManager.getCurveColor2(upColorKey);
        int downColor = ThemeManager.getCurveColor2(downColorKey);
        int[] dataIds = desc.getDrawDataIds();
        int[] dataIds2 = desc.getDataIds();
        // At least one draw id (the marker codes) and two data ids (the two value series) are
        // needed.
        if (dataIds == null || dataIds.length <= 0 || dataIds2 == null || dataIds2.length <= 1) {
            Log.debug(LOG_TAG, "drawDotToLine dataIds == null || dataIds.length <= 1");
            return;
        }
        CurveObj.TagMaxMin maxMin = data.getTagMaxMin(desc.getClassId());
        if (maxMin == null) {
            Log.debug(LOG_TAG, "drawDotToLine maxMin is null");
            return;
        }

        // Values are mapped onto the class's max/min; as in the text drawer, invalid bounds are not
        // drawn. Equal bounds put the markers at mid-height (valueToY).
        double zbhValue = maxMin.getMaxValue();
        double zblValue = maxMin.getMinValue();
        if (CurveUtilTool.isInvalidValue(zbhValue) || CurveUtilTool.isInvalidValue(zblValue)) {
            Log.debug(LOG_TAG, "drawDotToLine maxMin range is invalid");
            return;
        }
        // data0 gives the marker code per bar, data1 the up-marker values and data2 the
        // down-marker values.
        CurveObj.EQCurveItemData eqCurveItemData = data.getEqCurveItemData(dataIds[0]);
        CurveObj.EQCurveItemData eqCurveItemData1 = data.getEqCurveItemData(dataIds2[0]);
        CurveObj.EQCurveItemData eqCurveItemData2 = data.getEqCurveItemData(dataIds2[1]);
        double[] data0 = eqCurveItemData != null ? eqCurveItemData.getData7() : null;
        double[] data1 = eqCurveItemData1 != null ? eqCurveItemData1.getData7() : null;
        double[] data2 = eqCurveItemData2 != null ? eqCurveItemData2.getData7() : null;
        if (data0 == null || data1 == null || data2 == null) {
            return;
        }
        int idx = 0;
        // idx advances together with i even on skipped bars, so idx = i - start always matches the
        // bar's axisPos slot.
        for (int i = start; i < end; i++, idx++) {
            if (data0.length > i) {
                // The first two bars of the series, index 0 and 1, never get a marker.
                if (i < 2) {
                    continue;
                }

                // Bars beyond the supplied x positions are skipped one by one rather than ending
                // the loop.
                if (idx > axisPos.length - 1) {
                    Log.debug(LOG_TAG, "drawDotToLine coordinatePoint > axisPos.length -1");
                    continue;
                }

                // Code -2 draws a down-coloured triangle at data2's value, code -3 an up-coloured
                // one at data1's value, and any other code draws nothing.
                if (data0[i] == -2) {
                    drawTriangle(canvas, paint, axisPos[idx], CurveDrawUtil.valueToY(data2[i], zbhValue, zblValue, top, bottom), zoomIndex, downColor);
                }else if (data0[i] == -3) {
                    // Values map into top..bottom here, while the text drawer maps into 0..bottom.
                    drawTriangle(canvas, paint, axisPos[idx], CurveDrawUtil.valueToY(data1[i], zbhValue, zblValue, top, bottom),
                            zoomIndex, upColor);
                }
            }
        }
    }

    /**
     * 画三角
     *
     * @param canvas    画布
     * @param paint     画笔
     * @param x         点的x坐标
     * @param y         点的y坐标
     * @param zoomIndex 缩放索引
     * @param color     颜色
     */
    private static void drawTriangle(Canvas canvas, Paint paint, float x, int y, int zoomIndex, int color) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, new Float(x), new Integer(y), new Integer(zoomIndex), new Integer(color)}, null, changeQuickRedirect, true, 15009, new Class[]{Canvas.class, Paint.class, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(color);

        // unitX is the zoom-dependent half-width, so triangles scale with bar width.
        float unitX = KlineWidthUtil.getZoomWidth(zoomIndex);

        // The apex sits on the value point and the base lies 2*unitX below; with unitX=3 the base
        // runs from (x-3, y+6) to (x+3, y+6). Only the outline is drawn, using the paint's current
        // stroke.
        canvas.drawLine(x, y, x - unitX, y + 2 * unitX, paint);
        canvas.drawLine(x, y, x + unitX, y + 2 * unitX, paint);
        canvas.drawLine(x - unitX, y + 2 * unitX, x + unitX, y + 2 * unitX, paint);
    }

}
