/*
 * A KlineGraph that draws its normal chart and then overlays one optional line of tip text. draw()
 * first paints the canvas with transparent and lets the superclass paint the chart. drawContent()
 * then places the TipModel text by its horizontal and vertical gravity, using the graph's mWidth
 * and mHeight. The tip is supplied through setTip; with no tip or empty content, only the chart is
 * drawn.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;

import com.evtanix.ifind.market.detail.newcurve.view.KlineGraph;

/**
 * 自定义的K线绘图界面，可在上面额外绘制提示文字
 */

public  class KlineGraphWithoutGrid extends KlineGraph
{
    private boolean isDotLine = false;

    @Override
    public void draw(int top, int left, Canvas canvas)
    {
        canvas.drawColor(Color.TRANSPARENT);

        super.draw(top, left, canvas);

        drawContent(canvas);
    }

    /**
     * 画文字
     */
    public void drawContent(Canvas canvas)
    {
        if (tip == null || TextUtils.isEmpty(tip.content))
        {
            return;
        }

        // A new Paint is built on every draw from the tip's color and text size.
        Paint paint = new Paint();

        paint.setColor(tip.color);

        paint.setAntiAlias(true);

        paint.setTextSize(tip.textSize);

        float x = 0;

        // drawText treats y as the text baseline, so starting at textSize keeps the text inside
        // the top edge. TOP adds the margin: textSize 24 with top 10 gives baseline 34. Any other
        // vertical gravity keeps baseline 24.
        float y = tip.textSize;

        // Only LEFT and RIGHT are handled; any other horizontal gravity leaves x at 0, the left
        // edge.
        switch (tip.gravityx)
        {
            case Gravity.LEFT:


                x = tip.left;

                break;

            case Gravity.RIGHT:

                float length = paint.measureText(tip.content);

                // Right alignment uses the measured text width: mWidth 400, text width 60 and
                // right 8 give x = 332, so the text ends 8px from the right edge.
                x = mWidth - length - tip.right;
                break;
        }

        switch (tip.gravityy)
        {
            case Gravity.TOP:
                y += tip.top;

                break;

            case Gravity.BOTTOM:

                // BOTTOM replaces y rather than adding to it, putting the baseline tip.bottom
                // pixels above the graph's bottom edge.
                y = mHeight - tip.bottom;
                break;

        }

        canvas.drawText(tip.content, x, y, paint);
    }


    /**
     * Holds the tip text, its color and size, four pixel margins and two Gravity values. The
     * constructor takes the margins before the gravities.
     */
    public static class TipModel
    {
        String content;

        int textSize;

        int color;

        int gravityx;

        int gravityy;

        int left;

        int top;

        int right;

        int bottom;

        public TipModel(String content, int textSize, int color, int left, int top, int right, int bottom, int gravityx, int gravityy)
        {
            this.content = content;

            this.textSize = textSize;

            this.color = color;

            this.left = left;

            this.top = top;

            this.right = right;

            this.bottom = bottom;

            this.gravityx = gravityx;

            this.gravityy = gravityy;
        }

    }

    public TipModel getTip()
    {
        return tip;
    }

    public void setTip(TipModel tip)
    {
        this.tip = tip;
    }

    private TipModel tip;

    public KlineGraphWithoutGrid(Context context)
    {
        super(context);
    }
}
