/*
 * Draws a dashed line inside a view. `init` puts a default dash length, spacing and theme color on
 * one shared `Paint`. `onDraw` repeats `drawLine` down the view's height in vertical mode or
 * across its width in horizontal mode, and `setParams` replaces stroke width, dash, spacing and
 * color, then redraws. The `Paint` is created once and only reconfigured later, so `init` must run
 * before `onDraw` or `setParams`; every constructor calls it. Each method first hands the call to
 * the Robust `PatchProxy` and returns early when a patch handles it.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.activity.ThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 线段状线条的View
 *
 */
public class StrokeGapView extends View {
    /**
     * ChangeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MODE_VERTICAL = 1;// 竖直
    private static final int MODE_HORIZONTAL = 2;// 水平

    private Paint mPaint;
    /**
     * `onDraw` recognizes only the two mode constants and draws nothing for any other value.
     */
    private int mode = MODE_VERTICAL;
    private int strokeWidth;
    /**
     * `gap` is the length of each drawn dash and `space` is the empty distance after it, both in
     * pixels; the loop advances by their sum.
     */
    private float gap;
    private float space;
    private int color;

    public StrokeGapView(Context context) {
        super(context);
        init();
    }

    public StrokeGapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeGapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false,
                41178, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint();
        strokeWidth = 1;
        gap = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        space = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        // The color is looked up through `ThemeManager`'s skin lookup instead of read directly, so
        // the default dash color follows the active skin.
        color = ThemeManager.getSkinColor(getContext(), R.color.gray_666666);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 41180, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mode == MODE_VERTICAL) {// 线段竖直
            int height = getHeight();
            if (height <= 0) {
                return;
            }
            // Dashes start half a dash in, and the loop runs while a dash still starts inside the
            // view, so the last dash may extend past the edge. With `gap` 8, `space` 8 and height
            // 40: dashes at 4–12, 20–28 and 36–44, then start 52 ends the loop.
            float startY = gap / 2;
            while (startY <= height) {
                float stopY = startY + gap;
                canvas.drawLine(0, startY, 0, stopY, mPaint);
                startY += gap + space;
            }
        } else if (mode == MODE_HORIZONTAL) {// 线段水平
            int width = getWidth();
            if (width <= 0) {
                return;
            }
            // Same stepping as the vertical branch, measured along the width on the top row.
            float startX = gap / 2;
            while (startX <= width) {
                float stopX = startX + gap;
                canvas.drawLine(startX, 0, stopX, 0, mPaint);
                startX += gap + space;
            }
        }
    }

    /**
     * The int `gap` and `space` are widened to the float fields. The new stroke width and color go
     * onto the shared `Paint` at once.
     */
    public void setParams(int strokeWidth, int gap, int space, int color) {
        if (PatchProxy.proxy(new Object[]{strokeWidth, gap, space, color}, this, changeQuickRedirect, false, 41179, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.strokeWidth = strokeWidth;
        this.gap = gap;
        this.space = space;
        this.color = color;
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        // `invalidate` schedules a fresh `onDraw`, so the new dash layout appears without the
        // caller having to request a redraw.
        invalidate();
    }


}
