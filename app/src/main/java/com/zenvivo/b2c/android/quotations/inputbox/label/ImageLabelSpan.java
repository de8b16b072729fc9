/*
 * Draws a drawable resource inline as a square the size of the text, like the bitmap span but
 * without the extra margin. draw and getSize store the Paint they receive, so that each drawable
 * loaded in getDrawable can be sized from its text size. The side falls back to hux_16dp before
 * any Paint has been seen.
 */
package com.zenvivo.b2c.android.quotations.inputbox.label;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.zenvivo.b2c.android.quotations.inputbox.R;

public class ImageLabelSpan extends ImageSpan {
    private Context context;
    private int resId;
    private Paint paint;

    public ImageLabelSpan(@NonNull Context context, int resId) {
        super(context, resId);
        this.context = context;
        this.resId = resId;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     @NonNull Paint paint) {
        this.paint = paint;
        Drawable drawable = getDrawable();
        canvas.save();
        // Integer math gives 3/5 of the descent, truncated: a descent of 10 shifts by 6, and 9
        // shifts by 5.
        int transY = bottom - drawable.getBounds().bottom - paint.getFontMetricsInt().descent * 3 / 5;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = context.getDrawable(resId);
        int maxSize = paint != null ? (int) paint.getTextSize() : context.getResources().getDimensionPixelSize(R.dimen.hux_16dp);
        // Bounds are set only when the resource loaded; a null drawable is returned as is.
        if (drawable != null) {
            drawable.setBounds(0, 0, maxSize, maxSize);
        }
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        this.paint = paint;
        Rect rect = getDrawable().getBounds();
        if (fm != null) {
            // The box runs from minus the side up to the baseline with no descent, and the width
            // equals the side.
            fm.ascent = -rect.bottom;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        return rect.right;
    }
}
