/*
 * Draws a ring chart from a PieChartGraphModel: sectors sized by each item's weight, a hollow
 * centre and a two-line caption in the middle. Weights come from getDataList() by the index of
 * getPoints(). Nothing is drawn unless every weight is non-zero, every colour is set and the
 * weights add up to 1 within 0.000001. Shapes are painted into an offscreen layer, so the centre
 * can be cleared without touching what lies beneath on the canvas.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.fennevex.JyfxRawData;
import com.fennevex.Utils;
import com.fennevex.model.imp.group.PieChartGraphModel;
import com.fennevex.model.imp.raw.PieChartModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * PieChartStrategy功能描述：业务占比
 */
public class PieChartGraphStrategy extends GraphStrategyImp<PieChartGraphModel> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 图形内容
     *
     * @param canvas 画布
     */

    @Override
    public void drawContent(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111879, new Class[]{Canvas.class}, Void.TYPE).isSupported || pointCollection == null || pointCollection.getDataList() == null) {
            return;
        }
        List<PieChartModel> pieChartModels = pointCollection.getPoints();
        if (pieChartModels == null || pieChartModels.size() <= 0) {
            return;
        }

        int mWidth = pointCollection.getWidth();
        int mHeight = pointCollection.getHeight();
        float pieCount = 0;

        if (mWidth == 0 || mHeight == 0) {
            return;
        }

        // This is integer division, so a width of 101 gives a centre of 50.
        float centerX = mWidth / 2;
        float centerY = mHeight / 2;

        // 边界线宽
        float strokeWidth = pointCollection.getStrokeWidth();
        float firstRadius = pointCollection.getFirstRadius();
        float secondRadius = pointCollection.getSecondRadius();
        float rippleWidth = pointCollection.getBetweenCircle();
        // The sector box is a square of side 2 * firstRadius, centred in the view.
        float pieLeft = (mWidth - 2 * firstRadius) / 2;
        float pieTop = (mHeight - 2 * firstRadius) / 2;
        float pieRight = pieLeft + 2 * firstRadius;
        float pieBottom = pieTop + 2 * firstRadius;

        int pieBackColor = pointCollection.getShadowColor();

        for (int i = 0; i < pieChartModels.size(); i++) {
            float value = ((JyfxRawData) pointCollection.getDataList().get(i)).getWeight();
            // One zero weight or missing colour abandons the whole chart.
            if (value == 0 || ((JyfxRawData) pointCollection.getDataList().get(i)).getColor() == null) {
                return;
            }
            pieCount += value;
        }
        //校验数据问题
        if (Math.abs(pieCount - 1) > 0.000001) {
            return;
        }

        // Drawing into a layer confines the CLEAR below to this chart; restoreToCount composites
        // the layer back.
        int layerId = canvas.saveLayer(0, 0, mWidth, mHeight, null, Canvas.ALL_SAVE_FLAG);

        paint.setStrokeWidth(strokeWidth);
        paint.setColor(pieBackColor);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerX, centerY, firstRadius, paint);

        float totalAngle = 0;
        for (int i = 0; i < pieChartModels.size(); i++) {
            PieChartModel pieChartModel = pieChartModels.get(i);
            if (pieChartModel == null) {
                // A null model ends the draw but still restores the layer, so the save count stays
                // balanced.
                canvas.restoreToCount(layerId);
                return;
            }
            Paint piePaint = new Paint();
            float value = ((JyfxRawData) pointCollection.getDataList().get(i)).getWeight();
            piePaint.setColor(((JyfxRawData) pointCollection.getDataList().get(i)).getColor());
            piePaint.setStrokeJoin(Paint.Join.ROUND);
            piePaint.setStrokeCap(Paint.Cap.ROUND);
            piePaint.setStyle(Paint.Style.FILL);
            piePaint.setAntiAlias(true);
            RectF rectF = new RectF(pieLeft + rippleWidth, pieTop + rippleWidth, pieRight - rippleWidth, pieBottom - rippleWidth);
            // Sectors start at angle 0 and follow one another; e.g. weights 0.25 and 0.75 sweep 0
            // to 90 and 90 to 360 degrees, inside a box inset by rippleWidth.
            canvas.drawArc(rectF, totalAngle, value * 360, true, piePaint);
            totalAngle += value * 360;
        }
        paint.setColor(pieBackColor);
        paint.setAntiAlias(true);
        // A circle of secondRadius in the background colour, with a hole of radius secondRadius -
        // rippleWidth cleared out of it, leaves a ring of width rippleWidth around a transparent
        // centre.
        canvas.drawCircle(centerX, centerY, secondRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, secondRadius - rippleWidth, paint);
        // The xfermode is removed at once so later uses of the shared paint draw normally.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);

        paint.setTextSize(pointCollection.getTextSize());
        paint.setColor(pointCollection.getTextColor());
        Paint.FontMetrics fontMetrics1 = paint.getFontMetrics();
        // Ascent minus descent is negative, so the first caption line sits half a text height
        // above the centre and the second line half a text height below.
        float height = fontMetrics1.ascent - fontMetrics1.descent;
        Utils.drawCenteredText(canvas, "业务占比", paint, centerX, centerY + height*0.5f);
        Utils.drawCenteredText(canvas, "(%)", paint, centerX, centerY - height*0.5f);

    }




}
