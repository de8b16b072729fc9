/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

/** How an area is filled: a colour or a drawable. */
public class Fill {

    private Integer color;
    private Drawable drawable;
    private int alpha = 255;

    public Fill() {
    }

    public Fill(int color) {
        this.color = color;
    }

    public Fill(Drawable drawable) {
        this.drawable = drawable;
    }

    public Integer getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * Only a drawable or a plain colour is drawn here, while MPAndroidChart's Fill can also paint
     * gradient fills.
     */
    public void fillRect(Canvas c, Paint paint, float left, float top, float right, float bottom) {
        if (drawable != null) {
            drawable.setBounds((int) left, (int) top, (int) right, (int) bottom);
            drawable.draw(c);
        } else if (color != null) {
            Paint.Style previous = paint.getStyle();
            int previousColor = paint.getColor();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((alpha << 24) | (color & 0xffffff));
            c.drawRect(left, top, right, bottom, paint);
            paint.setColor(previousColor);
            paint.setStyle(previous);
        }
    }
}
