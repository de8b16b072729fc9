/*
 * A LinearLayout that caps its own measured height. At construction it reads an optional ratio and
 * an optional pixel height from XML attributes and turns them into one pixel cap. That cap is
 * either the ratio times the screen height, or the smaller of that product and the given height.
 * onMeasure lowers the parent's height limit to the cap before normal LinearLayout measuring runs.
 */
package com.zenvivo.b2c.android.hux.bottomsheets.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenvivo.b2c.android.hux.bottomsheets.R;
import com.zenvivo.b2c.android.hux.utils.DimenUtils;

/**
 * BottomSheets 的根布局
 *
 */
public class BottomSheetsRootLayout extends LinearLayout {
    /***
     * 默认的最大高度
     */
    private static final float DEFAULT_MAX_HEIGHT_RATIO = 0.667f;
    private static final int DEFAULT_MAX_HEIGHT_DIMEN = 0;

    private float maxHeightRatio = DEFAULT_MAX_HEIGHT_RATIO;
    private int maxHeight = DEFAULT_MAX_HEIGHT_DIMEN;

    public BottomSheetsRootLayout(Context context) {
        super(context);
        applyMaxHeight();
    }

    public BottomSheetsRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    public BottomSheetsRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        applyMaxHeight();
    }

    /***
     * 处理最大高度
     */
    private void applyMaxHeight(){
        // With a 1920 px screen and the default ratio, no height gives a cap of 1280 (0.667 × 1920
        // = 1280.64, truncated), while a height of 1000 stays 1000.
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
        // Only attributes actually set in XML appear in the index loop, so unset ones keep the
        // field defaults.
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightView);
        final int indexCount = arr.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            final int attr = arr.getIndex(i);
            if (attr == R.styleable.MaxHeightView_bottomSheetsMaxHeightRatio) {
                maxHeightRatio = arr.getFloat(attr, DEFAULT_MAX_HEIGHT_RATIO);
            } else if (attr == R.styleable.MaxHeightView_bottomSheetsMaxHeightDimen) {
                maxHeight = arr.getDimensionPixelOffset(attr, DEFAULT_MAX_HEIGHT_DIMEN);
            }
        }
        arr.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int mode = MeasureSpec.getMode(heightMeasureSpec);
        final int size = MeasureSpec.getSize(heightMeasureSpec);
        // The mode is kept and only the size is capped: a parent size of 2000 with a cap of 1280
        // becomes 1280.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size > maxHeight ? maxHeight : size, mode));
    }

    /**
     * Replaces the cap directly, without the screen-ratio limit, and takes effect from the next
     * measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxHeight(float ratio){
        this.maxHeight = (int)(ratio*DimenUtils.getScreenHeight(getContext()));
    }

}
