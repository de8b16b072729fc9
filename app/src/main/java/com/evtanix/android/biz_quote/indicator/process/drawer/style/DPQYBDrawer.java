/*
 * Draws a three-lane step chart. Each data point holds 1, 2 or 3, and a thick horizontal segment
 * is drawn in lane 0, 1 or 2 of the area, from the point's x to the next point's x. Where the
 * value changes, a thin vertical connector joins the two lanes. Values come from data7 of the item
 * for the first draw data id; colors 0–2 paint the lanes and color 3 the connectors. xPoints is
 * indexed from 0 for the first visible point rid, and draw() just passes the area through.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.util.Log;

/**
 * DPQYB 指标线型
 */

public class DPQYBDrawer extends BaseSystemIndicatorDrawer{

    private static final String TAG = "DPQYBDrawer";

    public DPQYBDrawer(CurveLineParser.EQCurveLineDesc curveLine) {
        super(curveLine);
    }

    /**
     * Lane y is the area top plus (step - 6)/2 plus step*index. With startY=0 and step=30, lanes
     * 0, 1 and 2 sit at y=12, 42 and 72.
     */
    private static float getLineY(float chartInnerTop, int index, int snSizeY) {
        int startAdd = (snSizeY - 6) / 2;
        return chartInnerTop + startAdd + snSizeY * index;
    }

    // 按数据值 1、2、3 分三行绘制横线，值变化处画竖线连接
    public static void drawDpqyb(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc curveLine, CurveObj unit, float[] xPoints, int zoomIndex, int rid, int endRid, int startY, int endY) {
        // Item width is only used to extend the last visible segment, which has no following x
        // point.
        float itemWidth;
        if (unit != null) {
            // unit may be null; getEqCurveItemData is only called on it further down when it is
            // not.
            itemWidth = DynamicKlineWidthUtil.getWidth(zoomIndex, unit.getRid());
        } else {
            itemWidth = KlineWidthUtil.getZoomWidth(zoomIndex);
        }
        if (xPoints == null || xPoints.length <= 0) {
            Log.debug(TAG, "drawDPQYB axisPos == null || axisPos.length <= 0");
            return;
        }
        final int[] dataIds = curveLine.getDrawDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug(TAG, "drawDPQYB dataIds == null || dataIds.length <= 0");
            return;
        }

        final String[] colors = curveLine.getColors();
        if (colors == null || colors.length == 0) {
            Log.debug(TAG, "drawDPQYB colors == null || colors.length == 0");
            return;
        }
        double[] data = null;
        CurveObj.EQCurveItemData itemData = unit != null ? unit.getEqCurveItemData(dataIds[0]) : null;
        if (itemData != null) {
            data = itemData.getData7();
        }
        if (data == null) {
            return;
        }
        // A start index past the data draws nothing.
        if (rid >= data.length) {// 超过了指标值个数
            return;
        }
        // Integer division: a 100 px area gives step 33, leaving the last pixel row unused.
        final int stepY = (endY - startY) / 3;
        // pos indexes xPoints while rid indexes data; both advance together on every pass,
        // including skipped points.
        int pos=0;
        int dataV;
        float drawX=0;
        float drawX2=0;
        float y = 0;
        float y2 = 0;
        // A visible range longer than the data is cut back to the end of the data.
        if (endRid > data.length) {
            endRid = data.length;
        }
        while (rid < endRid) {
            if (data.length > rid) {
                dataV = (int) data[rid];
            } else {
                dataV = 0;
            }
            // A zero value draws nothing for this point. Values outside 1–3 fall to default: no
            // segment is drawn, and y keeps the previous lane.
            if (dataV!= 0) {
                // If xPoints is shorter than the visible range, drawX and drawX2 keep their
                // previous values.
                if (xPoints.length > pos) {
                    drawX = xPoints[pos];
                }
                if (rid == endRid - 1) {
                    drawX2 = drawX + itemWidth;
                } else if (xPoints.length > pos + 1) {
                    drawX2 = xPoints[pos + 1];
                }
                switch (dataV) {
                    case 1: {
                        y = getLineY(startY, 0, stepY);
                        // With a null color the Paint keeps whatever color it already had.
                        if (colors[0] != null) {
                            paint.setColor(ThemeManager.getCurveColor2(colors[0]));
                        }
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(6);
                        canvas.drawLine(drawX, y, drawX2, y, paint);
                        break;
                    }
                    case 2: {
                        y = getLineY(startY, 1, stepY);
                        if (colors.length > 1 && colors[1] != null) {
                            paint.setColor(ThemeManager.getCurveColor2(colors[1]));
                        }
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(6);
                        canvas.drawLine(drawX, y, drawX2, y, paint);
                        break;
                    }
                    case 3: {
                        y = getLineY(startY, 2, stepY);
                        if (colors.length > 2 && colors[2] != null) {
                            paint.setColor(ThemeManager.getCurveColor2(colors[2]));
                        }
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                        paint.setStrokeWidth(6);
                        canvas.drawLine(drawX, y, drawX2, y, paint);
                        break;
                    }
                    default:
                        // do nothing
                        break;
                }
                // A connector is drawn at the end x of this segment only when the next visible
                // value differs and is not the Integer.MIN_VALUE error marker. A next value
                // outside 1–3 sets y2 = y, so no line is drawn. Without a fourth color, no
                // connectors are drawn at all.
                if (rid != endRid - 1 && data.length > rid + 1) {// 不是最后一个
                    if (data[rid + 1] != dataV) {
                        if (data[rid + 1] != Integer.MIN_VALUE) {// -2147483648数据错误
                            if (colors.length > 3 && colors[3] != null) {
                                paint.setColor(ThemeManager.getCurveColor2(colors[3]));
                                paint.setStrokeWidth(1);
                                if (data[rid + 1] == 1) {
                                    y2 = getLineY(startY, 0, stepY);
                                } else if (data[rid + 1] == 2) {
                                    y2 = getLineY(startY, 1, stepY);
                                } else if (data[rid + 1] == 3) {
                                    y2 = getLineY(startY, 2, stepY);
                                } else {
                                    y2 = y;
                                }
                                if (y2 != y) {
                                    canvas.drawLine(drawX2, y, drawX2, y2, paint);
                                }
                            }
                        }
                    }
                }
            }
            rid++;
            pos++;
        }
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph curveGraph, Paint paint, CurveObj curveObj, float[] xPoints, int zoomIndex, int rid, int end, int top, int bottom, int right, CurveDrawResult drawResult) {
        // top and bottom bound the three lanes; right and curveGraph are not used, and drawResult
        // is returned unchanged.
        drawDpqyb(canvas, paint, lineDesc, curveObj, xPoints, zoomIndex, rid, end, top, bottom);
        return drawResult;
    }
}
