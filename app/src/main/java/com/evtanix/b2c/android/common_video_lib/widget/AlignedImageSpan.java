/*
 * Image span that draws its drawable vertically centred on the surrounding text rather than on the
 * baseline. draw computes the text's midpoint from the paint's font metrics and translates the
 * canvas so the drawable's middle lands there.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlignedImageSpan extends ImageSpan {


    public AlignedImageSpan(@NonNull Context context, @DrawableRes int resourceId) {
        super(context, resourceId);
    }

    public AlignedImageSpan(@NonNull Drawable d) {
        super(d);
    }

    @Override
    public void draw(@NonNull Canvas canvas, @NonNull CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.proxy(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, false, 47479, new Class[]{Canvas.class, CharSequence.class, Integer.TYPE, Integer.TYPE, Float.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Paint.class}, Void.TYPE).isSupported) {
            return;
        }
        final Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        final Drawable b = getDrawable();
        // Twice the midpoint of the text box: y + descent and y + ascent summed. With y 100,
        // ascent -28 and descent 7 this is 179, halved to 89 by integer division.
        int transY = y + y + fm.descent + fm.ascent;
        transY /= 2;        // 确定居中绘制的Y位置
        // Shifts up by half the drawable's height, so a drawable with bounds bottom 20 is drawn
        // from 79 to 99.
        transY -= b.getBounds().bottom / 2;
        // The translation is undone by restore, so later drawing on the canvas is not offset.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }


    /**
     * Static hook consulted by PatchProxy at the start of draw.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
