/*
 * Draws one bar per K-line point: a vertical stroke from the low to the high coordinate, a tick to
 * the left at the open and a tick to the right at the close, all in the point's colour. When the
 * collection has no coordinate array, x starts at an offset and then advances by one scaled bar
 * width per point. When the array's length matches the point count, x is read from the array for
 * each index. The open, high, low and close coordinates are clamped and written back into each
 * model, so drawing also changes the models it reads.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;

import com.fennevex.graphstrategy.KLineStrategy;
import com.fennevex.model.imp.group.KLineModel;
import com.fennevex.model.imp.raw.KLinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class BoolGraphStrategy extends KLineStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        // When PatchProxy reports the call as supported, the method returns before anything is
        // drawn.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111887, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        List<KLinePointModel> points = ((KLineModel) pointCollection).getPoints();
        if (null == points || points.size() <= 0) {
            return;
        }

        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep();
        float height = pointCollection.getHeight();
        float top = pointCollection.getTop();

        // min and max bound every drawn y to one pixel inside top and one pixel inside height.
        float min = top + 1;
        float max = height - 1;
        // 线宽度
        float strokeWidth = pointCollection.getStrokeWidth();
        // KLine 宽度
        float pointWidth = (float) (pointCollection.getPointWidth() * xScale);
        float pointStroke = pointCollection.getStrokeWidthBold();

        float xCoordinates[] = null;
        boolean disperse;

        // disperse is true only when no array exists. A non-null array of the wrong length leaves
        // disperse false and xCoordinates null, so currXCoordinate stays at 0.5 for every point.
        if (pointCollection.getXCoordinates() == null) {

            // 没有
            disperse = true;
        } else {
            disperse = false;

            if (pointCollection.getXCoordinates().length == points.size()) {
                xCoordinates = pointCollection.getXCoordinates();
            }
        }

        paint.setStrokeWidth(strokeWidth);

        float currXCoordinate = 0.5f;
        if (disperse) {
            // Unlike the per-point step below, the first offset also adds the stroke width;
            // pointWidth already includes xScale.
            currXCoordinate = currXCoordinate + (pointWidth + pointCollection.getStrokeWidth());
        } else if (xCoordinates != null) {
            // With a matching array, the first bar is centred on the array's first entry.
            currXCoordinate = xCoordinates[0];
        }
        for (int i = 0; i < points.size(); i++) {
            KLinePointModel model = points.get(i);
            // A skipped point draws nothing but still advances x, so later bars keep their own
            // columns.
            if (model.isNeedSkip()) {
                if (disperse) {
                    currXCoordinate = currXCoordinate + (pointWidth);
                } else if (xCoordinates != null) {
                    // The guard stops at the last point, where i + 1 would index past the array.
                    if (i + 1 < xCoordinates.length) {
                        currXCoordinate = xCoordinates[i + 1];
                    }
                }
                continue;
            }
            // 修改枉点的值

            model.setOpenCoordinate(clamp(model.getOpenCoordinate(), min, max));
            // High, low and close, like open above, are passed through clamp with min and max and
            // stored back on the model. Later readers of these models therefore see the bounded
            // values.
            model.setHighCoordinate(clamp(model.getHighCoordinate(), min, max));
            model.setLowCoordinate(clamp(model.getLowCoordinate(), min, max));
            model.setCloseCoordinate(clamp(model.getCloseCoordinate(), min, max));

            paint.setColor(model.getColor());
            // The open tick runs from half a bar width left of centre to the centre. The close
            // tick below mirrors it to the right.
            canvas.drawLine(currXCoordinate - (pointWidth / 2f), model.getOpenCoordinate(),
                    currXCoordinate, model.getOpenCoordinate(), paint);

            canvas.drawLine(currXCoordinate, model.getCloseCoordinate(),
                    currXCoordinate + (pointWidth / 2f), model.getCloseCoordinate(), paint);

            canvas.drawLine(currXCoordinate, model.getLowCoordinate(),
                    currXCoordinate, model.getHighCoordinate(), paint);

            // Advancing here, after drawing, places the next bar one scaled bar width further
            // right.
            if (disperse) {
                currXCoordinate = currXCoordinate + (pointWidth);
            } else if (xCoordinates != null) {
                if (i + 1 < xCoordinates.length) {
                    currXCoordinate = xCoordinates[i + 1];
                }
            }
        }
    }
}
