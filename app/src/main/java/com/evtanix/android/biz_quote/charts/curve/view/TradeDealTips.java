/*
 * Paints a one-line tip box near the left edge of a canvas. setTextSize should run first: it sets
 * the paint size and the baseline offset that drawTradeTip adds when placing text in the box. A
 * single Paint is reused for the background and the text by switching its color between draws.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TradeDealTips {
    private static final int TEXT_PADDING_Y = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF backgroundRect = new RectF();
    private float baseline = 0.0f;

    public void drawTradeTip(Canvas canvas, String text, float startY) {
        if (!PatchProxy.proxy(new Object[]{canvas, text, new Float(startY)}, this, changeQuickRedirect, false, 9613, new Class[]{Canvas.class, String.class, Float.TYPE}, Void.TYPE).isSupported) {
            float textWidth = this.textPaint.measureText(text);
            float y = startY + 2.0f;
            // The box spans x from 1 to textWidth + 6, and from startY + 2 down by the text size
            // plus 7. Example: startY 100, size 20 and width 50 give the rect (1, 102, 56, 129).
            this.backgroundRect.set(1.0f, y, textWidth + 6.0f, this.textPaint.getTextSize() + y + 6.0f + 1.0f);
            this.textPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.yellow_CCFED0AB));
            canvas.drawRect(this.backgroundRect, this.textPaint);
            this.textPaint.setColor(CommonThemeManager.getColor(HexinApplication.getApplication(), com.fennevex.R.color.gray_323232));
            // Text starts at x 4 and at y + 3 + baseline. Before setTextSize has been called, the
            // baseline is 0.
            canvas.drawText(text, 4.0f, this.baseline + y + 3.0f, this.textPaint);
        }
    }

    public void setTextSize(float textSize) {
        if (!PatchProxy.proxy(new Object[]{new Float(textSize)}, this, changeQuickRedirect, false, 9612, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            this.textPaint.setTextSize(textSize);
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // Offset from the top of a line one text-size tall to a baseline that centres the
            // ascent and descent; ascent is negative. Example: size 20, ascent -18.5 and descent
            // 4.9 give (20 + 13.6) / 2 = 16.8.
            this.baseline = (float) ((textSize - (fontMetrics.ascent + fontMetrics.descent)) / 2.0);
        }
    }
}
