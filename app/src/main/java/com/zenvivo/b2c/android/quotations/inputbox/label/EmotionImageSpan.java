/*
 * Draws a bitmap inline in text as a square the size of the current text, lowered a little from
 * the line bottom. draw and getSize store the Paint they receive, and getDrawable, which builds a
 * new BitmapDrawable on each call, uses that Paint's text size for the square's side. Before any
 * Paint is seen, the side falls back to the hux_16dp dimension.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.zenvivo.b2c.android.quotations.inputbox.R;

public class EmotionImageSpan extends ImageSpan {
    private Context context;
    private Bitmap bitmap;
    private Paint paint;

    public EmotionImageSpan(@NonNull Context context, Bitmap bitmap) {
        super(context, bitmap);
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        this.paint = paint;
        Drawable drawable = getDrawable();
        canvas.save();
        // Lowers the image by 60% of the font descent from the line bottom: bottom 50, side 40 and
        // descent 10 give 50 - 40 - 6 = 4.
        int transY = (int) (bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent * 0.6);
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        int maxSize = paint != null ? (int) paint.getTextSize() : context.getResources().getDimensionPixelSize(R.dimen.hux_16dp);
        drawable.setBounds(0, 0, maxSize, maxSize);
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        this.paint = paint;
        Rect rect = getDrawable().getBounds();
        // Adds a margin of one twentieth of the text size; at size 40 it is 2, so the width is 42,
        // ascent -42 and descent 2.
        int ugl = (int) (paint.getTextSize()/20);
        if (fm != null) {
            fm.ascent = -rect.bottom - ugl;
            fm.descent = ugl;
            fm.top = fm.ascent;
            fm.bottom = ugl;
        }
        return rect.right + ugl;
    }

}
