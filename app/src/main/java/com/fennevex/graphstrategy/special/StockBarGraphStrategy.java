/*
 * Draws a value bar chart. Each point becomes a filled rectangle one scaled step wide, reaching
 * from a baseline to a height proportional to its value over the collection's value range. For the
 * BBD type the baseline sits |minValue| × h / range above max. Other types put the baseline at
 * mid-height and use half the height and half the range per side. Bars under a pixel are widened
 * to one pixel, and the far edge is clamped to min and max.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.graphstrategy.DotToLineStrategy;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.group.special.StockBarGraphModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.fennevex.model.param.special.StockBarGraphParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StockBarGraphStrategy extends DotToLineStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111897, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        List<LinePointModel> points = ((LineModel) pointCollection).getPoints();
        if (null == points || points.size() <= 0) {
            return;
        }
        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep() * xScale;
        // 上下线的边界，一般就是顶部距离和底部距离
        float top = pointCollection.getTop();
        float height = pointCollection.getHeight();
        float min = top + 1;
        float max = height - 1;
        // 整个绘图部分的高度
        float h = max - min;
        // 最小值
        float minValue = ((LineModel) pointCollection).getPointMaxMin().getMinPoint().getValue();
        // 值得长度
        // A single point or equal values record the same point as min and max, so the range is
        // then 0.
        float allLength = ((LineModel) pointCollection).getPointMaxMin().getMaxPoint().getValue() - minValue;
        if (allLength == 0) {
            // A zero range falls back to |minValue|, or to 1 when that is also 0, so the divisions
            // below never divide by zero.
            allLength = minValue != 0 ? Math.abs(minValue) : 1f;
        }

        float xCoordinates[] = null;
        boolean disperse = false;
        if (pointCollection.getXCoordinates() == null || pointCollection.getXCoordinates().length != points.size()) {
            // 没有
            disperse = true;
        } else {
            xCoordinates = pointCollection.getXCoordinates();
        }

        float x = 0.5f;
        float y = 0;
        if (((StockBarGraphModel) pointCollection).getType() == StockBarGraphParams.StockBarType.BBD) {
            // With min 1 and max 201 (h 200), minValue -20 and a maximum of 80 (range 100), the
            // baseline is 201 - 40 = 161, later shifted to 161.5.
            y = max - Math.abs(minValue) * h / allLength;
        } else {
            // For other types the baseline is (min + max)/2 and each half uses half the height and
            // half the range, so values are expected to be symmetric around zero.
            y = (min + max) / 2f;
            h = h / 2f;
            allLength = allLength / 2f;
        }
        // The half-pixel shift applies to both baseline choices.
        y += 0.5f;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < points.size(); i++) {

            if (disperse) {
                x = x + xStep;
            } else {
                // The array here always matches the number of points.
                x = xCoordinates[i];
            }
            LinePointModel model = points.get(i);
            // x is set before the skip test, so skipped points keep their columns.
            if (model.isNeedSkip()) {
                continue;
            }

            // h2 is the signed bar height in pixels. Value 30 with h 200 and range 100 gives 60,
            // drawn from y up to y - 60. Heights under a pixel become ±1, and exactly 0 becomes
            // -1.
            float h2 = model.getValue() * h / allLength;
            if (Math.abs(h2) < 1) {
                if (h2 > 0) {
                    h2 = 1;
                } else {
                    h2 = -1;
                }
            }
            // h3 is the bar's far edge, clamped into the band. The baseline edge y is not clamped.
            float h3 = y - h2;
            if (h3 <= min) {
                h3 = min;
            } else if (h3 >= max) {
                h3 = max;
            }

            paint.setColor(model.getColor());
            // The two branches order the rectangle's edges: h3 above y for positive heights, y
            // above h3 otherwise.
            if (h2 > 0) {
                canvas.drawRect(x, h3, x + xStep, y, paint);

            } else {
                canvas.drawRect(x, y, x + xStep, h3, paint);
            }

        }


    }


}
