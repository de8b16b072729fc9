/*
 * Draws a TextView that can show a progress bar behind its text. When drawing is on, onDraw fills
 * the view with the background color, then paints a rectangle from the left edge covering
 * progressPercent of the width. Each method first asks PatchProxy with its own numeric id, and
 * when the result reports isSupported the method returns without running its body.
 */
package com.evtanix.ifind.istrategymodule.component.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProgressTextView extends TextView {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Paint paint;



    private boolean drawProgress;

    private float progressPercent;

    private int backgroundColor = Color.WHITE;
    private int progressColor = Color.RED;

    public ProgressTextView(Context context) {
        super(context);
        initPaint();
    }

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * The bar color is fixed here from progressColor, which nothing else changes.
     */
    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67161,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setColor(progressColor);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 67162,
                new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // When progress drawing is on, the background color and the bar are drawn first, so the
        // text that super.onDraw draws afterwards stays on top of them.
        if (drawProgress) {
            canvas.drawColor(backgroundColor);
            int width = getWidth();
            int height = getHeight();
            // The width is truncated to whole pixels: a 300-pixel-wide view at 0.25 gives a
            // 75-pixel bar.
            int progressWidth = (int) (width * progressPercent);
            // Fill the full height up to the progress width
            int progressHeight = height;
            canvas.drawRect(0, 0, progressWidth, progressHeight, paint);
        }
        super.onDraw(canvas);
    }

    public void setDrawProgress(boolean draw) {
        if (PatchProxy.proxy(new Object[]{new Byte(draw ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 67163,
                new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        drawProgress = draw;
        invalidate();
    }

    /**
     * Takes a fraction of the width, not a whole-number percent. The bar is drawn only while
     * setDrawProgress(true) is in effect.
     */
    public void setProgressPercent(float percent) {
        if (PatchProxy.proxy(new Object[]{new Float(percent)},
                this, changeQuickRedirect, false, 67164,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressPercent = percent;
        invalidate();
    }


}
