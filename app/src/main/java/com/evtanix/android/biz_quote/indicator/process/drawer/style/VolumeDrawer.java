/*
 * Draws volume bars across the visible window of a chart. draw hands its canvas, paint and bounds
 * to drawButtomColumn, which scales each value of the first draw data series between the class's
 * max and min. Each value then becomes either a rectangle or a vertical line. The bar at index
 * endDataPos - 1 also gets a dashed marker from drawDashedLine, taken from a second series of the
 * same CurveObj. Both helpers change the caller's Paint and the base class's shared Path; only the
 * path effect is put back afterwards.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.aisignal.CurveDrawUtil;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.core.component.tech.MyTechSetting;
import com.evtanix.android.biz_quote.indicator.process.drawer.SystemIndicatorDrawerUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 成交量柱
 */
public class VolumeDrawer extends BaseSystemIndicatorDrawer {
    /**
     * Passed to every PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "VolumeDrawer";

    public VolumeDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    /**
     * xCoors holds the x centers of the visible points indexed from 0, while data is indexed from
     * beginDataPos; topY and bottomY bound the bars vertically. Nothing is drawn when the
     * coordinates are empty, no color key resolves, there are no draw data ids, or the max/min
     * range is missing, zero-wide or invalid.
     */
    public static void drawButtomColumn(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc,
                                        CurveObj curveObj, float[] xCoors, int zoomIndex,
                                        int beginDataPos, int endDataPos, int topY, int bottomY,
                                        int marginRight) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, lineDesc, curveObj, xCoors, new Integer(zoomIndex), new Integer(beginDataPos), new Integer(endDataPos), new Integer(topY), new Integer(bottomY), new Integer(marginRight)}, null, changeQuickRedirect, true, 15017, new Class[]{Canvas.class, Paint.class, CurveLineParser.EQCurveLineDesc.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (xCoors == null || xCoors.length <= 0) {
            Log.debug(TAG, "drawButtomColumn axisPos == null || axisPos.length <= 0");
            return;
        }
        int nTag = 0;
        String spaceMoney = lineDesc.getColor(nTag);
        boolean sadWin = MyTechSetting.getKlineCandleSetting(curveObj);
        // Color slot 0 of the line, resolved together with the candle setting, gives the key whose
        // theme color later decides whether a bar is drawn hollow or filled.
        String colorkey = KlineDrawer.getColorKey(spaceMoney, sadWin, false);
        if (colorkey == null) {
            return;
        }
        int defaultDashPathColor = ThemeManager.getCurveColor2(colorkey);
        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length <= 0) {
            Log.debug(TAG, "drawButtomColumn dataIds == null || dataIds.length <= 0");
            return;
        }
        // Max and min are looked up per class id, so every bar in the window shares one vertical
        // scale; a zero span would leave that scale undefined, so drawing stops.
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double maxValue = maxMin.getMaxValue();
        double minValue = maxMin.getMinValue();
        if (maxValue - minValue == 0 || CurveUtilTool.isInvalidValue(maxValue) || CurveUtilTool.isInvalidValue(minValue)) {
            return;
        }
        // Only the first draw data id is read: getData7 supplies bar values and getColor supplies
        // per-index color keys. A null item leaves volData null, and the loop condition then draws
        // nothing.
        CurveObj.EQCurveItemData eqCurveItemData = curveObj.getEqCurveItemData(dataIds[0]);
        double[] volData = null;
        String[] colorData = null;
        if (eqCurveItemData != null) {
            volData = eqCurveItemData.getData7();
            colorData = eqCurveItemData.getColor();
        }
        // The bar width comes from the zoom level, the margin and the curve's rid; half of it
        // centers each bar on its x coordinate.
        float unitWidth = DynamicKlineWidthUtil.getWidthByZoom(zoomIndex, marginRight, curveObj.getRid());
        float halfOfUnitWidth = unitWidth / 2.0f;
        // At or above the default zoom index each bar is a rectangle one unit wide; below it, each
        // bar is a single vertical line drawn with the paint's current stroke width.
        boolean isWidthModel = zoomIndex >= KlineWidthUtil.defaultZoomIndex;
        int axisIndex = 0;
        // Data and coordinates advance together. For example, beginDataPos 50 and endDataPos 53
        // pair data 50, 51 and 52 with xCoors 0, 1 and 2. The loop stops early if volData or
        // xCoors runs out.
        for (int i = beginDataPos; i < endDataPos && volData != null && i < volData.length && xCoors.length > axisIndex; i++, axisIndex++) {
            float left = xCoors[axisIndex] - halfOfUnitWidth;
            if (!SystemIndicatorDrawerUtil.checkIsValidValue(volData[i])) {
                // The value is mapped onto the shared max/min scale between topY and bottomY; a
                // negative y is skipped so no bar starts above the canvas.
                int yvol = CurveDrawUtil.valueToY(volData[i], maxValue, minValue, topY, bottomY);
                if (CurveDrawUtil.allNonNegative(new float[]{yvol})) {
                    int color = (colorData == null || colorData.length <= i || colorData[i] == null)
                            ? nTag : ThemeManager.getCurveColor2(KlineDrawer.getColorKey(colorData[i], sadWin, false));
                    paint.setColor(color);
                    if (isWidthModel) {
                        float right = left + unitWidth;
                        // A bar whose left edge falls left of the canvas is skipped whole, and so
                        // is its dashed marker if it is the last bar.
                        if (left < 0) {
                            continue;
                        }
                        // A bar whose color equals the line's own color is drawn hollow when
                        // sadWin is false, with the line width or 2.5 when that width is 0. All
                        // other bars are filled.
                        if (color == defaultDashPathColor) {
                            if (!sadWin) {
                                if (lineDesc.getLineWidth() != 0) {
                                    paint.setStrokeWidth(lineDesc.getLineWidth());
                                } else {
                                    paint.setStrokeWidth(2.5f);
                                }
                                SystemIndicatorDrawerUtil.drawStrokeRect(canvas, paint, left, yvol, right, bottomY);
                            } else {
                                SystemIndicatorDrawerUtil.fillRect(canvas, paint, left, yvol, right, bottomY);
                            }
                        } else {
                            SystemIndicatorDrawerUtil.fillRect(canvas, paint, left, yvol, right, bottomY);
                        }

                        // This matches only the last index of the window; if the loop ended
                        // earlier because data or coordinates ran out, no marker is drawn.
                        if (i == endDataPos - 1) {
                            //最后一个柱需要绘制虚线
                            drawDashedLine(canvas, paint, curveObj, maxValue, minValue, unitWidth, topY, bottomY, left, yvol, isWidthModel, i);
                        }
                    } else {
                        // In line mode the bar sits on the point's center, so the half width
                        // subtracted above is added back.
                        float x = left + halfOfUnitWidth;
                        canvas.drawLine(x, yvol, x, bottomY, paint);
                        if (i == endDataPos - 1) {
                            //最后一个柱需要绘制虚线
                            drawDashedLine(canvas, paint, curveObj, maxValue, minValue, unitWidth, topY, bottomY, x, yvol, isWidthModel, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a dashed outline above one bar, from the bar top notMinY up to the y of the marker
     * value. In rectangle mode this means left and right dashed sides plus a solid top edge; in
     * line mode it is one dashed vertical line at x = left.
     */
    private static void drawDashedLine(Canvas canvas, Paint paint, CurveObj curveObj,
                                       double ntMaxValue, double ntMinValue, float unitWidth,
                                       int ntTopY, int ntBottomY, float left, int notMinY, boolean isDrawRect,
                                       int i) {
        if (PatchProxy.proxy(new Object[]{canvas, paint, curveObj, new Double(ntMaxValue), new Double(ntMinValue), new Float(unitWidth), new Integer(ntTopY), new Integer(ntBottomY), new Float(left), new Integer(notMinY), new Byte(isDrawRect ? (byte) 1 : (byte) 0), new Integer(i)}, null, changeQuickRedirect, true, 15018, new Class[]{Canvas.class, Paint.class, CurveObj.class, Double.TYPE, Double.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A missing item with this id, a too-short array, or a value at or below zero at index i
        // leaves the bar without a marker.
        CurveObj.EQCurveItemData ntQsEqCurveItemData = curveObj.getEqCurveItemData(10102);
        if (ntQsEqCurveItemData == null) {
            return;
        }
        double[] ntQsHandData = ntQsEqCurveItemData.data;
        if (ntQsHandData == null || ntQsHandData.length <= i || ntQsHandData[i] <= 0) {
            return;
        }
        String[] sideColors = ntQsEqCurveItemData.getColor();
        if (sideColors == null || sideColors.length <= i) {
            return;
        }
        int sideY = CurveDrawUtil.valueToY(ntQsHandData[i], ntMaxValue, ntMinValue, ntTopY, ntBottomY);
        // The marker color always comes from the last entry of the color array, whatever i is.
        int sideColorKey = ThemeManager.getCurveColor2(sideColors[sideColors.length - 1]);
        if (!CurveDrawUtil.allNonNegative(new float[]{sideY})) {
            return;
        }
        // Dashes are a quarter of the bar width long with gaps half that size; for a bar width of
        // 16 that is 4 on and 2 off.
        float unitDor = unitWidth / 4f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(sideColorKey);
        // The caller's path effect is saved so the top edge can be drawn without dashes and the
        // paint can be handed back undashed at the end.
        PathEffect savePathEffect = paint.getPathEffect();
        paint.setPathEffect(new DashPathEffect(
                new float[]{unitDor, unitDor / 2f}, 0f));

        if (isDrawRect) {
            //根据unitWidth，将固定高度矩形进行虚线框
            float newLeft = left + paint.getStrokeWidth() / 2;
            float newRight = newLeft + unitWidth - paint.getStrokeWidth();
            //左边
            Path sharedPath = BaseSystemIndicatorDrawer.SHARED_PATH;
            sharedPath.reset();
            sharedPath.moveTo(newLeft, notMinY);
            sharedPath.lineTo(newLeft, sideY);

            canvas.drawPath(sharedPath, paint);
            // The dash is removed here so the top edge is solid, then set again for the right
            // side.
            paint.setPathEffect(savePathEffect);
            //上边
            sharedPath.reset();
            sharedPath.moveTo(newLeft, sideY);
            sharedPath.lineTo(newRight, sideY);

            canvas.drawPath(sharedPath, paint);
            paint.setPathEffect(new DashPathEffect(
                    new float[]{unitDor, unitDor / 2f}, 0f));
            //右边
            sharedPath.reset();
            // This right-side segment is stroked by the shared drawPath call after the branch.
            sharedPath.moveTo(newRight, notMinY);
            sharedPath.lineTo(newRight, sideY);

        } else {
            Path sharedPath = BaseSystemIndicatorDrawer.SHARED_PATH;
            sharedPath.reset();
            sharedPath.moveTo(left, notMinY);
            sharedPath.lineTo(left, sideY);
        }

        // Strokes the last segment built above: the right side in rectangle mode, or the single
        // line otherwise. The path effect is then restored.
        canvas.drawPath(BaseSystemIndicatorDrawer.SHARED_PATH, paint);
        paint.setPathEffect(savePathEffect);
    }

    /**
     * Passes borderWidth on as the margin used for bar width and returns result unchanged;
     * curveGraph is not used.
     */
    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] xCoors, int zoomIndex, int beginDataPos, int endDataPos, int topY, int bottomY, int borderWidth, CurveDrawResult result) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, curveGraph, paint, curveObj, xCoors, new Integer(zoomIndex), new Integer(beginDataPos), new Integer(endDataPos), new Integer(topY), new Integer(bottomY), new Integer(borderWidth), result}, this, changeQuickRedirect, false, 15016, new Class[]{Canvas.class, CurveGraph.class, Paint.class, CurveObj.class, float[].class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, CurveDrawResult.class}, CurveDrawResult.class);
        if (proxy.isSupported) {
            return (CurveDrawResult) proxy.result;
        }
        drawButtomColumn(canvas, paint, lineDesc, curveObj, xCoors, zoomIndex, beginDataPos, endDataPos, topY, bottomY, borderWidth);
        return result;
    }
}
