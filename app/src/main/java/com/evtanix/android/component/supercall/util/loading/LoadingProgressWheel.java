package com.evtanix.android.component.supercall.util.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * 加载转圈：一圈底环（rim）上转动的一段弧（bar）。
 */
public class LoadingProgressWheel extends View {
    private static final float BAR_SWEEP = 90f;
    private static final float DEGREES_PER_FRAME = 8f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBounds = new RectF();
    private int circleRadius = 80;
    private int barWidth = 5;
    private int rimWidth = 5;
    private float progress;
    private boolean spinning;

    public LoadingProgressWheel(Context context) {
        super(context);
        barPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(barWidth);
        rimPaint.setStrokeWidth(rimWidth);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setBarWidth(int width) {
        barWidth = width;
        barPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRimWidth(int width) {
        rimWidth = width;
        rimPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setCircleRadius(int radius) {
        circleRadius = radius;
        requestLayout();
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = circleRadius * 2;
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(barWidth, rimWidth) / 2f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = circleRadius - stroke;
        circleBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(circleBounds, 0, 360, false, rimPaint);
        canvas.drawArc(circleBounds, progress - 90, BAR_SWEEP, false, barPaint);
        if (spinning) {
            progress = (progress + DEGREES_PER_FRAME) % 360;
            postInvalidateOnAnimation();
        }
    }
}
