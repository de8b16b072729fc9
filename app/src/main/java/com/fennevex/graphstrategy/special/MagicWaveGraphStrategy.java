/*
 * Draws a signal band around a horizontal centre line. Each point with value 1 or 2 becomes
 * strokes from the centre toward an end near max or near min, shaped by the collection's draw
 * style, and a divider line is drawn along the centre last. x advances by the scaled step from 0.5
 * when there is no matching coordinate array, or is read from the array per index. Points with
 * other values, or flagged to skip, draw nothing.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;

import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.imp.group.special.MagicWaveGraphModel;
import com.fennevex.model.imp.raw.MagicWavePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MagicWaveGraphStrategy extends GraphStrategyImp<MagicWaveGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111892, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        List<MagicWavePointModel> models = pointCollection.getPoints();
        if (models == null || models.size() <= 0) {
            return;
        }

        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep() * xScale;

        float top = pointCollection.getTop();
        float height = pointCollection.getHeight();

        float max = height - 1;
        float min = top + 1;

        float h = max - min;

        // Strokes stop lineHeight, 8% of the band, short of each edge. A band of 100 px leaves 8
        // px at each end.
        float lineHeight = h * 0.08f;

        // 单个波的高度
        float offset = h / 6f;


        float MaxDirection = min + lineHeight;
        float MinDirection = max - lineHeight;

        // The centre is measured from min, so it lies at mid-band for any top.
        float center = min + h / 2f + 0.5f;

        float xCoordinates[] = null;
        boolean disperse = false;
        float endX, x = 0.5f;
        if (pointCollection.getXCoordinates() == null || pointCollection.getXCoordinates().length != models.size()) {
            // 没有
            disperse = true;
            // With even spacing, the divider spans the full canvas width.
            endX = canvas.getWidth() - 0;
        } else {
            xCoordinates = pointCollection.getXCoordinates();
            // The divider runs one step past the last column; with a mismatched array the
            // points are laid out as if no coordinates were given.
            endX = xCoordinates[xCoordinates.length - 1] + xStep;
        }
        int drawStyle = pointCollection.getDrawStyle();
        for (int i = 0; i < models.size(); i++) {
            MagicWavePointModel model = models.get(i);
            if (disperse) {
                // xStep already includes xScale.
                x = x + xStep;
            } else {
                x = xCoordinates[i];
            }
            // x is set before the skip test, so a skipped point still takes its position.
            if (model.isNeedSkip()) {
                continue;
            }
            int val = model.getValue();
            float currMax;
            float offset2;
            // Value 1 aims at MinDirection, which is lineHeight inside max. Value 2 aims at
            // MaxDirection, which is lineHeight inside min. offset2 carries the sign that points
            // back toward the centre.
            switch (val) {
                case 1:
                    paint.setColor(model.getColor());
                    currMax = MinDirection;
                    offset2 = -offset;
                    break;
                case 2:
                    paint.setColor(model.getColor());
                    currMax = MaxDirection;
                    offset2 = offset;
                    break;
                // This continue belongs to the for loop, so any value other than 1 or 2 draws
                // nothing.
                default:
                    continue;
            }
            // Style 1 draws one stroke at half a step. Style 3 draws three strokes one pixel
            // apart, each one offset shorter. Any other style draws a peak that reaches currMax at
            // half a step and returns to the centre at a full step. With even spacing, these
            // changes to x carry into the next point's x.
            switch (drawStyle) {
                case 1:
                    x += xStep / 2f;
                    canvas.drawLine(x, center, x, currMax, paint);
                    break;
                case 3:
                    x = x + (xStep / 2f + 1);
                    canvas.drawLine(x, center, x, currMax, paint);
                    x -= 1;
                    canvas.drawLine(x, center, x, currMax + offset2, paint);
                    x -= 1;
                    canvas.drawLine(x, center, x, currMax + 2 * offset2, paint);
                    break;
                default:
                    canvas.drawLine(x, center, x + xStep / 2f, currMax, paint);
                    x += xStep;
                    canvas.drawLine(x, center, x - xStep / 2f, currMax, paint);
                    break;
            }
        }

        // The divider is drawn after all strokes, so it lies on top of them.
        paint.setColor(pointCollection.getDividerLineColor());
        canvas.drawLine(0, center, endX, center, paint);
    }

    @Override
    public void initPaints(MagicWaveGraphModel pointCollection) {
        if (PatchProxy.proxy(new Object[]{pointCollection}, this, changeQuickRedirect, false, 111891,
                new Class[]{MagicWaveGraphModel.class}, void.class).isSupported) {
            return;
        }
        super.initPaints(pointCollection);
        // The width is read from the field this.pointCollection, not from the parameter, after
        // super.initPaints has run.
        paint.setStrokeWidth(this.pointCollection.getStrokeWidth());
    }
}
