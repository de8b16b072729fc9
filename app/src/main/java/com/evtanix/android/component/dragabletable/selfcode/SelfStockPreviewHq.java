/*
 * Draws a quote preview inside a table cell: a filled rounded box holding centred rising text, and
 * below it the price, aligned to the cell's right edge. setData stores the texts and colours, and
 * draw lays both out on each call from the cell's left edge, width and height. One Paint and one
 * RectF are shared across calls. Text that does not fit is shrunk by fitTextSize, and dimensions
 * are read from resources once, in the constructor.
 */
package com.evtanix.android.component.dragabletable.selfcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SelfStockPreviewHq {
    public static ChangeQuickRedirect changeQuickRedirect;
    private RectF rect;
    private Paint paint;

    private String priceText = "--", risingText = "--";
    /**
     * The colours stay 0, which is fully transparent, until setData is called.
     */
    private int priceColor, risingColor, risingTextColor, height, padding;
    private float risingTextSize, priceTextSize;

    public SelfStockPreviewHq(Context context, Typeface typeFace) {
        rect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initResources(context, typeFace);
    }

    private void initResources(Context context, Typeface typeFace) {
        if (PatchProxy.proxy(new Object[]{context, typeFace}, this, changeQuickRedirect, false, 20588, new Class[]{Context.class, Typeface.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setTypeface(typeFace);
        // Box height, corner radius and gap, and the two base text sizes, all in pixels.
        height = context.getResources().getDimensionPixelSize(R.dimen.DP_24);
        padding = context.getResources().getDimensionPixelSize(R.dimen.DP_2);
        risingTextSize = context.getResources().getDimensionPixelSize(R.dimen.DP_15);
        priceTextSize = context.getResources().getDimensionPixelSize(R.dimen.DP_12);
    }

    public void draw(Canvas canvas, int left, int width, int cellHeight) {
        if (PatchProxy.proxy(new Object[]{canvas, new Integer(left), new Integer(width), new Integer(cellHeight)}, this, changeQuickRedirect, false, 20590, new Class[]{Canvas.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setTextSize(priceTextSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        final int priceBoxHeight = height + padding;
        // Centres the box plus the price line vertically; ascent is negative, so it moves the
        // block up. E.g. cellHeight 100, height 24, padding 2 and ascent -11 give (100 - 26 - 11)
        // / 2 = 31. Short cells are clamped to 0.
        int priceTop = (int) ((cellHeight - priceBoxHeight + metrics.ascent) / 2f);
        if (priceTop < 0) {
            priceTop = 0;
        }

        // draw rising box
        paint.setColor(risingColor);
        rect.set(left, priceTop, left + width, priceTop + height);
        canvas.drawRoundRect(rect, padding, padding, paint);

        // draw rising box text
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(risingTextColor);
        // Four paddings of the width are kept clear inside the box, and the baseline is placed so
        // the text's ascent is centred within the box height.
        paint.setTextSize(fitTextSize(risingText, width - padding * 4, risingTextSize));
        canvas.drawText(risingText, left + width / 2f, priceTop + (height - paint.getFontMetrics().ascent) / 2f, paint);

        // draw price text
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setColor(priceColor);
        paint.setTextSize(fitTextSize(priceText, width, priceTextSize));
        // The price baseline sits one ascent below the box bottom plus the padding gap, so its top
        // starts just under the box.
        canvas.drawText(priceText, left + width, priceTop + priceBoxHeight - paint.getFontMetrics().ascent, paint);
    }

    private float fitTextSize(String text, int maxWidth, float size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text, new Integer(maxWidth), new Float(size)}, this, changeQuickRedirect, false, 20591, new Class[]{String.class, Integer.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        paint.setTextSize(size);
        final float unitLength = paint.measureText(text);
        // Scales the size by the ratio of available width to measured width, then subtracts 0.5 to
        // stay under the limit. E.g. size 15, measured 60 and maxWidth 40 give 9.5. Results at or
        // below 0 become 1. The paint is left at the base size, so the caller must set the
        // returned size itself.
        if (maxWidth < unitLength) {
            size = maxWidth / unitLength * size - 0.5f;
            size = size <= 0 ? 1 : size;
        }
        return size;
    }

    public void setData(String price, int priceColor, String rising, int risingColor, int risingTextColor) {
        if (PatchProxy.proxy(new Object[]{price, new Integer(priceColor), rising, new Integer(risingColor), new Integer(risingTextColor)}, this, changeQuickRedirect, false, 20589, new Class[]{String.class, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty texts are shown as "--".
        this.priceText = TextUtils.isEmpty(price) ? "--" : price;
        this.priceColor = priceColor;
        this.risingText = TextUtils.isEmpty(rising) ? "--" : rising;
        this.risingColor = risingColor;
        this.risingTextColor = risingTextColor;
    }
}
