/*
 * Draws a string onto a Canvas so that the font's top-to-bottom box is centred on a given y, after
 * first letting PatchProxy.proxy supply the result.
 */
package com.fennevex;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Utils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null for any argument.
     */
    public static String emptyData(Object object){
        return null;
    }

    /**
     * 画文本(适配文本的显示方式，区域中垂直居中显示)
     *
     * @param canvas 显示区域
     * @param text  显示文本
     */
    public static Canvas drawCenteredText(Canvas canvas, String text, Paint paint, float startX, float startY) {
        // When the proxy handles the call, its Canvas is returned and nothing is drawn here.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{canvas, text, paint, new Float(startX), new Float(startY)}, null, changeQuickRedirect, true, 111800, new Class[]{Canvas.class, String.class, Paint.class, float.class, float.class}, Canvas.class);
        if (proxy.isSupported) {
            return (Canvas) proxy.result;
        }

        // Unlike the RefitView version, a null text is not checked before drawing, and the Canvas
        // is returned so calls can be chained; the paint stays centre-aligned afterwards.
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float ascent = fontMetrics.bottom;
        float textHeight = ascent - fontMetrics.top;//text height
        float canvasHeight = startY * 2;
        // Equal to startY - (bottom + top) / 2; for example, with top -30, bottom 8 and startY 50,
        // y = 61.
        float y = canvasHeight - (canvasHeight - textHeight) / 2 - fontMetrics.bottom;
        canvas.drawText(text, startX, y, paint);
        return canvas;
    }

}
