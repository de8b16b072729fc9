/*
 * Draws a BarGraphModel as groups of bars on a Canvas. Each BarsModel in the model's point list
 * holds an array of BarModel. drawContent places each bar at an X taken from the model's
 * xCoordinates or from a running step. It converts the bar's raw height into a clamped screen Y
 * around the reference line, writes the X and Y back into the bar, and draws it filled or stroked
 * in its own color. initPaints only delegates to the base class.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.model.imp.group.BarGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.fennevex.model.imp.raw.BarsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BarGraphStrategy extends GraphStrategyImp<BarGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111866, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        if (pointCollection == null) {
            return;
        }
        List<BarsModel> barsModels = ((BarGraphModel) pointCollection).getPoints();
        if (barsModels == null || barsModels.size() <= 0) {
            return;
        }
        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep() * xScale;
        float top = pointCollection.getTop() + 1; //上部分加一个像素，不让画到边界外面
        float bottom = pointCollection.getHeight() - 1;
        // currX is not reset between groups, so in stepped mode later groups continue to the right
        // of earlier ones.
        float currX = 0.5f;
        float yReference = pointCollection.getYReferenceCoordinate(); //参考平面

        //线宽
        float strokeWidth = pointCollection.getStrokeWidth();

        //xCoordinates为空
        boolean bEmpty;
        float[] xCoordinates = null;

        paint.setStrokeWidth(strokeWidth);

        for (int i = 0; i < barsModels.size(); i++) {
            // The X coordinates are used only when their length matches the bar count of the
            // group; on a mismatch the bars of that group are stepped instead.
            if (pointCollection.getXCoordinates() == null || pointCollection.getXCoordinates().length != barsModels.get(i).getBars().length) {
                bEmpty = true;
            } else {
                //如果点的个数和xCoordinates数组长度相等，则使用xCoordinates数组
                bEmpty = false;
                //设置xCoordinates
                xCoordinates = pointCollection.getXCoordinates();
            }


            BarsModel barsModel = barsModels.get(i);

            if (barsModel == null || barsModel.getBars() == null) {
                continue;
            }

            BarModel[] bars = barsModel.getBars();

            for (int j = 0; j < bars.length; j++) {
                //xCoordinates为空时依次递增
                if (bEmpty) {
                    // In stepped mode the step already includes xScale, and the stroke width is
                    // added on top.
                    currX = currX + (xStep + pointCollection.getStrokeWidth());
                } else {
                    // Explicit coordinates set currX directly for each bar, and the width
                    // additions after drawing are skipped.
                    currX = xCoordinates[j];
                }

                BarModel barModel = bars[j];

                // Screen Y is measured down from the reference line. Reference 100, raw 30 and
                // yScale 1 give 70; a raw of -20 gives 120, which is clamped to bottom when the
                // height is 110.
                float yCoordinate = (yReference - barModel.getYCoordinateRaw()) * yScale;
                // The sign is read before the raw value is overwritten with the screen Y below.
                boolean isUp = barModel.getYCoordinateRaw() > 0;
                // Any Y of 0 or less is moved to top, one pixel below the model's top.
                if (yCoordinate <= 0) {
                    yCoordinate = top;
                } else if (yCoordinate >= bottom) {
                    yCoordinate = bottom;
                }
                // The clamped screen Y replaces the raw value in the bar, and the rectangle below
                // reads it back.
                barModel.setYCoordinateRaw(yCoordinate);

                barModel.setXCoordinate(currX);
                //设置柱子颜色
                paint.setColor(barModel.getColor());
                //设置柱子是否填充，或者描边
                if (barModel.isStroke()) {
                    if (paint.getStyle() == Paint.Style.FILL) {
                        paint.setStyle(Paint.Style.STROKE);
                    }
                } else {
                    //如果原先是描边，那么画柱子一定是画Fill
                    if (paint.getStyle() == Paint.Style.STROKE) {
                        paint.setStyle(Paint.Style.FILL);
                    }
                }

                // Rising bars span from their Y to the reference line, and falling bars from the
                // reference line to their Y.
                if (isUp) {
                    //画柱子
                    canvas.drawRect(barModel.getXCoordinate(), barModel.getYCoordinateRaw(), currX + barModel.getBarWidth(), yReference, paint);
                } else {
                    //画柱子
                    canvas.drawRect(barModel.getXCoordinate(), yReference, currX + barModel.getBarWidth(), barModel.getYCoordinateRaw(), paint);
                }

                if (bEmpty) {
                    //描边的柱子额外加上线宽
                    currX += (barModel.isStroke() ? (barModel.getBarWidth() + strokeWidth) : barModel.getBarWidth());
                }
            }
        }
    }

    @Override
    public void initPaints(BarGraphModel pointCollectionImp) {
        if (PatchProxy.proxy(new Object[]{pointCollectionImp}, this, changeQuickRedirect, false, 111865, new Class[]{BarGraphModel.class}, Void.TYPE).isSupported) {
            return;
        }

        super.initPaints(pointCollectionImp);
    }

}
