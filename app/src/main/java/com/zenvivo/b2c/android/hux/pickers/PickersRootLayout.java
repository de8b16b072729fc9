/*
 * A LinearLayout that limits its measured height to a pixel cap. At construction it reads an
 * optional ratio and pixel height from XML attributes. The cap becomes the ratio times the screen
 * height, or the smaller of that product and the given height. onMeasure narrows the parent's
 * height limit to this cap and leaves the rest to LinearLayout.
 */
package com.zenvivo.b2c.android.hux.pickers;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvivo.b2c.android.hux.utils.DimenUtils;

/**
 * Pickers 的根布局
 *
 */
public class PickersRootLayout extends LinearLayout {
    /***
     * 默认的最大高度
     */
    private static final float DEFAULT_MAX_HEIGHT_RATIO = 0.667f;
    private static final int DEFAULT_MAX_HEIGHT_DIMEN = 0;

    private float maxHeightRatio = DEFAULT_MAX_HEIGHT_RATIO;
    private int maxHeight = DEFAULT_MAX_HEIGHT_DIMEN;

    public PickersRootLayout(Context context) {
        super(context);
        applyMaxHeight();
    }

    public PickersRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public PickersRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    /***
     * 处理最大高度
     */
    private void applyMaxHeight(){
        // Example: on a 1920 px screen with the default ratio, no height yields 1280 (1280.64
        // truncated), a height of 900 stays 900, and 1500 is cut to 1280.
        if (maxHeight<=0){
            maxHeight = (int) (maxHeightRatio*DimenUtils.getScreenHeight(getContext()));
        } else {
            maxHeight = (int) Math.min(maxHeight, maxHeightRatio *DimenUtils.getScreenHeight(getContext()));
        }
    }

    /***
     * 读取属性
     */
    private void readAttributes(Context context, AttributeSet attrs){
        // Attributes not set in XML are absent from the index loop, so their fields keep the
        // defaults.
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PickersViewMaxHeight);
        final int indexCount = arr.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int attr = arr.getIndex(i);
            if (attr == R.styleable.PickersViewMaxHeight_pickersMaxHeightRatio) {
                maxHeightRatio = arr.getFloat(attr, DEFAULT_MAX_HEIGHT_RATIO);
            } else if (attr == R.styleable.PickersViewMaxHeight_pickersMaxHeightDimen) {
                maxHeight = arr.getDimensionPixelOffset(attr, DEFAULT_MAX_HEIGHT_DIMEN);
            }
        }
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        // Only the size changes and the mode passes through; a parent size of 800 under a 1280 cap
        // stays 800.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.min(size, maxHeight), mode));
    }

    /**
     * Sets the cap directly, skipping the screen-ratio limit, and takes effect from the next
     * measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Computes the cap from the ratio at call time; maxHeightRatio itself is not changed.
     */
    public void setMaxHeightRatio(float ratio){
        this.maxHeight = (int)(ratio*DimenUtils.getScreenHeight(getContext()));
    }

}
