/*
 * Draws candlesticks from a KLineModel, one per point, in list order. Each candle's open, high,
 * low and close coordinates are clamped into the plot band and written back to the model. A rising
 * or falling candle is then drawn in the point's colour. The centre moves on either by accumulated
 * widths or from a supplied x coordinate array, and drawPointDecoration() is called for each
 * candle as a hook for subclasses.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.model.imp.group.KLineModel;
import com.fennevex.model.imp.raw.KLinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * KLineStrategy功能描述：K线图
 * 画线图形
 */
public class KLineStrategy extends GraphStrategyImp<KLineModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111875, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        List<KLinePointModel> kLinePointModels = pointCollection.getPoints();
        if (kLinePointModels == null || kLinePointModels.size() <= 0) {
            return;
        }
        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float yStep = pointCollection.getXStep();
        float top = pointCollection.getTop()+1;//预留1px出来画x坐标轴
        float height = pointCollection.getHeight() - 1;//预留1px出来画x坐标轴
        float strokeWidth = pointCollection.getStrokeWidth();
        //柱子宽度
        float pointWidth = (float) (xScale * pointCollection.getPointWidth());
        float boldWidth = pointCollection.getStrokeWidthBold();
        boolean noNeedXCoordinate = false;
        float[] xCoordinates = null;
        // With no x coordinates, or an array whose length differs from the candle count, the
        // candles are laid out by accumulating widths; with a matching array each centre comes
        // from the array.
        if (pointCollection.getXCoordinates() == null || pointCollection.getXCoordinates().length != kLinePointModels.size()) {
            noNeedXCoordinate = true;
        } else {
            xCoordinates = pointCollection.getXCoordinates();
        }
        // Without coordinates the first centre is pointWidth + strokeWidth + 0.5, pointWidth
        // already including xScale; e.g. pointWidth 8, stroke 1 gives 9.5.
        float centerLeft = noNeedXCoordinate ? pointWidth + pointCollection.getStrokeWidth() + 0.5f : xCoordinates[0];
        for (int i = 0; i < kLinePointModels.size(); i++) {
            float leftx;
            KLinePointModel kLinePointModel = kLinePointModels.get(i);
            float nextOutLineWid = 0;
            boolean drawOutLine = false;
            boolean draw = false;
            // leftx is the body's left edge, half a width left of the centre; e.g. a centre of 9.5
            // and a width of 8 give 5.5. The same variable is reused below to hold the next
            // centre.
            leftx = centerLeft - pointWidth / 2;
            // Skipped points draw nothing but still advance the centre, by pointWidth alone when
            // laying out without coordinates.
            if (!kLinePointModel.isNeedSkip()) {
                // 防止越界
                kLinePointModel.setOpenCoordinate(clamp(kLinePointModel.getOpenCoordinate(), top, height));
                kLinePointModel.setHighCoordinate(clamp(kLinePointModel.getHighCoordinate(), top, height));
                kLinePointModel.setLowCoordinate(clamp(kLinePointModel.getLowCoordinate(), top, height));
                kLinePointModel.setCloseCoordinate(clamp(kLinePointModel.getCloseCoordinate(), top, height));

                paint.setColor(kLinePointModel.getColor());
                // A candle counts as rising when open is below close, or when open equals close
                // and close is not below the previous candle's close; the first candle can only
                // take the first test.
                if (kLinePointModel.getOpenValue() < kLinePointModel.getCloseValue() ||
                        (i > 0 && kLinePointModel.getOpenValue() == kLinePointModel.getCloseValue()
                                && kLinePointModels.get(i - 1) != null
                                && kLinePointModel.getCloseValue() >= kLinePointModels.get(i - 1).getCloseValue())) {
                    //红色阳线
                    paint.setStrokeWidth(boldWidth);
                    nextOutLineWid = boldWidth;
                    // Line-mode rising candles draw only the high-low line, and drawOutLine keeps
                    // them from adding stroke width to the spacing.
                    if (kLinePointModel.isLine()) {
                        if (kLinePointModel.isHighLowLine()) {
                            canvas.drawLine(centerLeft, kLinePointModel.getLowCoordinate(), centerLeft, kLinePointModel.getHighCoordinate(), paint);
                        }
                        drawOutLine = true;
                    } else {
                        // A flat rising candle is a filled rect one pixel tall at the close
                        // coordinate, with a full high-low line drawn over it.
                        if (kLinePointModel.getOpenCoordinate() == kLinePointModel.getCloseCoordinate()) {//平价线
                            paint.setStyle(Paint.Style.FILL);
                            canvas.drawRect(leftx, kLinePointModel.getCloseCoordinate(), leftx + pointWidth, kLinePointModel.getOpenCoordinate() + 1, paint);
                            if (kLinePointModel.isHighLowLine()) {
                                canvas.drawLine(centerLeft, kLinePointModel.getLowCoordinate(), centerLeft, kLinePointModel.getHighCoordinate(), paint);
                            }
                            // 平线需额外留出线宽
                            draw = true;
                        } else {
                            if (kLinePointModel.isStroke()) {
                                paint.setStyle(Paint.Style.STROKE);
                            } else {
                                paint.setStyle(Paint.Style.FILL);
                            }
                            // The body spans from the close coordinate to one pixel past the open
                            // coordinate, and its style follows isStroke(), so hollow and solid
                            // rising bodies share this path.
                            canvas.drawRect(leftx, kLinePointModel.getCloseCoordinate(), leftx + pointWidth, kLinePointModel.getOpenCoordinate() + 1, paint);
                            if (kLinePointModel.isHighLowLine()) {
                                // The wick is drawn as a high-to-close segment and a low-to-open
                                // segment, each ending half a pixel from the body edge instead of
                                // one line through the body.
                                canvas.drawLine(centerLeft, kLinePointModel.getHighCoordinate(), centerLeft, kLinePointModel.getCloseCoordinate() + 0.5f, paint);
                                canvas.drawLine(centerLeft, kLinePointModel.getLowCoordinate(), centerLeft, kLinePointModel.getOpenCoordinate() - 0.5f, paint);
                            }
                        }
                    }
                } else {
                    //绿色阴线
                    paint.setStrokeWidth(strokeWidth);
                    nextOutLineWid = strokeWidth;
                    // Non-line falling bodies are filled; in line mode only the high-low line
                    // below is drawn.
                    if (!kLinePointModel.isLine()) {
                        paint.setStyle(Paint.Style.FILL);
                        if (kLinePointModel.getOpenCoordinate() == kLinePointModel.getCloseCoordinate()) {
                            //开收盘重合,画1px高的矩形代替直线
                            canvas.drawRect(leftx, kLinePointModel.getOpenCoordinate(), leftx + pointWidth, kLinePointModel.getCloseCoordinate() + 1, paint);
                        } else {
                            canvas.drawRect(leftx, kLinePointModel.getOpenCoordinate(), leftx + pointWidth, kLinePointModel.getCloseCoordinate(), paint);
                        }
                        draw = true;
                    }
                    if (kLinePointModel.isHighLowLine()) {
                        canvas.drawLine(centerLeft, kLinePointModel.getLowCoordinate(), centerLeft, kLinePointModel.getHighCoordinate(), paint);
                    }
                }
            } else {
                draw = false;
            }
            // Without coordinates, the next centre is this centre plus pointWidth, plus the
            // current stroke width when draw was set; e.g. centre 9.5, width 8 and stroke 1 give
            // 17.5, or 18.5 after a filled falling body. Non-flat rising bodies leave draw false
            // and add nothing.
            if (noNeedXCoordinate) {
                leftx = centerLeft + pointWidth;
                if (draw && !drawOutLine) {
                    leftx += nextOutLineWid;//实心图形额外留出线宽
                }
            } else {
                //校验防止越界
                if ((i + 1) < xCoordinates.length) {
                    leftx = xCoordinates[i + 1];
                }
            }
            //绘制根据图形信息以外的补充元素---不作为画图区间影响因子
            drawPointDecoration(canvas, height, i, centerLeft, pointWidth, kLinePointModel);
            centerLeft = leftx;
        }
    }

    /**
     * 获取边界值
     */
    public float clamp(float v, float min, float max) {
        // Values at or below zero become min and values at or above max become max; any other
        // value passes through, so a positive value below min is kept. E.g. with min 1 and max 99,
        // -3 gives 1, 0.5 stays 0.5 and 120 gives 99.
        if (v <= 0) {
            v = min;
        } else if (v >= max) {
            v = max;
        }
        return v;
    }

    /**
     * Empty per-candle hook; subclasses can override it to draw extras without changing the
     * spacing.
     */
    public void drawPointDecoration(Canvas canvas, float bottom, int index, float centerXCoordinate, float pointWidth, KLinePointModel kLinePointModel) {

    }
}
