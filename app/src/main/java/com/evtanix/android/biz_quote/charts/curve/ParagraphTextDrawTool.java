/*
 * Draws a string one character at a time, wrapping after a fixed number of characters per row that
 * is estimated from the limit width and the paint's text size. Left and top margins shift the
 * starting point, and each new row moves down by the digit height plus the line spacing. The
 * setters return the tool, so they can be chained before drawParagraph.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.evtanix.android.component.fenshitab.view.TextMeasureHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ParagraphTextDrawTool {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Extra gap between rows, added on top of the measured digit height.
     */
    private float lineSpacing = 0f;
    private float marginLeft = 0f;
    private float marginTop = 0f;

    public ParagraphTextDrawTool() {
    }

    public ParagraphTextDrawTool setLineSpacing(float lineSpacing) {

        this.lineSpacing = lineSpacing;
        return this;
    }

    public ParagraphTextDrawTool setMarginLeft(float marginLeft) {

        this.marginLeft = marginLeft;
        return this;
    }

    public ParagraphTextDrawTool setMarginTop(float marginTop) {

        this.marginTop = marginTop;
        return this;
    }

    public void drawParagraph(String text, float x, float y, float textLimitWidth, Paint paint, Canvas canvas) {
        float startX;
        if (PatchProxy.proxy(new Object[]{text, new Float(x), new Float(y), new Float(textLimitWidth), paint, canvas}, this, changeQuickRedirect, false, 6165, new Class[]{String.class, Float.TYPE, Float.TYPE, Float.TYPE, Paint.class, Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // mlx is where the next character starts; mlTop is the baseline of the current row, since
        // drawText treats y as the baseline.
        float mlx = x + marginLeft;
        float mlTop = marginTop + y;
        // The characters per line assume each glyph is about as wide as the text size. For
        // example, a width of 100 with a size of 30 gives 3. If the width is less than the text
        // size, one character per line is still allowed.
        int mAllowedTextCount = Math.max(1, (int) (textLimitWidth / paint.getTextSize()));
        float charHeight = TextMeasureHelper.getDigitHeight(paint);
        // Empty text draws nothing.
        for (int i = 0; i < text.length(); i++) {
            // A row break happens at every multiple of the allowed count except index 0. With 3
            // per row, indices 0 to 2 share the first row, and index 3 moves down by lineSpacing
            // plus charHeight and back to the left margin.
            if (i % mAllowedTextCount != 0 || i == 0) {
                startX = mlx;
            } else {
                mlTop = mlTop + lineSpacing + charHeight;
                startX = marginLeft + x;
            }
            canvas.drawText(String.valueOf(text.charAt(i)), startX, mlTop, paint);
            // The next x comes from this glyph's measured width, not from the text-size estimate,
            // so narrow glyphs pack closer and a row can end well short of the limit width.
            mlx = startX + paint.measureText(String.valueOf(text.charAt(i)));
        }
    }
}
