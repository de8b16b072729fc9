/*
 * Draws a rounded outline in the current text color around a TextView's content. Both constructors
 * read the stroke and corner size from one dimension. onDraw paints the outline first and then
 * lets TextView draw the text over it. Because the color is read on every draw, a setTextColor
 * call also recolors the border on the next redraw.
 */
package com.evtanix.hexinuilib.component.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*******************************************************************************
  *简单介绍 用于自绘带边框的TextView
  *类名 BorderTextView.java
  ******************************************************************************/
public class BorderTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int strokeWidth;
    private int cornerRadius;


    public BorderTextView(Context context) {
        super(context);
        initBorderSize();
    }

    private void initBorderSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both sizes come from R.dimen.global_1 in pixels, so the inset, the stroke and the corner
        // radius all scale together.
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.global_1);
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.global_1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 56631, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Paint mPaint = new Paint();
        // Integer division halves the width, rounding down: a 3px dimension gives a 1px stroke,
        // and 1px gives 0, which Paint draws as a hairline.
        mPaint.setStrokeWidth(strokeWidth/2);
        mPaint.setAntiAlias(true);
        mPaint.setColor(getCurrentTextColor());
        mPaint.setStyle(Paint.Style.STROKE);
        RectF mRectf = new RectF();
        // The rectangle is inset by the full dimension on every side, which keeps the half-width
        // stroke inside the measured bounds; a 100x40 view with 2px gives (2,2)-(98,38).
        mRectf.top= strokeWidth;
        mRectf.left =  strokeWidth;
        mRectf.right = getMeasuredWidth() -  strokeWidth;
        mRectf.bottom = getMeasuredHeight() - strokeWidth;
        canvas.drawRoundRect(mRectf, cornerRadius, cornerRadius, mPaint);
        // Calling super after drawing the border puts the text on top of it.
        super.onDraw(canvas);
    }

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBorderSize();
    }
}
