/*
 * Draws a line series as segments between consecutive points, leaves gaps at break points, and can
 * fill the area under the series. drawContent sets a dash effect for dotted lines, checks the list
 * and its first point, and hands both to drawPolyline. drawPolyline positions each next point
 * while walking consecutive pairs and decides for each pair whether its segment is drawn. Every
 * non-skipped pair still extends the fill path. Breaks come from an explicit index list when it is
 * non-empty; otherwise they come from a fixed period, breakPointIndex, counted across pairs.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fennevex.graphstrategy.DotToLineStrategy;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class BreakPointDotToLineStrategy extends DotToLineStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void drawPolyline(Canvas canvas, List<LinePointModel> data, LinePointModel firstPoint) {
        if (PatchProxy.proxy(new Object[]{canvas, data, firstPoint}, this, changeQuickRedirect, false, 111889,
                new Class[]{Canvas.class, List.class, LinePointModel.class}, void.class).isSupported) {
            return;
        }
        if (null == data || data.size() == 0) {
            return;
        }

        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep();

        float top = pointCollection.getTop();
        float height = pointCollection.getHeight();
        float min = top + 1;
        float max = height - 1;
        float xCoordinates[] = null;


        boolean disperse = false;
        if (pointCollection.getXCoordinates() == null || pointCollection.getXCoordinates().length != data.size()) {
            // 没有
            disperse = true;
        } else {
            xCoordinates = pointCollection.getXCoordinates();
        }

        float currXCoordinate = 0.5f;
        if (disperse) {
            // When the supplied array length does not match the data size, points are spaced
            // evenly as if no array were given.
            positionPoint(firstPoint, yScale, min, max, currXCoordinate);
        } else {
            // firstPoint is the list's first element (drawContent passes points.get(0)). It is
            // positioned here before the fill path reads data.get(0)'s coordinates.
            positionPoint(firstPoint, yScale, min, max, xCoordinates[0]);
        }

        // 分解点情况
        // 确定有没有分解点，如果数组有长度，就是分解点
        int breakPointIndex = (((LineModel) pointCollection).getBreakPointIndex());
        // A non-empty index list takes precedence. breakPointIndex is consulted only when the list
        // is null or empty, and a value of 0 disables periodic breaks.
        ArrayList<Integer> indexes = (((LineModel) pointCollection).getBreakPointIndexes());
        boolean hasBreakArray = false;
        if (indexes != null && indexes.size() > 0) {
            hasBreakArray = true;
        }
        // rY tracks the largest and y2 the smallest y among the end points of drawn pairs, both
        // starting at the first point. The fill gradient spans between them. Without fill they
        // start at 0 and are never read.
        float rY = 0;
        // 路径需要通过颜色填充
        float y1 = 0;
        float y2 = 0;
        if (pointCollection.isFillColor()) {
            // y1 is max, the base line, so the fill path starts below the first point at the base
            // and rises to it.
            y1 = max;
            path.reset();
            path.setFillType(Path.FillType.WINDING);
            //数组的第一个数据点
            path.moveTo(data.get(0).getXCoordinate(), y1);
            path.lineTo(data.get(0).getXCoordinate(), data.get(0).getYCoordinate());
            y2 = data.get(0).getYCoordinate();
            rY = data.get(0).getYCoordinate();
        }
        LinePointModel model1;
        LinePointModel model2 = null;
        // count starts at 1 and rises once per pair, skipped or not. With breakPointIndex 3, the
        // pairs at i = 2, 5 and 8 break, since count is then 3, 6 and 9.
        int count = 1;
        for (int i = 0; i < data.size() - 1; i++) {

            model1 = data.get(i);
            model2 = data.get(i + 1);
            if (disperse) {
                // With xStep 4 and xScale 2, each point moves 8 pixels.
                currXCoordinate = currXCoordinate + (xStep * xScale);
            } else {
                // The array here always matches the data size, as checked above.
                currXCoordinate = xCoordinates[i + 1];
            }

            positionPoint(model2, yScale, min, max, currXCoordinate);

            // positionPoint has already run for model2, so a skipped point still gets its
            // position. A skipped pair draws no segment, adds nothing to the fill path and leaves
            // rY and y2 unchanged.
            if (model1 == null || model1.isNeedSkip() || model2.isNeedSkip()) {
                count++;
                continue;
            }
            if (rY < model2.getYCoordinate()) {
                rY = model2.getYCoordinate();
            }
            if (y2 > model2.getYCoordinate()) {
                y2 = model2.getYCoordinate();
            }
            // 需要进行断点跳过
            boolean isBreak = false;
            if (hasBreakArray) {
                // The list holds pair indices: entry i breaks the segment from point i to point i
                // + 1.
                if (indexes.contains(i)) {
                    isBreak = true;
                }
            } else {
                if (breakPointIndex != 0) {
                    if (count % breakPointIndex == 0) {
                        isBreak = true;
                    }
                }
            }
            if (!isBreak) {
                canvas.drawLine(model1.getXCoordinate(), model1.getYCoordinate(), model2.getXCoordinate(), model2.getYCoordinate(),
                        paint);
                if (pointCollection.isFillColor()) {
                    path.lineTo(model2.getXCoordinate(), model2.getYCoordinate());
                }
            } else {
                // A broken pair still extends the fill path, so the filled area stays continuous
                // across gaps in the line.
                if (pointCollection.isFillColor()) {
                    path.lineTo(model2.getXCoordinate(), model2.getYCoordinate());
                }
            }
            count++;

        }

        // model2 stays null only for a one-point list, where the loop never runs, so no fill is
        // drawn then.
        if (pointCollection.isFillColor() && model2 != null) {
            path.lineTo(model2.getXCoordinate(), y1);
            path.close();
            int bgColor = pointCollection.getBgColor();
            // Integer.MIN_VALUE marks an unset background colour, which then falls back to the
            // series colour.
            if (bgColor == Integer.MIN_VALUE) {
                bgColor = pointCollection.getColor();
            }
            int red = Color.red(bgColor);
            int greed = Color.green(bgColor);
            int blue = Color.blue(bgColor);
            int transparentColor = Color.argb(0, red, greed, blue);
            // The vertical gradient runs from y2 to rY, and CLAMP extends its end colours beyond
            // that band.
            Shader bitmapShader = new LinearGradient(0, y2, 0, rY, bgColor, bgColor, Shader.TileMode.CLAMP);
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setShader(bitmapShader);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111888, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        //虚线类型，需要做支持
        // dotLine
        if (pointCollection.getLineType() == LineModel.LineType.DOTTED_LINE) {
            // getDotLineParam supplies the on/off interval lengths for the dash pattern, which
            // starts at phase 0.
            DashPathEffect dashPathEffect = new DashPathEffect(pointCollection.getDotLineParam(), 0);
            paint.setPathEffect(dashPathEffect);
        }

        List<LinePointModel> points = ((LineModel) pointCollection).getPoints();
        if (null == points || points.size() <= 0) {
            return;
        }

        // A null first element ends drawing, because drawPolyline positions that element before
        // anything else.
        LinePointModel startPoint = points.get(0);
        if (null == startPoint) {
            return;
        }
        // 绘制路径

        drawPolyline(canvas, points, startPoint);
    }
}
