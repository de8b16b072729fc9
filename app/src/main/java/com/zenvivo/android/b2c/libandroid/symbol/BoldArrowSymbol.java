/*
 * Builds and draws a horizontal arrow as one closed path: a pointed tip, then a straight body of
 * thickness t whose far end has two rounded corners. The path is filled, optionally outlined, and
 * optionally labelled at the body's center. The caller's Path and Paint are reset and reused, so
 * whatever they held before is lost.
 */
package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextUtils;

public final class BoldArrowSymbol {
    private BoldArrowSymbol() {
    }

    /**
     * 绘制箭头
     * @param canvas
     * @param x 箭头起始点
     * @param y 箭头起始点
     * @param l 箭头长度（从x、y起始点开始计算）
     * @param t 后端矩形厚度，一般使用箭头线段宽度
     * @param strokeAngle 箭头夹角角度，0到90之间
     * @param color 填充色
     * @param ec 后端圆角半径
     * @param sc 描边色
     * @param sw 描边宽度
     * @param label 标签文本
     * @param labelColor 标签颜色
     * @param labelFontSize 标签字体大小
     * @param labelFontType 标签字体
     * @param h 起始点偏移
     * @param leftToRight false时箭头方向从右往左，否则从左往右
     * @param path 复用的path
     * @param paint 复用的paint
     */
    public static void drawBoldArrow(Canvas canvas, float x, float y, int l,
                                     int t, int strokeAngle, int color,
                                     int ec, int sc, int sw, String label, int labelColor, int labelFontSize,
                                     Typeface labelFontType, float h, boolean leftToRight, Path path, Paint paint) {
        path.reset();
        // With leftToRight true, direction is -1, so the body runs toward smaller x and the tip
        // sits on the right. For example, x=100, h=10, l=50 gives tipX=90 and endX=40.
        int direction = leftToRight ? -1 : 1;
        float tipX = x + (float) direction * h;

        path.moveTo(tipX, y);
        double angleRadian = Math.toRadians(strokeAngle / 2F);
        float halfT = t / 2F;
        // Horizontal distance from the tip to where each wedge edge reaches half the body
        // thickness. For example, t=10 and strokeAngle=90 give tan(45°)=1, so intersectLength=5.
        float intersectLength = halfT / (float) Math.tan(angleRadian);
        float neckX = (float) direction * intersectLength + tipX;
        float topY = y - halfT;
        path.lineTo(neckX, topY);
        float bodyLength = l - intersectLength;
        // The top edge stops ec short of endX so that the following quadTo can round the corner,
        // with control point (endX, topY).
        path.lineTo(neckX + (bodyLength - ec) * direction, topY);
        float endX = tipX + l * direction;
        path.quadTo(endX, topY, endX, topY + ec);
        float bottomInnerY = topY + t - ec;
        path.lineTo(endX, bottomInnerY);
        // bottomY equals y + t/2, so the body is symmetric about y.
        float bottomY = bottomInnerY + ec;
        path.quadTo(endX, bottomY, endX - direction * ec, bottomY);
        float bodySpan = (float) direction * bodyLength;
        // endX - bodySpan works out to neckX, so this is the lower neck point; close() then draws
        // the lower wedge edge back to the tip.
        path.lineTo(endX - bodySpan, bottomY);
        path.close();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        // The outline is drawn after the fill, on the same path, so it sits on top; sw of 0 or
        // less skips it.
        if (sw > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(sw);
            paint.setColor(sc);
            canvas.drawPath(path, paint);
        }

        if (!TextUtils.isEmpty(label)) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(labelFontSize);
            paint.setColor(labelColor);
            paint.setTypeface(labelFontType);
            Paint.FontMetrics fm = paint.getFontMetrics();
            float fontHeight = fm.bottom - fm.top;
            // Shifts the baseline so the font box is vertically centered on y. The x position is
            // the middle of the body span.
            float yText = y + (fontHeight / 2F - fm.bottom);
            canvas.drawText(label, neckX + bodySpan / 2F, yText, paint);
        }
    }
}
