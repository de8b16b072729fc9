/*
 * Draws a horizontal rating dial. A background bitmap is scaled to fit between two side margins,
 * and a last-month and a latest marker are placed along it by linear interpolation between the
 * data's min and max. Text labels go above the markers and a bold score line goes beneath.
 * drawContent does the work: it calls prepare before reading the bitmaps, drawLabel for each
 * marker label and dpToPx to offset the icons. Every value comes from the inherited
 * pointCollection, and the inherited paint draws the bitmaps. Each method first offers its call to
 * PatchProxy and returns early when the result reports isSupported.
 */
package com.fennevex.graphstrategy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.fennevex.JgpjRawData;
import com.fennevex.model.imp.group.RatingGraphModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RatingGraphStrategy extends GraphStrategyImp<RatingGraphModel> {
    /**
     * Static redirect passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void drawContent(Canvas canvas) {
        // A supported proxy result means the redirect has handled the call, so nothing is drawn
        // here.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 111880, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        Context mContext = pointCollection.getContext();
        // Nothing is drawn when either text band is shorter than its text size or the rating data
        // or its value string is missing; the value string is measured and drawn at the end, so it
        // must not be null.
        if (pointCollection.getBottomHeight() < pointCollection.getBottomTextSize() || pointCollection.getTopPartHeight() < pointCollection.getTopTextSize() || pointCollection.getBottomHeight() < pointCollection.getBottomTextLeftSize() || pointCollection.getRatingData() == null || pointCollection.getRatingData().getValue() == null) {
            return;
        }
        int mWidth = pointCollection.getWidth();
        JgpjRawData ratingData = pointCollection.getRatingData();
        prepare();
        // All three drawables are cast to BitmapDrawable, so any other Drawable type throws
        // ClassCastException here.
        Bitmap bitmapBg = ((BitmapDrawable) pointCollection.getDialDrawable()).getBitmap();
        Bitmap bitmapNew = ((BitmapDrawable) pointCollection.getNewMonthDrawable()).getBitmap();
        Bitmap bitmapOld = ((BitmapDrawable) pointCollection.getLastMonthDrawable()).getBitmap();
        int width = bitmapBg.getWidth();
        int height = bitmapBg.getHeight();
        // The icon size comes from the latest-marker bitmap and is used for both scaled icons, so
        // both markers end up the same size.
        int iconWidthOld = bitmapNew.getWidth();
        int iconHeightOld = bitmapNew.getHeight();
        Paint paintLabel = new Paint();
        paintLabel.setTextAlign(Paint.Align.CENTER);
        paintLabel.setColor(pointCollection.getTextColor());
        paintLabel.setTextSize(pointCollection.getTopTextSize());
        // dialWidth is the pixel width of a two-character label at the top text size. It serves as
        // both the left and right margin, so a label centred on either end of the dial keeps its
        // half-width inside the view.
        int dialWidth = (int) paintLabel.measureText("上月", 0, 2);
        paintLabel.measureText("最新", 0, 2);
        // With a view width of 600 and dialWidth 40, labelWidth is 520. A 260-pixel-wide
        // background gives scale 2.0, so a 100-pixel-high dial becomes 200 high and a 20x30 icon
        // becomes 40x60.
        float labelWidth = mWidth - (dialWidth * 2);
        float scale = labelWidth / width;
        int dialBgWidth = (int) ((width) * scale);
        int dialBgHeight = (int) ((height) * scale);
        int dialIconHeight = (int) (iconHeightOld * scale);
        int dialIconWidth = (int) (iconWidthOld * scale);
        // -1 marks a missing value
        boolean flagNewMonth = !(ratingData.getNewMonth() + 1 < 1e-6 || ratingData.getNewMonth() < 0);
        boolean flagLastMonth = !(ratingData.getLastMonth() + 1 < 1e-6 || ratingData.getLastMonth() < 0);
        float newMonthValue = ratingData.getNewMonth();
        float lastMonthValue = ratingData.getLastMonth();
        // The scaled copies use filter false, so pixels are repeated rather than smoothed.
        Bitmap bitmapBgScale = Bitmap.createScaledBitmap(bitmapBg, dialBgWidth, dialBgHeight, false);
        Bitmap bitmapNewScale = Bitmap.createScaledBitmap(bitmapNew, dialIconWidth, dialIconHeight, false);
        Bitmap bitmapOldScale = Bitmap.createScaledBitmap(bitmapOld, dialIconWidth, dialIconHeight, false);
        float left = dialWidth;
        // The dial is lowered by half an icon height (integer division) below the top part. Icons
        // drawn at the top part height therefore overlap its upper edge with their lower half.
        canvas.drawBitmap(bitmapBgScale, left, pointCollection.getTopPartHeight() + dialIconHeight / 2, paint);
        float graphGap = labelWidth;
        float mMaximum = ratingData.getMax();
        float mMinimum = ratingData.getMin();
        // An empty or inverted range stops drawing after the dial, so no labels, icons or score
        // appear; it also keeps the divisor max - min above zero.
        if (mMaximum <= mMinimum) {
            return;
        }
        // A negative minimum is clamped to 0, and then any value outside [min, max] hides its
        // marker and label.
        mMinimum = mMinimum <= 0 ? 0 : mMinimum;
        flagNewMonth = newMonthValue > mMaximum || newMonthValue < mMinimum ? false : flagNewMonth;
        flagLastMonth = lastMonthValue > mMaximum || lastMonthValue < mMinimum ? false : flagLastMonth;
        // valuePerPixel holds the value span max - min. For example, min 0, max 5, value 4,
        // labelWidth 520 and left 40 give x = 4 / 5 * 520 + 40 = 456.
        float valuePerPixel = mMaximum - mMinimum;
        float xCoordinateNew = (newMonthValue - mMinimum) / valuePerPixel * graphGap + left;
        float xCoordinateOld = (lastMonthValue - mMinimum) / valuePerPixel * graphGap + left;
        Rect bounds = new Rect();
        Paint Paint2 = new Paint();
        Paint2.setTextSize(pointCollection.getTopTextSize());
        Paint2.getTextBounds("最", 0, 1, bounds);
        dpToPx(mContext, bounds.width());
        // When both markers are closer than a label width, the labels are spread around their midpoint
        if (xCoordinateNew != xCoordinateOld && flagNewMonth && flagLastMonth) {
            if (xCoordinateNew > xCoordinateOld) {
                // left equals dialWidth, so markers more than one label width apart keep their own
                // positions.
                if ((xCoordinateNew - xCoordinateOld) > left) {
                    drawLabel(canvas, xCoordinateNew, pointCollection.getTopPartHeight() / 2f, "最新", pointCollection.getTextColor(), pointCollection.getTopTextSize());
                    drawLabel(canvas, xCoordinateOld, pointCollection.getTopPartHeight() / 2f, "上月", pointCollection.getTextShallowColor(), pointCollection.getTopTextSize());
                } else {
                    // Closer markers get labels half a label width either side of the midpoint,
                    // with the larger coordinate on the right. For example, new 200, old 180 and
                    // dialWidth 40 put 最新 at 210 and 上月 at 170.
                    drawLabel(canvas, (xCoordinateNew + xCoordinateOld) / 2 + dialWidth / 2, pointCollection.getTopPartHeight() / 2f, "最新", pointCollection.getTextColor(), pointCollection.getTopTextSize());
                    drawLabel(canvas, (xCoordinateNew + xCoordinateOld) / 2 - dialWidth / 2, pointCollection.getTopPartHeight() / 2f, "上月", pointCollection.getTextShallowColor(), pointCollection.getTopTextSize());
                }
            } else if ((xCoordinateOld - xCoordinateNew) > left) {
                drawLabel(canvas, xCoordinateNew, pointCollection.getTopPartHeight() / 2f, "最新", pointCollection.getTextColor(), pointCollection.getTopTextSize());
                drawLabel(canvas, xCoordinateOld, pointCollection.getTopPartHeight() / 2f, "上月", pointCollection.getTextShallowColor(), pointCollection.getTopTextSize());

            } else {
                drawLabel(canvas, (xCoordinateNew + xCoordinateOld) / 2 - dialWidth / 2, pointCollection.getTopPartHeight() / 2f, "最新", pointCollection.getTextColor(), pointCollection.getTopTextSize());
                drawLabel(canvas, (xCoordinateNew + xCoordinateOld) / 2 + dialWidth / 2, pointCollection.getTopPartHeight() / 2f, "上月", pointCollection.getTextShallowColor(), pointCollection.getTopTextSize());

            }
        } else if (xCoordinateNew == xCoordinateOld && flagNewMonth && flagLastMonth) {
            // When the positions coincide, 上月 always goes left and 最新 right.
            drawLabel(canvas, xCoordinateNew - dialWidth / 2, pointCollection.getTopPartHeight() / 2f, "上月", pointCollection.getTextShallowColor(), pointCollection.getTopTextSize());
            drawLabel(canvas, xCoordinateNew + dialWidth / 2, pointCollection.getTopPartHeight() / 2f, "最新", pointCollection.getTextColor(), pointCollection.getTopTextSize());
        } else if (flagNewMonth || flagLastMonth) {
            if (!flagNewMonth) {
                drawLabel(canvas, xCoordinateOld, pointCollection.getTopPartHeight() / 2f, "上月", pointCollection.getTextColor(), pointCollection.getTopTextSize());
            } else {
                drawLabel(canvas, xCoordinateNew, pointCollection.getTopPartHeight() / 2f, "最新", pointCollection.getTextColor(), pointCollection.getTopTextSize());
            }
        }
        Rect bounds1 = new Rect();
        // This measures with the inherited paint rather than Paint2, so the width depends on that
        // paint's text size. dpToPx then scales it and the result is used as the icons' left
        // offset.
        paint.getTextBounds("最", 0, 1, bounds1);
        int newWidth = dpToPx(mContext, bounds1.width());
        // The last-month icon is drawn first, so the latest icon lies on top where the two
        // overlap.
        if (flagLastMonth) {
            canvas.drawBitmap(bitmapOldScale, xCoordinateOld - newWidth / 2, pointCollection.getTopPartHeight(), paint);
        }
        if (flagNewMonth) {
            canvas.drawBitmap(bitmapNewScale, xCoordinateNew - newWidth / 2, pointCollection.getTopPartHeight(), paint);
        }
        Paint scoreLabelPaint = new Paint();
        scoreLabelPaint.setTextSize(pointCollection.getBottomTextLeftSize());
        scoreLabelPaint.setColor(pointCollection.getTextColor());
        scoreLabelPaint.setFakeBoldText(true);
        Paint scoreValuePaint = new Paint();
        scoreValuePaint.setTextSize(pointCollection.getBottomTextSize());
        scoreValuePaint.setColor(pointCollection.getSignColor());
        scoreValuePaint.setFakeBoldText(true);
        String value = pointCollection.getRatingData().getValue();
        int mPaddingRightWidth = (int) scoreValuePaint.measureText(value, 0, value.length());
        int dialWidth2 = (int) scoreLabelPaint.measureText("综合评分:", 0, 5);
        // labelWidth + 2 * dialWidth equals the view width apart from truncation, so label and
        // value together are centred. For example, width 600, value width 60 and label width 100
        // give startX 220.
        int startX = (int) ((labelWidth + 2 * dialWidth - mPaddingRightWidth - dialWidth2) / 2);
        // The baseline sits at the bottom of the bottom band: top part, plus half an icon, plus
        // the scaled dial height, plus the bottom height.
        canvas.drawText("综合评分:", startX, pointCollection.getTopPartHeight() + dialIconHeight / 2 + dialBgHeight + pointCollection.getBottomHeight(), scoreLabelPaint);
        canvas.drawText(value, startX + dialWidth2, pointCollection.getTopPartHeight() + dialIconHeight / 2 + dialBgHeight + pointCollection.getBottomHeight(), scoreValuePaint);
    }

    /**
     * Multiplies by display density and adds 0.5 before truncating to round. For example, 10 at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dpToPx(Context context, float dp) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, changeQuickRedirect, false, 111882, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    public void drawLabel(Canvas canvas, float mWidth, float mHeight, String content, int color, float textSize) {
        Object[] objArr = {canvas, new Float(mWidth), new Float(mHeight), content, Integer.valueOf(color), new Float(textSize)};
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 111881, new Class[]{Canvas.class, Float.TYPE, Float.TYPE, String.class, Integer.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            Paint labelPaint = new Paint();
            labelPaint.setColor(color);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(textSize);
            Paint.FontMetrics fontMetrics = labelPaint.getFontMetrics();
            // For example, mHeight 30 with font top -28 and bottom 7 gives fontHeight 35 and
            // baseline 60 - 12.5 - 7 = 40.5. Callers pass half the top part height, so the box is
            // the top part.
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            // Vertically centres the text in a box twice the given height
            float baseline = (mHeight * 2.0f) - ((mHeight * 2.0f) - fontHeight) / 2.0f - fontMetrics.bottom;
            // CENTER alignment makes the x coordinate, which evaluates to mWidth, the text's
            // horizontal centre.
            canvas.drawText(content, mWidth / 2.0f * 2.0f, baseline, labelPaint);
        }
    }

    /**
     * drawContent calls this before reading the bitmaps; its body is empty here.
     */
    public void prepare() {
    }
}
