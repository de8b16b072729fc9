/*
 * Paints a closed, filled area under a series of line points. drawContent takes the points and
 * their min and max from the inherited collection, scales each value into the chart's vertical
 * band, and takes x from the collection's x coordinates or steps it on from 0.5. The outline
 * starts on the bottom edge, traces the points, drops back to the bottom and is closed, then
 * filled in the collection's color.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fennevex.graphstrategy.DotToLineStrategy;
import com.fennevex.model.imp.group.LineModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StockHistroyClosedGraphStrategy extends DotToLineStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111898, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        List<LinePointModel> tempPts = ((LineModel) pointCollection).getPoints();
        if (tempPts != null && tempPts.size() > 0) {
            float scaleX = pointCollection.getXScale();
            float scaleY = pointCollection.getYScale();
            float xStep = pointCollection.getXStep() * scaleX;
            float startXCoordinate = 0.5f;
            boolean needAutoLayout = false;
            float yStartCoordinate = pointCollection.getTop() + 1.0f;
            float yEndCoordinate = (float) pointCollection.getHeight() - 1.0f;
            float yStep = ((float) pointCollection.getHeight() - 1.0f) - yStartCoordinate;
            float min = ((LinePointModel) ((LineModel) pointCollection).getPointMaxMin().getMinPoint()).getValue();
            // Value range of the curve, e.g. min 10 and max 30 give 20; a flat series records the
            // same point as min and max, gives 0 here and its points are then placed at the bottom
            // edge.
            float yStepLen = ((LinePointModel) ((LineModel) pointCollection).getPointMaxMin().getMaxPoint()).getValue() - min;
            float[] xCoordinates = null;

            // The given x coordinates are used only when there is exactly one per point; auto
            // layout applies only when none are given at all.
            if (pointCollection.getXCoordinates() != null) {
                if (pointCollection.getXCoordinates().length == tempPts.size()) {
                    xCoordinates = pointCollection.getXCoordinates();
                }
            } else {
                needAutoLayout = true;
            }

            Path path = new Path();
            path.reset();
            boolean beginPath = false;

            for (int i = 0; i < tempPts.size(); i++) {
                // With an x step of 10 at scale 1, the step is added before each point, so the
                // points land at 10.5, 20.5, 30.5.
                if (needAutoLayout) {
                    // The step is already multiplied by scaleX when xStep is computed.
                    startXCoordinate += xStep;
                } else if (xCoordinates != null) {
                    startXCoordinate = xCoordinates[i];
                }
                float value = tempPts.get(i).getValue();
                // Height above the bottom in proportion to the value range: with top 0 and height
                // 101 the band is 99 tall, so value 20 in a 10 to 30 range gives 49.5 and a y of
                // 50.5 at y scale 1.
                float yValue = Math.abs(value - min);
                yValue = yStepLen == 0 ? 0 : yStep * yValue / yStepLen;
                // Heights under one pixel, such as the lowest point or every point of a flat
                // series, are lifted to 1.5 above the bottom edge.
                if (yValue < 1.0f) {
                    yValue = 1.5f;
                }

                float yRealCoordinate = (yEndCoordinate - yValue) * scaleY;

                // The first point opens the outline on the bottom edge, rises to that point's
                // height and runs across to it; later points only extend the line.
                if (beginPath) {
                    //  Drawing the line to
                    path.lineTo(startXCoordinate, yRealCoordinate);

                } else {
                    //  Beginning the line
                    path.moveTo(yStartCoordinate, yEndCoordinate);
                    path.lineTo(yStartCoordinate, yRealCoordinate);
                    path.lineTo(startXCoordinate, yRealCoordinate);
                    beginPath = true;
                }
            }

            // Dropping to the bottom under the last x lets close() seal the shape along the bottom
            // edge back to the start.
            if (tempPts.size() > 0 && beginPath) {
                //  Close the area
                path.lineTo(startXCoordinate, yEndCoordinate);
            }
            path.close();

            //  draw the path
            paint.setColor(pointCollection.getColor());
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }
    }

}
