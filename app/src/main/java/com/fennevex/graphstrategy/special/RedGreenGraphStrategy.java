/*
 * Draws one vertical bar per point, from the reference y to a y derived from the point's raw value
 * and yScale, in the point's colour. Each bar's x is stored on its model. With no coordinate
 * array, x advances from 0.5 by the scaled step plus the stroke width. With an array matching the
 * point count, x is read per index. A non-null array of another length leaves x at 0.5 for every
 * bar.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;

import com.fennevex.graphstrategy.GraphStrategyImp;
import com.fennevex.model.imp.group.special.RedGreenGraphModel;
import com.fennevex.model.imp.raw.BarModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RedGreenGraphStrategy extends GraphStrategyImp<RedGreenGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111894, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // A null collection is rejected before its points are cast and read.
        if (pointCollection == null) {
            return;
        }
        List<BarModel> modelList = ((RedGreenGraphModel) pointCollection).getPoints();
        if (null == modelList || modelList.size() <= 0) {
            return;
        }


        float xScale = pointCollection.getXScale();
        float yScale = pointCollection.getYScale();
        float xStep = pointCollection.getXStep();

        float top = pointCollection.getTop();
        float height = pointCollection.getHeight();
        float min = top + 1;
        float max = height - 1;
        float referenceY = pointCollection.getReferenceCoordinate();

        float xCoordinates[] = null;
        boolean disperse;

        if (pointCollection.getXCoordinates() == null) {
            // 没有
            disperse = true;
        } else {
            disperse = false;

            // When lengths differ, disperse stays false while xCoordinates stays null, so neither
            // branch in the loop moves x.
            if (pointCollection.getXCoordinates().length == modelList.size()) {
                xCoordinates = pointCollection.getXCoordinates();
            }
        }
        float x = 0.5f;

        for (int i = 0; i < modelList.size(); i++) {
            BarModel model = modelList.get(i);
            if (disperse) {
                // The stroke width is added to each step, so the bars are spaced apart.
                x = x + (xStep * xScale + pointCollection.getStrokeWidth());
            } else {
                if (xCoordinates != null) {
                    x = xCoordinates[i];
                }
            }
            // x is advanced before the skip test, so skipped or null models keep their columns.
            if (model == null || model.isNeedSkip()) {
                continue;
            }
            // The end y is the raw value's distance below referenceY times yScale. With referenceY
            // 50, raw 30 and yScale 2, y is 40. A result at or below 0 becomes min, and one at or
            // above max becomes max.
            float y = (referenceY - model.getYCoordinateRaw()) * yScale;
            if (y <= 0) {
                y = min;
            } else if (y >= max) {
                y = max;

            }

            // The bar is drawn from the x stored on the model, so the model and the drawing agree.
            model.setXCoordinate(x);

            paint.setColor(model.getColor());
            canvas.drawLine(model.getXCoordinate(), referenceY, model.getXCoordinate(), y, paint);
        }
    }

    @Override
    public void initPaints(RedGreenGraphModel pointCollection) {
        if (PatchProxy.proxy(new Object[]{pointCollection}, this, changeQuickRedirect, false, 111893,
                new Class[]{RedGreenGraphModel.class}, void.class).isSupported) {
            return;
        }
        super.initPaints(pointCollection);
        // The width is read from the field this.pointCollection after super.initPaints, and it
        // sets the width of every bar.
        paint.setStrokeWidth(this.pointCollection.getStrokeWidth());
    }
}
