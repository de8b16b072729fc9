/*
 * Draws a two-state signal marker for each visible candle. State 1 points down from a horizontal
 * centre line and state 2 points up; other states draw nothing. The marker's shape depends on the
 * zoom index and its width on the candle width. After the loop, a blue centre line is drawn up to
 * the right edge of the last visible candle. The states and colours come from the data7 and colour
 * arrays of the first draw data id.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.util.Log;

public class SQDBDrawer extends BaseSystemIndicatorDrawer {

    private static final String logTag = "SQDBDrawer";

    public SQDBDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPos,
                                int zoomIndex, int start, int len, int top, int bottom, int direction, CurveDrawResult drawResult) {
        drawSQDBBars(canvas, paint, lineDesc,
                curveObj, axisPos, zoomIndex, start, len, top, bottom);
        return drawResult;
    }

    public static void drawSQDBBars(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc curveLineDesc,
                                    CurveObj curveObj, float[] axisPos, int zoomIndex, int start, int len, int top, int bottom) {
        float vampHalf;
        if (curveObj != null) {
            // vampHalf is half a candle width. It comes from the per-rid dynamic width, or from
            // the zoom table when there is no curve object.
            vampHalf = DynamicKlineWidthUtil.getWidth(zoomIndex, curveObj.getRid()) / 2.0f;
        } else {
            vampHalf = KlineWidthUtil.getZoomWidth(zoomIndex) / 2.0f;
        }
        if (axisPos == null || axisPos.length <= 0) {
            Log.debug(logTag, "drawSQDB axisPos == null || axisPos.length <= 0");
            return;
        }
        int[] dataIds = curveLineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug(logTag, "drawSQDB dataIds == null || dataIds.length <= 0");
            return;
        }

        double[] conditon = null;
        String[] color = null;

        CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(dataIds[0]);
        if (data != null) {
            conditon = data.getData7();
            color = data.getColor();
        }

        if ((conditon == null) || (color == null)) {
            return;
        }

        // A range that starts or ends past the data is skipped entirely rather than clipped.
        if (start >= conditon.length || len > conditon.length) {

            return;
        }

        float canvasRight = canvas.getWidth() - 0.0f;
        // 中心线终点：最后一个可见数据的右侧
        int visibleCount = Math.min(len - start, axisPos.length);
        // Example: start 10, len 40 and 25 axis positions give a visible count of 25. The line
        // then ends at axisPos[24] plus one full candle width. With no visible items it runs to
        // the canvas width.
        float lineEndX = visibleCount > 0
                ? axisPos[visibleCount - 1] + DynamicKlineWidthUtil.getWidth(zoomIndex, curveObj.getRid())
                : canvasRight;

        // 中心线
        float basey = 0.5f + (((bottom - top) >> 1) + top);
        // 高度
        int h = bottom - top;
        // Example: top 0, bottom 200 gives a margin of 8, a marker range of 8..192, and halfH =
        // 33.
        int sqdbMargin = (int) (h * 0.04);
        int sqdbTop = top + sqdbMargin;
        int sqdbBottom = bottom - sqdbMargin;
        int halfH = h / 6;

        // i walks the visible axis positions from 0, while j walks the data from start.
        for (int i = 0, j = start; j < len; i++, j++) {
            float k;
            if (axisPos.length > i) {
                k = axisPos[i];
            } else {
                k = 0;
            }

            // The value is truncated to int, so only exact codes 1 and 2 reach a drawing branch.
            int state = (int) conditon[j];
            if (CurveObj.isInvalidValue(state)) {
                continue;
            }

            int sqdbColor = Color.TRANSPARENT;
            if (color.length > j && color[j] != null) {
                sqdbColor = ThemeManager.getCurveColor2(color[j]);
            }
            int sqdb1Height;
            int sqdb2Height;
            // In state 1 the tip is at sqdbBottom and sqdb2Height is negative. With the numbers
            // above, the zoom-1 lines end at 192, 159 and 126, each stepping back toward the
            // centre. In state 2 they end at 8, 41 and 74.
            switch (state) {
                case 1:
                    if (color.length > j) {
                        paint.setColor(sqdbColor);
                    }
                    sqdb1Height = sqdbBottom;
                    sqdb2Height = -halfH;
                    break;
                case 2:
                    if (color.length > j) {
                        paint.setColor(sqdbColor);
                    }
                    sqdb1Height = sqdbTop;
                    sqdb2Height = halfH;
                    break;
                default:
                    continue;
            }

            // Zoom 0 draws a single line at the candle center; zoom 1 draws three lines one pixel
            // apart; other zooms draw a triangle from both candle edges to the tip at the center.
            if (zoomIndex == 0) {
                canvas.drawLine(k + vampHalf, basey, k + vampHalf, sqdb1Height, paint);
            } else if (zoomIndex == 1) {
                // The three lines sit at the candle centre plus one, the centre, and the centre
                // minus one. Only the first one reaches the full tip.
                float middleX = k + (vampHalf + 1);
                canvas.drawLine(middleX, basey, middleX, sqdb1Height, paint);
                middleX -= 1;
                canvas.drawLine(middleX, basey, middleX, sqdb1Height + sqdb2Height, paint);
                middleX -= 1;
                canvas.drawLine(middleX, basey, middleX, sqdb1Height + 2 * sqdb2Height, paint);
            } else {
                // The two strokes meet at the tip above or below the candle centre, from the left
                // edge k and the right edge k + 2*vampHalf.
                canvas.drawLine(k, basey, k + vampHalf, sqdb1Height, paint);
                canvas.drawLine(k + 2 * vampHalf, basey, k + vampHalf, sqdb1Height, paint);
            }
        }
        // 画中心线
        paint.setColor(0xFF3399FF);
        // The centre line is drawn after the markers, so it stays visible over them. The paint is
        // left blue afterwards.
        canvas.drawLine(0.0f, basey, lineEndX, basey, paint);
    }
}
