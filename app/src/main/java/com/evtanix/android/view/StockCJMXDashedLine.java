/*
 * Draws one horizontal dashed line across a view that is measured exactly one pixel tall.
 * onMeasure keeps the width from the parent's spec and forces the height to 1. onDraw turns the
 * padding and width into the line's two end points, and drawDashedLine strokes the line between
 * them with a dash effect.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 股票成交明细虚线
 * 
 */
public class StockCJMXDashedLine extends View {

    
    public StockCJMXDashedLine(Context context) {
        this(context, null);
    }


    public StockCJMXDashedLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StockCJMXDashedLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 
     * 使用Path来画虚线
     * @param canvas
     * @param pointX
     * @param pointY
     * @param endX
     * @param endY
     */
   private void drawDashedLine(Canvas canvas,float pointX,float pointY,float endX,float endY){
	   // A new Paint and Path are built on every draw.
	   Paint paint = new Paint();
	   paint.setStyle(Style.STROKE);
       paint.setStrokeWidth(0.8f);
       paint.setAntiAlias(true);
       paint.setColor(Color.DKGRAY);
       Path dashedPath = new Path();
       dashedPath.moveTo(pointX, pointY);
       dashedPath.lineTo(endX, endY);
       // Intervals alternate on and off lengths, so this gives 3 px of dash then 3 px of gap,
       // repeated. The phase of 1 shifts where the pattern starts by one pixel.
       float[] pat = {3f, 3f, 3, 3f};
       PathEffect effect = new DashPathEffect(pat, 1);
       paint.setPathEffect(effect);
       canvas.drawPath(dashedPath, paint);
   }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        // This matches the fixed height set in onMeasure. y lands at paddingTop + 0.5: with
        // paddingTop 0, y is 0.5, which centres the stroke in the single pixel row.
        int height = 1;
        // The line runs from paddingLeft to getWidth() - paddingRight. For example, a width of 200
        // with 10 px of padding on each side gives x from 10 to 190.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // 只画横向虚线
        int pointX = paddingLeft;
        float pointY = paddingTop + 1f * height / 2f;
        int endX = paddingLeft + width;
        float endY = paddingTop + 1f * height / 2f;
        drawDashedLine(canvas, pointX, pointY, endX, endY);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced to 1 whatever heightMeasureSpec says, which replaces the dimensions
        // super.onMeasure just set. The width is the spec size in every mode.
        int height = 1;
        setMeasuredDimension(width, height);
    }
}
