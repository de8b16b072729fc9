/*
 * Draws a ranked list of horizontal bars. Each row has a rank, a text clipped to its column, a bar
 * growing from a reference coordinate, and a money string in the rightmost column. Column borders
 * are proportions of the width taken from the model's item scale. Points and the model's data list
 * are read by the same index, and each point's clamped x and its y are written back into its
 * XBarModel during drawing. initPaints forwards to the superclass unless the proxy handles the
 * call.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fennevex.RefitView;
import com.fennevex.model.imp.group.XBarGraphModel;
import com.fennevex.model.imp.raw.XBarModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class XBarGraphStrategy extends GraphStrategyImp<XBarGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111884, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            // Returns when either the model or its data list is missing.
            if (this.pointCollection == null || ((XBarGraphModel) this.pointCollection).getDataList() == null) {
                return;
            }
            List<XBarModel> points = ((XBarGraphModel) this.pointCollection).getPoints();
            if (points == null || points.size() <= 0) {
                return;
            }
            float xScale = this.pointCollection.getXScale();
            this.pointCollection.getYScale();
            this.pointCollection.getYStep();
            // Column borders: rank | text | bar | money
            float rankEnd = ((float) this.pointCollection.getWidth()) * (this.pointCollection.getItemScale().getFirstItem() / this.pointCollection.getItemScale().getSum());
            // For example, width 1000 with items 1, 3, 4, 2 (sum 10) gives rankEnd 100, textEnd
            // 400, barEnd 800 and a 200-pixel money column.
            float textEnd = ((float) this.pointCollection.getWidth()) * ((this.pointCollection.getItemScale().getFirstItem() + this.pointCollection.getItemScale().getSecondItem()) / this.pointCollection.getItemScale().getSum());
            float barEnd = ((float) this.pointCollection.getWidth()) * ((this.pointCollection.getItemScale().getFirstItem() + this.pointCollection.getItemScale().getSecondItem() + this.pointCollection.getItemScale().getThirdItem()) / this.pointCollection.getItemScale().getSum());
            float totalWidth = (float) this.pointCollection.getWidth();
            // Bar lengths are measured from textEnd and clamped to [1, barEnd - textEnd - 1]; in
            // the example above that is [1, 399].
            float maxBarX = barEnd - textEnd - 1.0f;
            float minBarX = 1.0f;
            float xReferenceCoordinate = this.pointCollection.getXReferenceCoordinate();
            float strokeWidth = this.pointCollection.getStrokeWidth();
            this.paint.setStrokeWidth(strokeWidth);
            float[] yCoordinates = this.pointCollection.getYCoordinates();
            // Supplied y coordinates are used only when there is exactly one per point; otherwise
            // bars are stacked from nextY.
            if (yCoordinates != null && yCoordinates.length != points.size()) {
                yCoordinates = null;
            }
            // Next bar position when no y coordinates are given
            float nextY = 0.5f;
            // The data list must be at least as long as the points, because get(i) on a shorter
            // list throws.
            for (int i = 0; i < points.size(); i++) {
                XBarModel xBarModel = points.get(i);
                // A skipped entry leaves nextY unchanged, so when no y coordinates are given the
                // next drawn bar takes its slot.
                if (!(((XBarGraphModel) this.pointCollection).getDataList().get(i).getColor() == null || ((XBarGraphModel) this.pointCollection).getDataList().get(i).getMoney() == null || ((XBarGraphModel) this.pointCollection).getDataList().get(i).getText() == null || ((XBarGraphModel) this.pointCollection).getDataList().get(i).getRank() == null)) {
                    float yCoordinate = yCoordinates == null ? nextY + 0.0f : yCoordinates[i];
                    // For example, reference 10, raw 50 and xScale 2 give 120. The sign test below
                    // uses the raw value before clamping.
                    float xCoordinateRaw = (xReferenceCoordinate + xBarModel.getXCoordinateRaw()) * xScale;
                    boolean positive = xBarModel.getXCoordinateRaw() > 0.0f;
                    // Non-positive lengths become 1 and oversized ones the column limit, so each
                    // drawn bar stays inside the bar column.
                    if (xCoordinateRaw <= 0.0f) {
                        xCoordinateRaw = minBarX;
                    } else if (xCoordinateRaw >= maxBarX) {
                        xCoordinateRaw = maxBarX;
                    }
                    xBarModel.setXCoordinateRaw(xCoordinateRaw);
                    xBarModel.setYCoordinate(yCoordinate);
                    this.paint.setColor(xBarModel.getColor());
                    // The shared paint's style changes only when it differs from the one this bar
                    // needs.
                    if (xBarModel.isStroke()) {
                        if (this.paint.getStyle() == Paint.Style.FILL) {
                            this.paint.setStyle(Paint.Style.STROKE);
                        }
                    } else if (this.paint.getStyle() == Paint.Style.STROKE) {
                        this.paint.setStyle(Paint.Style.FILL);
                    }
                    // Since the y coordinate was just set, this is twice the bar's vertical
                    // centre. For example, y 0.5, gap 10, i 0 and barWidth 20 give 41, while the
                    // bar runs from 10.5 to 30.5, centred at 20.5.
                    float rowBottom = (xBarModel.getYCoordinate() + ((float) (i + 1)) * this.pointCollection.getBetweenBar()) + yCoordinate + xBarModel.getBarWidth() + (((float) (i + 1)) * this.pointCollection.getBetweenBar());
                    Paint rankPaint = new Paint();
                    rankPaint.setColor(xBarModel.getColor());
                    rankPaint.setTextAlign(Paint.Align.CENTER);
                    rankPaint.setTextSize(this.pointCollection.getTextSize());
                    // The rank is centred in the rank column at the bar's vertical centre, using
                    // the point's colour.
                    RefitView.drawCenteredText(canvas, ((XBarGraphModel) this.pointCollection).getDataList().get(i).getRank(), rankPaint, (rankEnd - 0.0f) / 2.0f, rowBottom / 2.0f);
                    Paint textPaint = new Paint();
                    textPaint.setColor(this.pointCollection.getTextColor());
                    textPaint.setTextSize(this.pointCollection.getTextSize());
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float bottom = fontMetrics.bottom;
                    // Same centring formula as a box from 0 to rowBottom, so the text's vertical
                    // centre matches the bar's.
                    float baseline = rowBottom - (rowBottom - (bottom - fontMetrics.top)) / 2.0f - bottom;
                    String text = ((XBarGraphModel) this.pointCollection).getDataList().get(i).getText();
                    float textWidth = textPaint.measureText(text);
                    float textColumnWidth = textEnd - rankEnd;
                    // breakText counts the characters that fit; three fewer are kept before "..."
                    // is added. For example, 12 fitting characters keep 9, and Math.max stops the
                    // index going negative.
                    if (textWidth > textColumnWidth) {
                        // Shorten the text to its column and end it with an ellipsis
                        text = text.substring(0, Math.max(0, textPaint.breakText(text, 0, text.length(), true, textColumnWidth, null) - 3)) + "...";
                    }
                    // textPaint keeps the default LEFT alignment, so the text starts at the rank
                    // column's right border.
                    canvas.drawText(text, rankEnd, baseline, textPaint);
                    RefitView.drawFittedText(((XBarGraphModel) this.pointCollection).getDataList().get(i).getMoney(), this.pointCollection.getTextSize(), totalWidth - barEnd, rowBottom, textPaint, barEnd + this.pointCollection.getHeadSpace(), canvas, this.pointCollection.getTextSmallestSize());
                    // The bar uses the data entry's colour, replacing the point colour set
                    // earlier.
                    this.paint.setColor(((XBarGraphModel) this.pointCollection).getDataList().get(i).getColor().intValue());
                    // A positive raw value draws from the reference edge to the clamped end, and a
                    // negative one the other way, so left is never right of right. Top and bottom
                    // are y + (i + 1) * gap and that plus barWidth.
                    if (positive) {
                        canvas.drawRect(xReferenceCoordinate + textEnd + this.pointCollection.getHeadSpace(), xBarModel.getYCoordinate() + (((float) (i + 1)) * this.pointCollection.getBetweenBar()), xBarModel.getXCoordinateRaw() + textEnd, xBarModel.getBarWidth() + yCoordinate + (((float) (i + 1)) * this.pointCollection.getBetweenBar()), this.paint);
                    } else {
                        canvas.drawRect(xBarModel.getXCoordinateRaw() + textEnd, xBarModel.getYCoordinate() + (((float) (i + 1)) * this.pointCollection.getBetweenBar()), xReferenceCoordinate + textEnd + this.pointCollection.getHeadSpace(), xBarModel.getBarWidth() + yCoordinate + (((float) (i + 1)) * this.pointCollection.getBetweenBar()), this.paint);
                    }
                    // Without supplied y coordinates, the next y is this y plus the bar width
                    // (plus stroke width for stroked bars). Starting at 0.5 with width 20, the
                    // second bar's y is 20.5 and its top is 40.5, leaving a gap of 10 below the
                    // first bar's bottom at 30.5.
                    nextY = yCoordinates == null ? (xBarModel.isStroke() ? xBarModel.getBarWidth() + strokeWidth : xBarModel.getBarWidth()) + yCoordinate : yCoordinate;
                }
            }
        }
    }

    @Override
    public void initPaints(XBarGraphModel pointCollection) {
        // Only forwards to the superclass when the redirect does not handle the call.
        if (!PatchProxy.proxy(new Object[]{pointCollection}, this, changeQuickRedirect, false, 111883, new Class[]{XBarGraphModel.class}, Void.TYPE).isSupported) {
            super.initPaints(pointCollection);
        }
    }
}
