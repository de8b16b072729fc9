/*
 * Measures, shortens and draws single-line text on an Android Canvas so that it fits a given width
 * and sits vertically centred. Each public method first calls PatchProxy.proxy with its arguments,
 * and returns that result or skips its own body when the result reports isSupported. All measuring
 * goes through one static Paint shared by every method, so each method resets it and sets the
 * size, plus the FontManager money typeface when isThsFont is true, before measuring; calls from
 * different threads would overwrite each other's settings. fitTextSize shrinks a size in 1-unit
 * steps, and drawFittedTextWithFont combines that shrinking with halving the string before drawing
 * with the caller's Paint.
 */
package com.fennevex;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;

import com.evtanix.ifind.tool.FontManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RefitView {
    /**
     * Never assigned in this class; handed to every PatchProxy.proxy call together with a distinct
     * number for each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // shared paint used for text measuring
    private static Paint measurePaint = new Paint();

    /**
     * 画文本（适配文本的显示方式，区域中垂直居中显示)
     *
     * @param canvas 显示区域
     * @param text   显示文本
     */
    public static void drawCenteredText(Canvas canvas, String text, Paint paint, float startX, float startY) {
        // Stops without drawing when the proxy handles the call or when text is null.
        if (PatchProxy.proxy(new Object[]{canvas, text, paint, new Float(startX), new Float(startY)}, null, changeQuickRedirect, true, 111798, new Class[]{Canvas.class, String.class, Paint.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported || text == null) {
            return;
        }
        // With centre alignment, startX is the horizontal middle of the text, and the paint keeps
        // this alignment after the method returns.
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float ascent = fontMetrics.bottom;
        float textHeight = ascent - fontMetrics.top;//text height
        float canvasHeight = startY * 2;
        // Simplifies to startY - (bottom + top) / 2, which centres the top-to-bottom box on
        // startY; for example, with top -30, bottom 8 and startY 50, y = 100 - 31 - 8 = 61.
        float y = canvasHeight - (canvasHeight - textHeight) / 2 - fontMetrics.bottom;
        canvas.drawText(text, startX, y, paint);
    }

    /**
     * Removes characters one at a time at the start, middle or end and inserts "...", re-measuring
     * after each step until the result fits viewWidth or the step limit is reached.
     */
    public static String ellipsizeText(String text, float textSize, float viewWidth, TextUtils.TruncateAt position, boolean isThsFont) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(textSize), new Float(viewWidth), position, new Byte((byte) (isThsFont ? 1 : 0))}, null, changeQuickRedirect, true, 111799, new Class[]{String.class, Float.TYPE, Float.TYPE, TextUtils.TruncateAt.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A viewWidth of zero or less, or a null text, returns text unchanged.
        if (viewWidth > 0 && text != null) {
            measurePaint.reset();
            if (isThsFont) {
                measurePaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            }
            measurePaint.setTextSize(textSize);
            String value = text;
            int textWidth = (int) measurePaint.measureText(text);
            int length = text.length();
            int i = 1;
            // Both sides are truncated to int, so a width of 100.9 fits a viewWidth of 100.9.
            while (textWidth > ((int) viewWidth)) {
                // MIDDLE removes characters from both ends of the centre, so it stops after length
                // / 2 steps; the other modes allow up to length steps, which can leave just "...".
                // Any other TruncateAt leaves value unchanged, so the loop runs to the limit and
                // returns the original text.
                if (i > (position == TextUtils.TruncateAt.MIDDLE ? length / 2 : length)) {
                    break;
                }
                if (position == TextUtils.TruncateAt.START) {
                    value = "..." + text.substring(i, length);
                } else if (position == TextUtils.TruncateAt.MIDDLE) {
                    int half = length / 2 - i;
                    // Keeps half characters from each end; for "ABCDEFGH", step 1 gives
                    // "ABC...FGH" and step 4 gives "...".
                    value = text.substring(0, half) + "..." + text.substring(length - half, length);
                } else if (position == TextUtils.TruncateAt.END) {
                    // Drops i trailing characters; for "ABCDEFGH", step 2 gives "ABCDEF...".
                    value = text.substring(0, length - i) + "...";
                }
                textWidth = (int) measurePaint.measureText(value);
                i++;
            }
            text = value;
        }
        return text;
    }

    /**
     * Measures with the default typeface by passing isThsFont as false.
     */
    public static float getTextHeight(String text, float textSize) {
        Object[] obj = new Object[]{text, new Float(textSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        clsArr[1] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(obj, null, changeQuickRedirect2, true, 111792, clsArr, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : getTextHeight(text, textSize, false);
    }

    /**
     * Returns the height of the rectangle covering the drawn glyphs, not the font's line height,
     * so "ace" measures shorter than "Ag"; null text gives 0.
     */
    public static float getTextHeight(String text, float textSize, boolean isThsFont) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(textSize), new Byte((byte) (isThsFont ? 1 : 0))}, null, changeQuickRedirect, true, 111793, new Class[]{String.class, Float.TYPE, Boolean.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float textHeight = 0f;
        if (text != null && measurePaint != null) {
            measurePaint.reset();
            if (isThsFont) {
                measurePaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            }
            measurePaint.setTextSize(textSize);
            Rect bound = new Rect();
            measurePaint.getTextBounds(text, 0, text.length(), bound);
            textHeight = bound.height();
        }
        return textHeight;
    }

    /**
     * Measures with the default typeface by passing isThsFont as false.
     */
    public static float getTextWidth(String text, float textSize) {
        Object[] obj = new Object[]{text, new Float(textSize)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = String.class;
        clsArr[1] = Float.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(obj, null, changeQuickRedirect2, true, 111790, clsArr, Float.TYPE);
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : getTextWidth(text, textSize, false);
    }

    /**
     * Returns the advance width from measureText; null text gives 0.
     */
    public static float getTextWidth(String text, float textSize, boolean isThsFont) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, new Float(textSize), new Byte((byte) (isThsFont ? 1 : 0))}, null, changeQuickRedirect, true, 111791, new Class[]{String.class, Float.TYPE, Boolean.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float textW = 0f;
        if (!(text == null || measurePaint == null)) {
            measurePaint.reset();
            if (isThsFont) {
                measurePaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            }
            measurePaint.setTextSize(textSize);
            textW = measurePaint.measureText(text);
        }
        return textW;
    }

    /**
     * Lowers textSize by 1 per step until the text fits viewWidth or the size is at or below
     * smallestSize, and returns that size; a null text or a viewWidth of zero or less returns
     * textSize unchanged.
     */
    public static float fitTextSize(String text, float textSize, float viewWidth, float smallestSize, boolean isThsFont) {
        Object[] obj = new Object[]{text, new Float(textSize), new Float(viewWidth), new Float(smallestSize), new Byte((byte) (isThsFont ? 1 : 0))};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[5];
        clsArr[0] = String.class;
        clsArr[1] = Float.TYPE;
        clsArr[2] = Float.TYPE;
        clsArr[3] = Float.TYPE;
        clsArr[4] = Boolean.TYPE;
        PatchProxyResult proxy = PatchProxy.proxy(obj, null, changeQuickRedirect2, true, 111794, clsArr, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        float currentTextSize = textSize;
        if (viewWidth > 0 && text != null) {
            measurePaint.reset();
            if (isThsFont) {
                measurePaint.setTypeface(FontManager.getInstance().getMoneyTypeface());
            }
            // getTextWidth resets measurePaint again and leaves it at currentTextSize with the
            // chosen typeface, so the loop's later measurements use that typeface; adding 0.5
            // before the cast rounds to the nearest integer.
            int textWidth = (int) (getTextWidth(text, currentTextSize, isThsFont) + 0.5);
            // shrinks at least once when too wide, stops once the smallest size is reached
            while (textWidth > ((int) viewWidth)) {
                currentTextSize -= 1.0f;
                measurePaint.setTextSize(currentTextSize);
                textWidth = (int) measurePaint.measureText(text);
                // The check comes after the shrink, so the result can fall below smallestSize when
                // textSize started at or below it; for example, 10 with a smallest size of 12
                // returns 9.
                if (currentTextSize <= smallestSize) {
                    break;
                }
            }
        }
        return currentTextSize;
    }

    public static void drawFittedText(String text, float textSize, float viewWidth, float baseStart, Paint paint, float startX, Canvas canvas, float smallestSize) {
        if (!PatchProxy.proxy(new Object[]{text, new Float(textSize), new Float(viewWidth), new Float(baseStart), paint, new Float(startX), canvas, new Float(smallestSize)}, null, changeQuickRedirect, true, 111795, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE, Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            drawFittedTextWithFont(text, textSize, viewWidth, baseStart, paint, startX, canvas, smallestSize, false);
        }
    }

    /**
     * Shrinks the caller's paint size by 1 per step until the text fits. A "--" text that is too
     * wide is drawn at smallestSize, and any other text that would fall below smallestSize is cut
     * to its first half plus "..." and resized by fitTextSize.
     */
    public static void drawFittedTextWithFont(String text, float textSize, float viewWidth, float baseStart, Paint paint, float startX, Canvas canvas, float smallestSize, boolean isThsFont) {
        if (!PatchProxy.proxy(new Object[]{text, new Float(textSize), new Float(viewWidth), new Float(baseStart), paint, new Float(startX), canvas, new Float(smallestSize), new Byte((byte) (isThsFont ? 1 : 0))}, null, changeQuickRedirect, true, 111796, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE, Canvas.class, Float.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            if (viewWidth > 0 && text != null) {
                float currentTextSize = textSize;
                String sub = text;
                // The first width comes from measurePaint with the chosen typeface, while the loop
                // measures with the caller's paint and its own typeface.
                int textWidth = (int) (getTextWidth(text, currentTextSize, isThsFont) + 0.5);
                float lastTextSize = paint.getTextSize();
                while (textWidth > ((int) viewWidth)) {
                    currentTextSize -= 1.0f;
                    paint.setTextSize(currentTextSize);
                    textWidth = (int) paint.measureText(text);
                    // sub still equals text here, so this branch only applies when the whole text
                    // is "--" and does not fit.
                    if (sub.equals("--")) {
                        currentTextSize = smallestSize;
                        break;
                    } else if (currentTextSize < smallestSize) {
                        // For "123456789" this gives "1234..."; fitTextSize starts again from the
                        // original textSize for the shorter string.
                        sub = text.substring(0, text.length() / 2) + "...";
                        currentTextSize = fitTextSize(sub, textSize, viewWidth, smallestSize, isThsFont);
                        break;
                    }
                }
                // The size is truncated to a whole number, so 13.7 draws at 13.
                paint.setTextSize((float) ((int) currentTextSize));
                Rect bound = new Rect();
                paint.getTextBounds(sub, 0, sub.length(), bound);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                // Places the baseline so that the font's top-to-bottom box is centred at baseStart
                // / 2; with baseStart 100, top -30 and bottom 8, y = (100 - 8 + 30) / 2 = 61.
                canvas.drawText(sub, startX, (baseStart - ((float) fontMetrics.bottom) - ((float) fontMetrics.top)) / 2.0f, paint);
                // Only the text size is restored; any other paint settings stay as the caller left
                // them.
                paint.setTextSize(lastTextSize);
            }
        }
    }

    /**
     * Draws text at textSize truncated to a whole number without fitting it to the width, using
     * the same vertical centring and size restore as drawFittedTextWithFont.
     */
    public static void drawFixedSizeText(String text, float textSize, float viewWidth, float baseStart, Paint paint, float startX, Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{text, new Float(textSize), new Float(viewWidth), new Float(baseStart), paint, new Float(startX), canvas}, null, changeQuickRedirect, true, 111797, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            if (viewWidth > 0 && text != null) {
                getTextWidth(text, textSize);
                float lastTextSize = paint.getTextSize();
                paint.setTextSize((float) ((int) textSize));
                Rect bound = new Rect();
                paint.getTextBounds(text, 0, text.length(), bound);
                Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
                canvas.drawText(text, startX, (baseStart - ((float) fontMetrics.bottom) - ((float) fontMetrics.top)) / 2.0f, paint);
                paint.setTextSize(lastTextSize);
            }
        }
    }
}
