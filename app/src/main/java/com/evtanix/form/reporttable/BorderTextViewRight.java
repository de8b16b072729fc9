/*
 * Draws a text view that adds one vertical line in a fixed colour along its right edge after the
 * normal text rendering, so cells placed side by side get a column divider.
 */
package com.evtanix.form.reporttable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderTextViewRight extends TextView{

    public static ChangeQuickRedirect changeQuickRedirect;

    public BorderTextViewRight(Context context) {
        super(context);
    }
    public BorderTextViewRight(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        if (!PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 51012, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            super.onDraw(canvas);
            Paint paint = new Paint();
            paint.setColor(-7829368);
            // Width minus one is the last visible pixel column; for a 100-pixel-wide view the line
            // runs at x=99 from the top down to height-1.
            canvas.drawLine((float) (getWidth() - 1), 0.0f, (float) (getWidth() - 1), (float) (getHeight() - 1), paint);
        }
    }
}
