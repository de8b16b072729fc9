/*
 * Fills the area under a polyline that joins the bar tops of the first draw data id, as one closed
 * Path in the line description's first color. draw forwards to the static drawHistogramPath.
 * Heights are scaled like the bar drawer's, except that the full maxWidth is the height, with no
 * top-gap adjustment. Points at the minimum or at zero are left out, so the outline runs straight
 * between the remaining tops.
 */
package com.evtanix.android.biz_quote.indicator.process.drawer.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.CurveLineParser;
import com.evtanix.android.biz_quote.charts.curve.apm.CurveDrawResult;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.data.CurveUtilTool;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;

public class HistogramPathDrawer extends BaseSystemIndicatorDrawer {
    private static final String TAG = "HistogramPathDrawer";

    public HistogramPathDrawer(CurveLineParser.EQCurveLineDesc lineDesc) {
        super(lineDesc);
    }

    @Override
    public CurveDrawResult draw(Canvas canvas, CurveGraph graph, Paint paint, CurveObj curveObj, float[] axisPositions, int dataLength, int start, int end, int minWidth, int maxWidth, int pointNum, CurveDrawResult curveDrawResult) {
        drawHistogramPath(canvas, paint, lineDesc, curveObj,
                axisPositions, dataLength, start, end, maxWidth);
        return curveDrawResult;
    }

    /**
     * 画量柱头顶的连线
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    public static void drawHistogramPath(Canvas canvas, Paint paint, CurveLineParser.EQCurveLineDesc lineDesc, CurveObj curveObj,
                                         float[] axisPositions, int dataLength, int start, int end, int maxWidth) {
        if (axisPositions == null || axisPositions.length <= 0) {
            Log.debug(TAG, "drawHistogramPath axisPos == null || axisPos.length <= 0");
            return;
        }

        String color = lineDesc.getColor(0);
        if (color == null) {
            return;
        }
        int colorInt = ThemeManager.getCurveColor2(color);
        // Integer.MIN_VALUE is treated as a failed color lookup, and nothing is drawn.
        if (colorInt == Integer.MIN_VALUE) {
            return;
        }

        int[] dataIds = lineDesc.getDrawDataIds();
        if (dataIds == null || dataIds.length == 0) {
            Log.debug(TAG, "drawHistogramPath dataIds == null || dataIds.length == 0");
            return;
        }
        CurveObj.TagMaxMin maxMin = curveObj.getTagMaxMin(lineDesc.getClassId());
        if (maxMin == null) {
            return;
        }
        double maxVal = maxMin.getMaxValue();
        double minVal = maxMin.getMinValue();
        double maxMinDvalue = maxVal - minVal;
        if (maxMinDvalue != 0d && !CurveUtilTool.isInvalidValue(maxVal)
                && !CurveUtilTool.isInvalidValue(minVal)) {
            CurveObj.EQCurveItemData data = curveObj.getEqCurveItemData(dataIds[0]);
            double[] dVol = null;
            if (data != null) {
                dVol = data.getData7();
            }
            // Same bounds as the bar drawer: start must be a valid index, and the exclusive end
            // may equal the length.
            if (dVol == null || dVol.length == 0 || start >= dVol.length || end > dVol.length) {
                return;
            }
            paint.setColor(colorInt);
            paint.setStyle(Paint.Style.FILL);
            Path path = new Path();
            path.reset();
            // isFirstLine becomes true once the first drawn point has opened the path; later
            // points only extend the outline.
            boolean isFirstLine = false;
            // startPointX stays 0, so the path drops to the baseline at x 0, rises to the first
            // top's height there, and then runs across to the first top.
            float startPointX = 0f;
            int index = 0;
            int j = 0;
            for (int i = start; i < end; i++, j++) {
                if (dVol[i] == minVal || dVol[i] == 0) {
                    continue;
                }
                if (axisPositions.length <= j) {
                    break;
                }
                float positionX = axisPositions[j] + 0.5f;
                // Height example: maxWidth 100, range 10 to 60 and value 35 give 50 px, so the top
                // sits at y 50.
                float positionY = (float) (maxWidth * Math.abs(dVol[i] - minVal) / maxMinDvalue);
                positionY = positionY < 1 ? 1.5f : positionY;

                if (isFirstLine) {
                    path.lineTo(positionX, maxWidth - positionY);
                } else {
                    path.moveTo(startPointX, maxWidth);
                    path.lineTo(startPointX, maxWidth - positionY);
                    path.lineTo(positionX, maxWidth - positionY);
                    isFirstLine = true;
                }
                // index records the position of the last top added, for the closing drop to the
                // baseline.
                index = j;
            }
            // The path drops to the baseline under the last top; if the only top was at position
            // 0, close() alone joins it back to the start.
            if (index > 0 && isFirstLine) {
                path.lineTo(axisPositions[index] + 0.5f, maxWidth);
            }
            // close() joins the end back to the opening baseline point at x 0, so the fill covers
            // the whole area under the outline.
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
