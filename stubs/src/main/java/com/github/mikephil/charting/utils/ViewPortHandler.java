/* Stand-in for MPAndroidChart (served only by JitPack, not here). */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/** The chart's size and the content rectangle inside its offsets; the touch matrix (zoom, pan). */
public class ViewPortHandler {

    protected final Matrix mMatrixTouch = new Matrix();
    protected RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mMinScaleX = 1f;
    private float mMinScaleY = 1f;
    private float mTransX;
    private float mTransY;

    public void setChartDimens(float width, float height) {
        float left = offsetLeft(), top = offsetTop(), right = offsetRight(), bottom = offsetBottom();
        mChartWidth = width;
        mChartHeight = height;
        restrainViewPort(left, top, right, bottom);
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public float offsetLeft() { return mContentRect.left; }
    public float offsetRight() { return mChartWidth - mContentRect.right; }
    public float offsetTop() { return mContentRect.top; }
    public float offsetBottom() { return mChartHeight - mContentRect.bottom; }
    public float contentTop() { return mContentRect.top; }
    public float contentLeft() { return mContentRect.left; }
    public float contentRight() { return mContentRect.right; }
    public float contentBottom() { return mContentRect.bottom; }
    public float contentWidth() { return mContentRect.width(); }
    public float contentHeight() { return mContentRect.height(); }
    public RectF getContentRect() { return mContentRect; }
    public MPPointF getContentCenter() { return MPPointF.getInstance(mContentRect.centerX(), mContentRect.centerY()); }
    public float getChartHeight() { return mChartHeight; }
    public float getChartWidth() { return mChartWidth; }
    public float getSmallestContentExtension() { return Math.min(mContentRect.width(), mContentRect.height()); }

    public boolean isInBoundsX(float x) { return isInBoundsLeft(x) && isInBoundsRight(x); }
    public boolean isInBoundsY(float y) { return isInBoundsTop(y) && isInBoundsBottom(y); }
    public boolean isInBounds(float x, float y) { return isInBoundsX(x) && isInBoundsY(y); }
    public boolean isInBoundsLeft(float x) { return mContentRect.left <= x + 1; }
    public boolean isInBoundsRight(float x) { return mContentRect.right >= (int) (x * 100f) / 100f - 1; }
    public boolean isInBoundsTop(float y) { return mContentRect.top <= y; }
    public boolean isInBoundsBottom(float y) { return mContentRect.bottom >= (int) (y * 100f) / 100f; }

    public Matrix getMatrixTouch() { return mMatrixTouch; }

    /** Applies a new touch matrix (scale at least the minimum, no pan past the content) and returns it. */
    public Matrix refresh(Matrix newMatrix) {
        // Unlike MPAndroidChart's refresh, which also takes the chart view and an invalidate flag,
        // this one redraws nothing, applies no maximum scale or drag offsets when limiting, and
        // leaves newMatrix unchanged instead of copying the limited values back into it.
        mMatrixTouch.set(newMatrix);
        float[] v = new float[9];
        mMatrixTouch.getValues(v);
        mScaleX = Math.max(mMinScaleX, v[Matrix.MSCALE_X]);
        mScaleY = Math.max(mMinScaleY, v[Matrix.MSCALE_Y]);
        float maxTransX = -contentWidth() * (mScaleX - 1f);
        float maxTransY = contentHeight() * (mScaleY - 1f);
        mTransX = Math.min(Math.max(v[Matrix.MTRANS_X], maxTransX), 0);
        mTransY = Math.max(Math.min(v[Matrix.MTRANS_Y], maxTransY), 0);
        v[Matrix.MSCALE_X] = mScaleX;
        v[Matrix.MSCALE_Y] = mScaleY;
        v[Matrix.MTRANS_X] = mTransX;
        v[Matrix.MTRANS_Y] = mTransY;
        mMatrixTouch.setValues(v);
        return mMatrixTouch;
    }

    /** The least x zoom the chart can be zoomed out to (at least 1). */
    public void setMinimumScaleX(float xScale) {
        mMinScaleX = Math.max(1f, xScale);
        refresh(mMatrixTouch);
    }

    /** The least y zoom the chart can be zoomed out to (at least 1). */
    public void setMinimumScaleY(float yScale) {
        mMinScaleY = Math.max(1f, yScale);
        refresh(mMatrixTouch);
    }

    public float getScaleX() { return mScaleX; }
    public float getScaleY() { return mScaleY; }
    public float getTransX() { return mTransX; }
    public float getTransY() { return mTransY; }
    public boolean isFullyZoomedOut() { return mScaleX <= 1f && mScaleY <= 1f; }
}
