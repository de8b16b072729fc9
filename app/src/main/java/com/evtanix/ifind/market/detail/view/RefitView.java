/*
 * Measures text and fits it into a given width on a canvas. measureTextWidth, measureTextHeight
 * and fitTextSize size text with one shared static Paint. drawFittedText shrinks text with the
 * caller's paint, shortens it with an ellipsis if needed, then draws it centered vertically in a
 * box; drawCenteredText draws at a fixed size with the same centering. Each method first asks the
 * patch proxy and returns its result when it reports support.
 */
package com.evtanix.ifind.market.detail.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 调整文字
 */
public class RefitView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the measuring helpers; each resets it before use, so no setting carries from one
     * call to the next.
     */
    private static Paint paint = new Paint();

    public static float fitTextSize(String text, float textsize, float textWidth, final float smallestTextSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, textsize, textWidth, smallestTextSize}, null, changeQuickRedirect, true, 78538, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (textWidth <= 0 || text == null)
            return textsize;
        paint.reset();
        // Rounded to a whole pixel by adding 0.5 and truncating, while widths inside the loop are
        // only truncated.
        float textSizeWidth = (int) (measureTextWidth(text, textsize) + 0.50d);
        // The size drops by one and is checked only after the drop: with size 14, floor 10 and
        // text that never fits, the loop tries 13, 12, 11 and 10 and returns 10. A start at or
        // below the floor still drops once.
        while (textSizeWidth > textWidth) {
            textsize -= 1;
            paint.setTextSize(textsize);
            textSizeWidth = (int) (paint.measureText(text));
            if (textsize <= smallestTextSize)
                break;
        }
        return textsize;
    }

    public static float drawFittedText(String text, float textsize, float textWidth, float textHeight, Paint paint, float left, Canvas canvas, final float smallestTextSize) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, textsize, textWidth, textHeight, paint, left, canvas, smallestTextSize}, null, changeQuickRedirect, true, 78539, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE, Canvas.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (textWidth <= 0 || text == null)
            return 0;

        float newsize = textsize;
        // This first width uses the shared reset paint; inside the loop the caller's paint, with
        // its own typeface, does the measuring.
        float textSizeWidth = (int) (measureTextWidth(text, textsize) + 0.50d);
        // The caller's size is saved before the loop changes it and restored after drawing, so the
        // shared paint comes back unchanged.
        float originSize = paint.getTextSize();
        while (textSizeWidth > textWidth) {
            newsize -= 1;
            paint.setTextSize(newsize);
            textSizeWidth = (int) (paint.measureText(text));
            // The placeholder "--" skips shrinking and is drawn at the smallest size.
            if (text.equals("--")) {
                newsize = smallestTextSize;
                break;
            }
            // Below the floor the text is cut to its first half plus "...", so "ABCDEFGH" becomes
            // "ABCD...". It is then refitted from the original size by fitTextSize.
            if (newsize < smallestTextSize) {
                text = text.substring(0, text.length() / 2) + "...";
                newsize = fitTextSize(text, textsize, textWidth, smallestTextSize);
                break;
            }
        }
        // Truncated to whole units, so a fitted 11.5 draws at 11.
        paint.setTextSize((int) newsize);
        float tmpWidth = paint.measureText(text);
        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        //y = (baseline - fontMetrics.bottom - fontMetrics.top) / 2
        float y = (textHeight - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        // With textHeight 40, top -14 and bottom 4 the baseline is (40 - 4 + 14) / 2 = 25, leaving
        // 11 above and below the font's extent.
        canvas.drawText(text, left, y, paint);
        paint.setTextSize(originSize);
        // Measured at the drawn size before the caller's size is restored, so callers can place
        // content after it.
        return tmpWidth;
    }

    /**
     * Draws at the given size, truncated, without shrinking; only the vertical position is
     * centered and the text starts at left.
     */
    public static void drawCenteredText(String text, float textsize, float textWidth, float textHeight, Paint paint, float left, Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{text, new Float(textsize), new Float(textWidth), new Float(textHeight), paint, new Float(left), canvas}, null, changeQuickRedirect, true, 78540, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Float.TYPE, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (textWidth <= 0 || text == null)
            return;

        measureTextWidth(text, textsize);
        float originSize = paint.getTextSize();
        paint.setTextSize((int) textsize);
        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        //y = (baseline - fontMetrics.bottom - fontMetrics.top) / 2
        float y = (textHeight - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(text, left, y, paint);
        paint.setTextSize(originSize);
    }

    public static float measureTextWidth(String s, float size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, new Float(size)}, null, changeQuickRedirect, true, 78536, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (s == null)
            return 0;
        paint.reset();
        paint.setTextSize(size);
        return paint.measureText(s);
    }

    public static float measureTextHeight(String s, float size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s, new Float(size)}, null, changeQuickRedirect, true, 78537, new Class[]{String.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        if (s == null)
            return 0;
        paint.reset();
        paint.setTextSize(size);
        Rect boundsRect = new Rect();
        paint.getTextBounds(s, 0, s.length(), boundsRect);
        // Height of the glyphs' ink bounds, not the font's line height, so it depends on the
        // characters in s.
        return boundsRect.height();
    }
}
