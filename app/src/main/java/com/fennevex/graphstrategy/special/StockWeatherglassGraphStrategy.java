/*
 * Draws a stepped band chart in which a point value of 1, 2 or 3 picks one of three equal
 * horizontal bands between the collection's top and height. Each point that is not skipped gets a
 * 6-pixel-wide horizontal segment in its own color across its x slot. Where the next point's value
 * differs, a 1-pixel vertical link in the fourth collection color joins the two levels. initPaints
 * sets the same 6-pixel width after the parent's setup.
 */
package com.fennevex.graphstrategy.special;

import android.graphics.Canvas;

import com.fennevex.model.imp.group.special.MagicWaveGraphModel;
import com.fennevex.model.imp.raw.MagicWavePointModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class StockWeatherglassGraphStrategy extends MagicWaveGraphStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111900, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        List<MagicWavePointModel> points = ((MagicWaveGraphModel) pointCollection).getPoints();
        if (points != null && points.size() > 0) {
            // The y scale result is discarded; bars are placed along x by scale and step.
            final float xScale = (float) pointCollection.getXScale();
            pointCollection.getYScale();
            final float xStep = (float) pointCollection.getXStep();
            final float yStartCoordinate = pointCollection.getTop() + 1.0f;
            float yEndCoordinate = (float) pointCollection.getHeight() - 1.0f;
            // Example: top 0 and height 91 give a band start of 1, an end of 90 and a band height
            // of 29.67; value 2 then sits at 1 + 29.67 + 11.83 = 42.5, value 1 at 12.83 near the
            // top and value 3 at 72.17 near the bottom.
            final float yStep = (yEndCoordinate - yStartCoordinate) / 3.0f;
            float yRealCoordinate = 0.0f;

            for (int i = 0; i < points.size(); i++) {
                MagicWavePointModel point = points.get(i);
                if (!point.isNeedSkip()) {
                    // Reset for every point because a link drawn after the previous point leaves
                    // the shared paint at width 1.
                    paint.setStrokeWidth(6.0f);
                    // Slots are adjacent: with step 10 and x scale 1.5, point 2 spans 30 to 45.
                    float startX = i * xStep * xScale;
                    float endX = (i + 1) * xStep * xScale;
                    // Values other than 1, 2 and 3 draw no segment and leave yRealCoordinate at
                    // the previous point's level, or at 0 for the first point.
                    switch (point.getValue()) {
                        case 3:
                            yRealCoordinate = ((yStep - 6.0f) / 2.0f) + yStartCoordinate + (2.0f * yStep);
                            paint.setColor(point.getColor());
                            canvas.drawLine(startX, yRealCoordinate, endX, yRealCoordinate, paint);
                            break;
                        case 2:
                            yRealCoordinate = ((yStep - 6.0f) / 2.0f) + yStartCoordinate + (1.0f * yStep);
                            paint.setColor(point.getColor());
                            canvas.drawLine(startX, yRealCoordinate, endX, yRealCoordinate, paint);
                            break;
                        case 1:
                            yRealCoordinate = ((yStep - 6.0f) / 2.0f) + yStartCoordinate + (0.0f * yStep);
                            paint.setColor(point.getColor());
                            canvas.drawLine(startX, yRealCoordinate, endX, yRealCoordinate, paint);
                            break;
                    }

                    // The last-index check comes first so get(i + 1) never runs past the end; the
                    // next point's skip flag is not looked at here.
                    if (i != points.size() - 1 && points.get(i + 1) != null && points.get(i + 1).getValue() != point.getValue()) {
                        if (pointCollection.getColors() != null && pointCollection.getColors().length >= 4) {
                            paint.setColor(pointCollection.getColors()[3]);//    separator line color
                        } else {
                            // Without at least four collection colors no link is drawn for this
                            // point.
                            continue;
                        }
                        paint.setStrokeWidth(1.0f);
                        int nextValue = points.get(i + 1).getValue();
                        float nextYCoordinate = 0.0f;

                        // A next value outside 1 to 3 leaves the link's lower end at y 0.
                        if (nextValue == 1) {
                            nextYCoordinate = ((yStep - 6.0f) / 2.0f) + yStartCoordinate + (0.0f * yStep);
                        } else if (nextValue == 2) {
                            nextYCoordinate = ((yStep - 6.0f) / 2.0f) + yStartCoordinate + (1.0f * yStep);
                        } else if (nextValue == 3) {
                            nextYCoordinate = ((yStep - 6.0f) / 2.0f) + yStartCoordinate + (2.0f * yStep);
                        }
                        // Vertical link from this bar's y to the next bar's y where the two bars
                        // meet.
                        canvas.drawLine(endX, yRealCoordinate, endX, nextYCoordinate, paint);
                    }
                }
            }

        }

    }


    @Override
    public void initPaints(MagicWaveGraphModel pointCollection) {
        if (PatchProxy.proxy(new Object[]{pointCollection}, this, changeQuickRedirect, false, 111899, new Class[]{MagicWaveGraphModel.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initPaints(pointCollection);
        // Set after the parent's setup so this width is the one in effect.
        paint.setStrokeWidth(6.0f);
    }
}
