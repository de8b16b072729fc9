package com.zenvivo.android.b2c.libandroid.symbol;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

public final class TextSymbol {
    /**
     * A shared scratch Rect that is not thread-safe; calls must stay on one thread, such as the UI
     * thread.
     */
    private static Rect boundsRect = new Rect();

    private TextSymbol() {
    }

    /**
     * 绘制文本居中
     *
     * @param label  label
     * @param cx     文本中心x坐标
     * @param cy     文本中心y坐标
     * @param paint  paint
     * @param canvas canvas
     */
    public static void drawCenteredText(@NonNull String label, int color, int size, Typeface fontType, float cx, float cy, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        // Moves the baseline so the midpoint between the font's top and bottom metrics lands on
        // cy.
        float yText = cy + (fontHeight / 2 - fm.bottom);
        canvas.drawText(label, cx, yText, paint);
    }

    /**
     * 绘制文本左对齐(基于当前文本区域计算)
     *
     * @param label  label
     * @param color 字体颜色
     * @param size 字体大小
     * @param fontType 字体类型
     * @param dx 左偏移
     * @param dy 上偏移
     * @param padding 内边距
     * @param paint paint
     * @param canvas canvas
     */
    public static void drawLeftTextByBounds(@NonNull String label, int color, int size, Typeface fontType, float dx, float dy, float padding, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        paint.getTextBounds(label, 0, label.length(), boundsRect);
        int height = boundsRect.height();
        // Bounds come from the actual glyphs, not the font metrics. Adding -centerY() puts the
        // glyph center on dy, and subtracting height/2 and padding puts the text's bottom edge
        // padding above dy.
        float offsetY = -boundsRect.centerY();
        canvas.drawText(label, dx + padding, dy + offsetY - height / 2F - padding, paint);
    }

    /**
     * 绘制文本左对齐
     *
     * @param label  label
     * @param color 字体颜色
     * @param size 字体大小
     * @param fontType 字体类型
     * @param dx 左偏移
     * @param dy 上偏移
     * @param padding 内边距
     * @param paint paint
     * @param canvas canvas
     */
    public static void drawLeftText(@NonNull String label, int color, int size, Typeface fontType, float dx, float dy, float padding, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        float offsetY = fontHeight / 2 - fm.bottom;
        canvas.drawText(label, dx + padding, dy + offsetY, paint);
    }

    public static void drawLeftTextByBoundsOffset(@NonNull String label, int color, int size, Typeface fontType, float dx, float dy, float padding, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        paint.getTextBounds(label, 0, label.length(), boundsRect);
        int height = boundsRect.height();
        float offsetY = -boundsRect.centerY();
        // Here the glyph top sits padding below dy, so the text hangs under the given point.
        canvas.drawText(label, dx + padding, dy + offsetY + height / 2F + padding, paint);
    }

    /**
     * 绘制文本右对齐(基于当前文本区域计算)
     *
     * @param label  label
     * @param color 字体颜色
     * @param size 字体大小
     * @param fontType 字体类型
     * @param dx 右偏移（还是正数）
     * @param dy 上偏移
     * @param padding 内边距
     * @param paint paint
     * @param canvas canvas
     */
    public static void drawRightTextByBounds(@NonNull String label, int color, int size, Typeface fontType, float dx, float dy, float padding, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        paint.getTextBounds(label, 0, label.length(), boundsRect);
        int height = boundsRect.height();
        float offsetY = -boundsRect.centerY();
        // With RIGHT alignment dx is the right edge; the text ends padding left of it, with its
        // bottom padding above dy.
        canvas.drawText(label, dx - padding, dy + offsetY - height / 2F - padding, paint);
    }

    /**
     * 绘制文本右对齐
     *
     * @param label  label
     * @param color 字体颜色
     * @param size 字体大小
     * @param fontType 字体类型
     * @param dx 右偏移
     * @param dy 上偏移
     * @param padding 内边距
     * @param paint paint
     * @param canvas canvas
     */
    public static void drawRightText(@NonNull String label, int color, int size, Typeface fontType, float dx, float dy, float padding, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float fontHeight = fm.bottom - fm.top;
        float offsetY = fontHeight / 2 - fm.bottom;
        canvas.drawText(label, dx - padding, dy + offsetY, paint);
    }

    /**
     * 绘制文本右对齐（偏移与矩形内区域重合）
     *
     * @param label    label
     * @param color    color
     * @param size     size
     * @param fontType fontType
     * @param dx       dx
     * @param dy       dy
     * @param padding  padding
     * @param paint    paint
     * @param canvas   canvas
     */
    public static void drawRightTextByBoundsOffset(@NonNull String label, int color, int size, Typeface fontType, float dx, float dy, float padding, Paint paint, Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(size);
        paint.setColor(color);
        paint.setTypeface(fontType);
        paint.getTextBounds(label, 0, label.length(), boundsRect);
        int height = boundsRect.height();
        float offsetY = -boundsRect.centerY();
        // The glyph top sits padding below dy, and the right edge is padding left of dx.
        canvas.drawText(label, dx - padding, dy + offsetY + (float) height / 2 + padding, paint);
    }
}
