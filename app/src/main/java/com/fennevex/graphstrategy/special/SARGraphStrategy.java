/*
 * Draws each point as an outlined circle one scaled step across. The circle is centred half a step
 * right of the point's x, at its raw value times yScale. initPaints switches the paint to stroke
 * style so the circles are outlines. With no coordinate array, x advances from 0.5 by one step.
 * With a matching array, x is read per index. A non-null array of another length keeps every
 * circle at x 0.5.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.imp.group.special.SARGraphModel;
import com.fennevex.model.imp.raw.LinePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class SARGraphStrategy extends GraphStrategyImp<SARGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111896, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // A null collection is rejected before its points are cast and read.
        if (pointCollection == null) {
            return;
        }
        List<LinePointModel> modelList = ((SARGraphModel) pointCollection).getPoints();
        if (null == modelList || modelList.size() <= 0) {
            return;
        }
        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep() * xScale;

        float top = pointCollection.getTop();
        float height = pointCollection.getHeight();
        float min = top + 1;
        float max = height - 1;


        float xCoordinates[] = null;
        boolean disperse = true;
        if (pointCollection.getXCoordinates() != null) {
            disperse = false;
            if (pointCollection.getXCoordinates().length == modelList.size()) {
                xCoordinates = pointCollection.getXCoordinates();
            }
        }

        float x = 0.5f;

        for (int i = 0; i < modelList.size(); i++) {
            // x is advanced before the skip test, so a skipped point still takes its column.
            if (disperse) {
                // xStep already includes xScale, so for example xStep 3 with xScale 2 moves each
                // point 6 px.
                x = x + xStep;
            } else {
                if (xCoordinates != null) {
                    x = xCoordinates[i];
                }
            }
            LinePointModel model = modelList.get(i);
            if (model.isNeedSkip()) {
                continue;
            }

            // y has no reference offset: raw 25 with yScale 4 gives 100. Any non-positive result
            // becomes min, and any result at or over max becomes max.
            float y = model.getYCoordinateRaw() * yScale;
            if (y <= 0) {
                y = min;
            } else if (y >= max) {
                y = max;

            }

            paint.setColor(model.getColor());
            // With even spacing, the centres lie one step apart and the radius is half a step, so
            // neighbouring circles touch.
            canvas.drawCircle(x + xStep / 2f, y, xStep / 2f, paint);


        }
    }

    @Override
    public void initPaints(SARGraphModel pointCollection) {
        if (PatchProxy.proxy(new Object[]{pointCollection}, this, changeQuickRedirect, false, 111895,
                new Class[]{SARGraphModel.class}, void.class).isSupported) {
            return;
        }
        super.initPaints(pointCollection);
        // STROKE style makes drawCircle trace only the outline, at the collection's stroke width.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.pointCollection.getStrokeWidth());
    }
}
