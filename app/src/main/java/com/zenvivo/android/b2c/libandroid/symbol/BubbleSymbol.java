/*
 * Draws speech-bubble shapes: a rounded body plus a small triangular tip aimed at a point (px,py),
 * with centered text. The top flag decides the side. When true, the body sits above the point with
 * the tip on its bottom edge. When false, the body sits below with the tip on its top edge.
 * drawBubble and drawFilledBubble trace the same clockwise outline (top edge left to right, right
 * side, bottom edge right to left, left side). drawTipBubble instead draws a round rect and a
 * separate tip path, and can clamp itself inside a horizontal range.
 */
package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;

public final class BubbleSymbol {
    private BubbleSymbol() {
    }

    /**
     * 绘制气泡
     *
     * @param canvas canvas
     * @param paint  paint
     * @param r      圆角半径
     * @param wd     气泡宽度
     * @param h      气泡高度
     * @param tl     小尖尖底边半宽
     * @param th     小尖尖高度
     * @param path   气泡复用path
     * @param px     小尖尖中点x坐标
     * @param py     小尖尖中点y坐标
     * @param bh     小尖尖顶点距原点距离
     * @param text   文本
     * @param size   文本大小
     * @param top    是否朝顶部
     */
    public static void drawBubble(Canvas canvas, Paint paint,
                                  float r, float wd, float h, float tl, float th,
                                  Path path,
                                  float px, float py, float bh,
                                  String text, float size, boolean top) {
        float halfWd = wd / 2;
        float x = px - halfWd;
        float rx = halfWd + px;
        // y is the body's bottom and by its top. For example, with top=true, py=100, bh=5, th=8,
        // h=20, this gives y=87 and by=67, and the tip apex at y+th=95 is bh short of py.
        float y = top ? py - bh - th : py + bh + th + h;
        float by = y - h;

        path.reset();
        float lx = x + r;
        path.moveTo(lx, by);
        // Here tl is the tip's half base width. The notch is inserted while walking the top edge,
        // with its apex at by - th.
        if (!top) {
            path.lineTo(px - tl, by);
            path.lineTo(px, by - th);
            path.lineTo(px + tl, by);
        }
        float rx0 = rx - r;
        path.lineTo(rx0, by);
        float topInner = by + r;
        path.quadTo(rx, by, rx, topInner);
        float bottomInner = y - r;
        path.lineTo(rx, bottomInner);
        path.quadTo(rx, y, rx0, y);
        if (top) {
            path.lineTo(px + tl, y);
            path.lineTo(px, y + th);
            path.lineTo(px - tl, y);
        }
        path.lineTo(lx, y);
        path.quadTo(x, y, x, bottomInner);
        path.lineTo(x, topInner);
        path.quadTo(x, by, lx, by);
        // The paint is not reset: the body uses the caller's color and style. The text settings
        // below, including white color and bold typeface, remain on the caller's paint afterwards.
        paint.setStrokeJoin(Paint.Join.ROUND);
        path.close();
        canvas.drawPath(path, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // The baseline is centered between the body's top (by) and bottom (y).
        float yText = (by + y) / 2 + (fontHeight / 2 - fm.bottom);
        canvas.drawText(text, px, yText, paint);
    }

    /**
     * @param canvas     canvas
     * @param labelPaint labelPaint
     * @param r          气泡圆角半径
     * @param tp         气泡文本边距
     * @param th         气泡尖尖高度
     * @param tl         气泡尖尖底宽度
     * @param tipPath    气泡路径
     * @param px         气泡尖尖中点坐标
     * @param py         气泡尖尖中点坐标
     * @param bh         气泡顶点距原点距离
     * @param text       气泡文本
     * @param textSize   气泡文本大小（单位：px）
     * @param lm         左边界
     * @param wMax       有效区域宽度
     * @param top        是否朝顶部
     * @param shift      当气泡超出边界时，是否修正px位置
     */
    public static void drawTipBubble(Canvas canvas, Paint labelPaint,
                                     float r, float tp, float th, float tl,
                                     Path tipPath,
                                     float px, float py, float bh,
                                     String text, float textSize,
                                     float lm, float wMax, boolean top, boolean shift) {
        labelPaint.setTextSize(textSize);
        float lineHeight = labelPaint.descent() - labelPaint.ascent();
        float lineWidth = labelPaint.measureText(text);
        float descent = labelPaint.descent();
        float halfHeight = lineHeight / 2;
        // The box width depends only on line height and padding (lineHeight + 2*tp). lineWidth is
        // used only to center the text. For example, lineHeight=20, tp=4, px=50 gives bl=36,
        // br=64.
        float bl = px - halfHeight - tp;
        float br = px + halfHeight + tp;
        // The left clamp runs first, then the right one, so if wMax is narrower than the box the
        // right edge wins. For example, lm=0, px=5 gives bl=-19, so px moves to 14 and bl to 0.
        if (shift) {
            // 超出左右边界时平移气泡
            if (bl < lm) {
                br = lm + (halfHeight + tp) * 2;
                px = (lm + br) / 2F;
                bl = lm;
            }
            float r0 = lm + wMax;
            if (br > r0) {
                bl = r0 - (halfHeight + tp) * 2;
                px = (bl + r0) / 2F;
                br = r0;
            }
        }
        // The tip is placed after any shift, so it follows the moved px rather than the original
        // point. Here tl is the full base width, unlike drawBubble.
        float halfTl = tl / 2;
        float tl0 = px - halfTl;
        float tr0 = halfTl + px;
        float bt;
        float bb;
        float tipY;
        float baseY;
        // With top=true the box bottom is bh above py and the tip points down to bb+th. Otherwise
        // the box top is bh below py and the tip points up to baseY-th.
        if (top) {
            bb = py - bh;
            bt = bb - lineHeight - tp * 2;
            tipY = bb + th;
            baseY = bb;
        } else {
            baseY = py + bh;
            tipY = baseY - th;
            bb = lineHeight + baseY + tp * 2;
            bt = baseY;
        }
        // The baseline sits tp plus the descent above the box bottom, leaving tp padding under the
        // glyphs.
        float textY = bb - descent - tp;
        RectF rect = new RectF(bl, bt, br, bb);
        // Box and tip use labelPaint's current color. The text color then switches to white and
        // stays white on the caller's paint.
        canvas.drawRoundRect(rect, r, r, labelPaint);
        tipPath.reset();
        tipPath.moveTo(tl0, baseY);
        tipPath.lineTo(tr0, baseY);
        tipPath.lineTo(px, tipY);
        tipPath.close();
        canvas.drawPath(tipPath, labelPaint);
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(Color.WHITE);
        canvas.drawText(text, px - lineWidth / 2, textY, labelPaint);
    }

    /**
     * Same geometry as drawBubble (tl is the half base width, by is the bottom, bey the top), but
     * the paint is reset and filled with fillColor, and the label color and typeface are chosen by
     * the caller.
     */
    public static void drawFilledBubble(Canvas canvas, Paint paint, Path path,
                                        int fillColor,
                                        float r, float wd, float h, float tl, float th,
                                        float centerX, float centerY, float bh,
                                        String text, float size, int labelColor, Typeface face,
                                        boolean top) {
        float halfWd = wd / 2;
        float rx = centerX + halfWd;
        float x = centerX - halfWd;
        float by = top ? centerY - bh - th : centerY + bh + th + h;
        float bey = by - h;

        path.reset();
        float lx = x + r;
        path.moveTo(lx, bey);
        if (!top) {
            path.lineTo(centerX - tl, bey);
            path.lineTo(centerX, bey - th);
            path.lineTo(centerX + tl, bey);
        }
        float rx0 = rx - r;
        path.lineTo(rx0, bey);
        float topInner = bey + r;
        path.quadTo(rx, bey, rx, topInner);
        float bottomInner = by - r;
        path.lineTo(rx, bottomInner);
        path.quadTo(rx, by, rx0, by);
        if (top) {
            path.lineTo(centerX + tl, by);
            path.lineTo(centerX, by + th);
            path.lineTo(centerX - tl, by);
        }
        path.lineTo(lx, by);
        path.quadTo(x, by, x, bottomInner);
        path.lineTo(x, topInner);
        path.quadTo(x, bey, lx, bey);
        path.close();

        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        canvas.drawPath(path, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        paint.setColor(labelColor);
        // With a null face, the default typeface from reset() is kept.
        if (face != null)
            paint.setTypeface(face);

        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // The baseline is centered vertically between bey and by, and horizontally on centerX.
        float yText = (bey + by) / 2 + (fontHeight / 2 - fm.bottom);
        canvas.drawText(text, centerX, yText, paint);
    }
}
