/*
 * Draws vertical bars side by side. Each valid entry becomes a bar rising from a baseline to a
 * height proportional to its raw y value, with its value string above and a fixed caption centred
 * below; a baseline line spans the width. Bars are evenly spaced, and their positions are written
 * back into each YBarModel. In stroke mode a valid entry only switches the shared paint to STROKE
 * and draws no bar or text. initPaints forwards to the superclass unless the proxy handles it.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.Utils;
import com.fennevex.model.imp.group.YBarGraphModel;
import com.fennevex.model.imp.raw.YBarModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class YBarGraphStrategy extends GraphStrategyImp<YBarGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111886, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Returns when either the model or its data list is missing.
            if (this.pointCollection == null || ((YBarGraphModel) this.pointCollection).getDataList() == null) {
                return;
            }
            List<YBarModel> points = ((YBarGraphModel) this.pointCollection).getPoints();
            if (points == null || points.size() <= 0) {
                return;
            }
            this.pointCollection.getXScale();
            this.pointCollection.getYScale();
            float width = (float) this.pointCollection.getWidth();
            float height = (float) this.pointCollection.getHeight();
            float barWidth = this.pointCollection.getBarWidth();
            float bottomTextHeight = this.pointCollection.getBottomTextHeight();
            float topTextHeight = this.pointCollection.getTopTextHeight();
            // For example, height 300, bottom text height 40, top 0 and top text height 30 give a
            // baseline of 259 and a bar top limit of 30.
            float top = this.pointCollection.getTop() + topTextHeight;
            float baseline = (this.pointCollection.getHeight() - 1.0f) - bottomTextHeight;
            this.pointCollection.getStrokeWidth();
            // Returns when the two text bands leave no room for bars.
            if (height <= topTextHeight + bottomTextHeight) {
                return;
            }
            boolean noXCoordinates = this.pointCollection.getXCoordinates() == null;
            // Equal gaps between the bars and at both ends
            float size = (width - (((float) points.size()) * barWidth)) / ((float) (points.size() + 1));
            // The data list must be at least as long as the points, because get(i) on a shorter
            // list throws.
            for (int i = 0; i < points.size(); i++) {
                YBarModel yBarModel = points.get(i);
                // A zero weight or a missing or zero colour value marks an entry invalid and leaves
                // its bar undrawn.
                boolean valid = ((YBarGraphModel) this.pointCollection).getDataList().get(i).getName() != null && ((YBarGraphModel) this.pointCollection).getDataList().get(i).getValue() != null && ((YBarGraphModel) this.pointCollection).getDataList().get(i).getWeight() != 0.0f && ((YBarGraphModel) this.pointCollection).getDataList().get(i).getColor() != null && ((YBarGraphModel) this.pointCollection).getDataList().get(i).getColor().intValue() != 0;
                try {
                    ((YBarGraphModel) this.pointCollection).getDataList().get(i).getColor();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    valid = false;
                }
                if (yBarModel != null && valid) {
                    // A raw value of 0 sits on the baseline and 1 at the top limit; with the
                    // numbers above, 0.5 gives 259 - 229 * 0.5 = 144.5.
                    yBarModel.setYCoordinate(baseline - ((baseline - top) * yBarModel.getYCoordinateRaw()));
                    // For example, width 500 and four bars of 50 give gaps of 60, so the bars
                    // start at 60, 170, 280 and 390 and the last ends at 440.
                    yBarModel.setXCoordinate((((float) (i + 1)) * size) + (((float) i) * barWidth));
                    if (this.pointCollection.isStroke()) {
                        if (this.paint.getStyle() == Paint.Style.FILL) {
                            this.paint.setStyle(Paint.Style.STROKE);
                        }
                    } else {
                        if (this.paint.getStyle() == Paint.Style.STROKE) {
                            this.paint.setStyle(Paint.Style.FILL);
                        }
                        Paint valuePaint = new Paint();
                        valuePaint.setColor(this.pointCollection.getTopTextColor());
                        valuePaint.setTextSize(this.pointCollection.getTopTextSize());
                        // The value string is placed at the bar's horizontal centre, half a
                        // top-text height above the bar's top.
                        Utils.drawCenteredText(canvas, ((YBarGraphModel) this.pointCollection).getDataList().get(i).getValue(), valuePaint, yBarModel.getXCoordinate() + (barWidth / 2.0f), yBarModel.getYCoordinate() - (topTextHeight / 2.0f));
                        Paint bottomTextPaint = new Paint();
                        bottomTextPaint.setColor(this.pointCollection.getBottomTextColor());
                        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
                        bottomTextPaint.setTextSize(this.pointCollection.getBottomTextSize());
                        // The caption is drawn at the same spot, centred in the bottom band, once
                        // for each valid bar.
                        Utils.drawCenteredText(canvas, "业务收入", bottomTextPaint, width / 2.0f, baseline + (bottomTextHeight / 2.0f));
                        this.paint.setColor(((YBarGraphModel) this.pointCollection).getDataList().get(i).getColor().intValue());
                        // Fills from the computed top down to the baseline, barWidth wide.
                        canvas.drawRect(yBarModel.getXCoordinate(), yBarModel.getYCoordinate(), yBarModel.getXCoordinate() + barWidth, baseline, this.paint);
                        if (noXCoordinates) {
                            this.pointCollection.isStroke();
                        }
                    }
                }
                // The line runs inside the loop, so it is drawn once per point at the same place,
                // including for invalid entries.
                Paint baseLinePaint = new Paint();
                baseLinePaint.setColor(this.pointCollection.getStrokeColor());
                baseLinePaint.setStrokeWidth(this.pointCollection.getStrokeWidth());
                canvas.drawLine(0.0f, baseline, width, baseline, baseLinePaint);
            }
        }
    }

    @Override
    public void initPaints(YBarGraphModel pointCollection) {
        if (!PatchProxy.proxy(new Object[]{pointCollection}, this, changeQuickRedirect, false, 111885, new Class[]{YBarGraphModel.class}, Void.TYPE).isSupported) {
            super.initPaints(pointCollection);
        }
    }
}
