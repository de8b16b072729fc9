/*
 * Draws a LineModel as a polyline on a Canvas. drawContent sets a dash effect for dotted lines and
 * hands the first point to drawPolyline. drawPolyline places every point through positionPoint,
 * connects neighbours not flagged to skip, can draw point circles, and reports the last point to
 * lastPointListener. When fill is on, the same pass builds a closed path from the bottom edge up
 * through the points and paints it through strokePaint with a vertical LinearGradient. initPaints
 * sets the line paint's width and color from the model.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fennevex.model.CurveTwinklePointEvent;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 功能描述:线图:将点集依次连接成线，可选画出点的圆圈和渐变填充
 */
public class DotToLineStrategy extends GraphStrategyImp<LineModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * previous must be the first element of pointList. It is positioned first so that the fill
     * path and the single-point circle can read its coordinates.
     */
    private void drawPolyline(Canvas canvas, List<LinePointModel> pointList, LinePointModel previous) {
        if (PatchProxy.proxy(new Object[]{canvas, pointList, previous}, this, changeQuickRedirect, false, 111869, new Class[]{Canvas.class, List.class, LinePointModel.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pointList == null || pointList.size() == 0) {
            return;
        }
        LinePointModel point = null;

        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep() * xScale;
        float top = pointCollection.getTop() + 1; //上部分加一个像素，不让画到边界外面
        float bottom = pointCollection.getHeight() - 1;
        // Starting at 0.5 matches the X given to the first point in stepped mode, so point i sits
        // at 0.5 + i * xStep.
        float currX = 0.5f;

        //xCoordinates为空
        boolean bEmpty = false;
        float[] xCoordinates = null;

        //填充区域纵坐标的最大值和最小值
        float topAll = 0.0f;
        float bottomAll = 0.0f;

        // The X coordinates are used only when their length equals the point count; otherwise
        // bEmpty is set and the points are laid out by step.
        if (pointCollection.getXCoordinates() == null || pointCollection.getXCoordinates().length != pointList.size()) {
            //xCoordinates为空时按步长依次排列
            bEmpty = true;
        } else {
            //如果点的个数和xCoordinates数组长度相等，则使用xCoordinates数组
            //设置xCoordinates
            xCoordinates = pointCollection.getXCoordinates();
        }

        if (bEmpty) {
            // The first point gets the same starting X as currX.
            positionPoint(previous, yScale, top, bottom, 0.5f);
        } else {
            // Here xCoordinates holds one X per point.
            positionPoint(previous, yScale, top, bottom, xCoordinates[0]);
        }

        if (pointCollection.isFillColor()) {
            path.reset();
            path.setFillType(Path.FillType.WINDING);
            // The fill path starts at the bottom edge under the first point and rises to it, which
            // relies on that point having just been positioned.
            path.moveTo(pointList.get(0).getXCoordinate(), bottom);
            path.lineTo(pointList.get(0).getXCoordinate(), pointList.get(0).getYCoordinate());
            topAll = pointList.get(0).getYCoordinate();
            bottomAll = pointList.get(0).getYCoordinate();
        }

        //如果只有一个点的时候
        if (pointList.size() == 1) {
            // A single point produces no segment, so it is drawn only as a circle, and only when
            // circles are on. Its fill path is never painted because point stays null.
            LinePointModel onlyPoint = pointList.get(0);
            if (pointCollection.isDrawPointCircle()) {
                //画点
                int radius = pointCollection.getCircleRadius();
                canvas.drawCircle(onlyPoint.getXCoordinate(), onlyPoint.getYCoordinate(), radius, paint);
            }
        }

        //将多个点依次连接起来
        for (int i = 0; i < pointList.size() - 1; i++) {
            previous = pointList.get(i);
            point = pointList.get(i + 1);
            if (bEmpty) {
                // xStep already includes xScale.
                currX = currX + xStep;
            } else {
                currX = xCoordinates[i + 1];
            }
            // Every following point is positioned, even a skipped one, so its X stays on the grid.
            positionPoint(point, yScale, top, bottom, currX);
            // A segment is drawn only when both ends are real values, so a skipped point breaks
            // the line. The fill path instead runs straight from the last added point to the next
            // one drawn.
            if (previous != null && !previous.isNeedSkip() && !point.isNeedSkip()) {
                if (topAll < point.getYCoordinate()) {
                    topAll = point.getYCoordinate();
                }

                if (bottomAll > point.getYCoordinate()) {
                    bottomAll = point.getYCoordinate();
                }

                //画出点的圆圈样式
                if (pointCollection.isDrawPointCircle()) {
                    //画点
                    int radius = pointCollection.getCircleRadius();
                    // Each drawn segment draws the circle at its start, and the final segment also
                    // draws the one at its end.
                    canvas.drawCircle(previous.getXCoordinate(), previous.getYCoordinate(), radius, paint);

                    if (i == pointList.size() - 2) {
                        canvas.drawCircle(point.getXCoordinate(), point.getYCoordinate(), radius, paint);
                    }
                }
                //连接两个点
                canvas.drawLine(previous.getXCoordinate(), previous.getYCoordinate(), point.getXCoordinate(), point.getYCoordinate(), paint);

                //如果有设置最后一个点的监听事件
                if (i == pointList.size() - 2 && lastPointListener != null) {
                    //最后一个点
                    CurveTwinklePointEvent curveTwinklePointEvent = new CurveTwinklePointEvent();
                    curveTwinklePointEvent.setX((int) point.getXCoordinate());
                    curveTwinklePointEvent.setY((int) point.getYCoordinate());
                    curveTwinklePointEvent.setColor(pointCollection.getColor());
                    lastPointListener.onDrawLastPoint(curveTwinklePointEvent);
                }

                //如果填充，画连线
                if (pointCollection.isFillColor()) {
                    path.lineTo(point.getXCoordinate(), point.getYCoordinate());
                }
            }
        }

        //将填充的点放到底部
        if (pointCollection.isFillColor() && point != null) {
            path.lineTo(point.getXCoordinate(), bottom);
            path.close();

            //背景色，未设置时使用主题色
            int backGroundColor = pointCollection.getBgColor();

            // Integer.MIN_VALUE in bgColor means unset, so the line color is used.
            if (backGroundColor == Integer.MIN_VALUE) {
                backGroundColor = pointCollection.getColor();
            }

            boolean applyGradient = pointCollection.isGradient();

            // Same red, green and blue as the fill color with alpha 0, the end color of the fade.
            int gradientBgColor = Color.argb(0, Color.red(backGroundColor), Color.green(backGroundColor), Color.blue(backGroundColor));

            Shader shader;
            if (!applyGradient) {
                // Both colors are equal, which gives a solid fill; CLAMP extends it beyond the
                // band from bottomAll to topAll.
                shader = new LinearGradient(0, bottomAll, 0, topAll,
                        backGroundColor, backGroundColor, Shader.TileMode.CLAMP);
            } else {
                // The fill is opaque at bottomAll, the highest point of the line on screen, and
                // fades to transparent at topAll, its lowest. CLAMP keeps it transparent from
                // there down to the bottom edge.
                shader = new LinearGradient(0, bottomAll, 0, topAll,
                        backGroundColor, gradientBgColor, Shader.TileMode.CLAMP);
            }

            // The fill uses strokePaint rather than paint, so the line paint keeps its style and
            // dash effect.
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setShader(shader);
            canvas.drawPath(path, strokePaint);
        }
    }

    /**
     * An empty or null point list, or a null first point, draws nothing.
     */
    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111868, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        //虚线类型时设置虚线效果
        if (pointCollection.getLineType() == LineModel.LineType.DOTTED_LINE) {
            // getDotLineParam supplies the on and off interval array for DashPathEffect, with
            // phase 0.
            DashPathEffect pathEffect = new DashPathEffect(pointCollection.getDotLineParam(), 0);
            paint.setPathEffect(pathEffect);
        }

        List<LinePointModel> points = ((LineModel) pointCollection).getPoints();
        if (points == null || points.size() <= 0) {
            return;
        }
        LinePointModel previous = points.get(0);
        if (previous == null) {
            return;
        }
        drawPolyline(canvas, points, previous);
    }

    /**
     * Sets Y to the raw Y times fYscale, clamped to between fTopLimit and fBottomLimit. Raw 50
     * with scale 2 gives 100, cut to 99 when the bottom limit is 99. Skipped points keep their old
     * Y but still receive the X.
     */
    public void positionPoint(LinePointModel param_linePointModel, float fYscale, float fTopLimit, float fBottomLimit, float fXcoordinate) {
        if (PatchProxy.proxy(new Object[]{param_linePointModel, new Float(fYscale), new Float(fTopLimit), new Float(fBottomLimit), new Float(fXcoordinate)}, this, changeQuickRedirect, false, 111870, new Class[]{LinePointModel.class, Float.TYPE, Float.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LinePointModel linePointModel = param_linePointModel;

        if (!linePointModel.isNeedSkip()) {
            linePointModel.setYCoordinate(Math.max(Math.min(linePointModel.getYCoordinateRaw() * fYscale, fBottomLimit), fTopLimit));
        }
        linePointModel.setXCoordinate(fXcoordinate);
    }


    @Override
    public void initPaints(LineModel pointCollectionImp) {
        if (PatchProxy.proxy(new Object[]{pointCollectionImp}, this, changeQuickRedirect, false, 111867, new Class[]{LineModel.class}, Void.TYPE).isSupported) {
            return;
        }

        super.initPaints(pointCollectionImp);

        // Width and color are read through the pointCollection field after super.initPaints has
        // run.
        paint.setStrokeWidth(pointCollection.getStrokeWidth());
        paint.setColor(pointCollection.getColor());

    }
}
