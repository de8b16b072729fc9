/*
 * Draws a row of rounded vertical bars whose heights rise and fall in a looping wave, as a playing
 * indicator. The constructor reads the XML attributes once into bar count, sizes, color and a base
 * height per bar. onMeasure then spreads the bars across the measured width, and onDraw centers
 * each bar vertically at a height shifted by the current animation value. startAnim drives that
 * value from 0 to animCycle repeatedly and redraws on each step, while cancelAnim, hiding the view
 * or detaching it stops the loop.
 */
package com.evtanix.b2c.android.voiceplayercomponent.ui.view.anim;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayingAnimView extends View {
    /**
     * Over this range of animated values each bar's height travels twice the height range,
     * bouncing off both bounds and ending at its base height, so a restart at 0 shows no jump.
     */
    private final static int animCycle = 3600;// 达到这个+k*animCycle值后，绘制反向的图形，即从大到小
    private final static int animDuration = 1050;//一个周期绘制耗时，单位ms
    private static final int defaultRectNum = 5;//默认绘制bar file的个数。
    public static ChangeQuickRedirect changeQuickRedirect;
    private int rectColor;//矩形颜色
    private Paint paint;
    private int maxHeight;//最大高度
    private int minHeight;//最小高度
    private int animatedValue = 0;//动画状态值，用于进行绘制
    /**
     * Set to 2 * (max - min) / animCycle, so a full cycle adds exactly twice the height range to
     * every bar.
     */
    private float phaseStep = 0;//每点动画一个周期在y轴（高度）的变化量
    private int rectWidth;
    /**
     * Left x of each bar, filled by computeOffsets after measuring.
     */
    private int[] rectOffsets;

    /**
     * Base height of each bar before the animation shift, built in parseAttributes.
     */
    private int[] rectHeights;
    private int rectCount = defaultRectNum;
    private final RectF barRect = new RectF();
    private ValueAnimator animator;

    public PlayingAnimView(Context context) {
        this(context, null);
    }

    public PlayingAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayingAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
        initPaint();
    }

    /**
     * Splits the width left after padding and bars evenly into rectCount - 1 gaps, and integer
     * division leaves any remainder at the right edge. Example: width 100, no padding and 5 bars 4
     * px wide leave 80 px, giving gaps of 20 and offsets 0, 24, 48, 72, 96.
     */
    private void computeOffsets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49391, new Class[0], Void.TYPE).isSupported || this.rectCount <= 1) {
            return;
        }

        int left = getPaddingLeft();
        int right = getMeasuredWidth() - (rectWidth * rectCount) - left - getPaddingRight();
        int gaps = rectCount - 1;
        int avg = right / gaps;
        rectOffsets = new int[rectCount];

        int offset;
        for (int i = 0; i < rectCount; i++) {
            offset = (i * (rectWidth + avg)) + left;
            rectOffsets[i] = offset;
        }
    }

    /**
     * Adds the animation shift to the bar's base height and folds any overshoot back into
     * [minHeight, maxHeight] by reflecting off the bounds. Example with min 4 and max 30: bar 0
     * has base 30 and phaseStep 52/3600. At value 1800 the sum 56 reflects to 4. At 3600 the sum
     * 82 reflects to -22, then to 30, which is its start again.
     */
    private int getRectHeight(int indexA) {
        int indexB = indexA % this.rectHeights.length;
        int height = (int) (this.rectHeights[indexB] + (((float) this.animatedValue) * this.phaseStep));

        if (height > this.maxHeight) {
            height = maxHeight + (maxHeight - height);
        }

        if (height < this.minHeight) {
            height = minHeight + (minHeight - height);
        }

        // A value pushed below minHeight and reflected up can pass maxHeight again, so the top
        // bound is checked a second time.
        if (height > this.maxHeight) {
            height = maxHeight + (maxHeight - height);
        }

        return height;
    }

    private void parseAttributes(AttributeSet attrs) {
        // Without attributes, heights and sizes stay zero and rectHeights stays null, so onDraw
        // draws nothing.
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 49392, new Class[]{AttributeSet.class}, Void.TYPE).isSupported || attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PlayingAnimView);
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.PlayingAnimView_rectMaxHeight, getResources().getDimensionPixelSize(R.dimen.dp_15));
        minHeight = typedArray.getDimensionPixelSize(R.styleable.PlayingAnimView_rectMinHeight, getResources().getDimensionPixelSize(R.dimen.dp_2));
        rectWidth = typedArray.getDimensionPixelSize(R.styleable.PlayingAnimView_rectWidth, getResources().getDimensionPixelSize(R.dimen.dp_2));
        rectCount = typedArray.getInt(R.styleable.PlayingAnimView_rect_num, defaultRectNum);
        rectColor = typedArray.getInt(R.styleable.PlayingAnimView_rect_color, getResources().getColor(R.color.hux_color_E93030_FD4332));
        typedArray.recycle();

        // With fewer than two bars there would be no gap to divide in computeOffsets and a zero
        // divisor in the phase below, so such counts fall back to the default.
        if (rectCount < 2)
            rectCount = defaultRectNum;
        // Swapping keeps minHeight at or below maxHeight, which the reflection in getRectHeight
        // depends on.
        if (this.minHeight > this.maxHeight) {
            int oldMax = this.maxHeight;
            this.maxHeight = this.minHeight;
            this.minHeight = oldMax;
        }

        rectHeights = new int[rectCount];
        phaseStep = Math.abs(this.maxHeight - minHeight) * 2f / animCycle;
        for (int i = 0; i < rectCount; i++) {
            // The phase runs from 0 degrees for the first bar to 90 for the last, and the squared
            // cosine maps it to weights from 1 down to 0. With 5 bars the weights are about 1,
            // 0.85, 0.5, 0.15 and 0, so base heights fall from maxHeight to minHeight.
            float phase = 90f * i / (rectCount - 1);
            double heightWeight = Math.abs(Math.cos(Math.toRadians(phase)));
            //heightWeight的平方f(x)，叠加frame时，波形非线性上升。
            rectHeights[i] = minHeight +
                    ((int) (heightWeight * heightWeight * Math.abs((maxHeight - minHeight))));
        }
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49389, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        paint = new Paint();
        // Runs after parseAttributes in the constructor, so the paint takes the parsed color.
        paint.setColor(rectColor);
    }

    private void onAnimatorUpdate(ValueAnimator animation) {
        // Updates are skipped while the view is not VISIBLE (0), so a hidden view keeps its last
        // frame without redrawing.
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 49399, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported || getVisibility() != 0) {
            return;
        }
        animatedValue = ((Integer) animation.getAnimatedValue()).intValue();
        invalidate();
    }

    public void cancelAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49397, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (animator != null) {
            animator.cancel();
            // Clearing the reference makes startAnim build a fresh animator each time.
            animator = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 49398, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onDetachedFromWindow();
        cancelAnim();
    }

    @Override
    public void onDraw(Canvas canvas) {
        boolean heightsValid = true;
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 49393, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onDraw(canvas);
        // Drawing happens only when base heights and offsets both exist and match rectCount, so
        // nothing appears before the first measure.
        if (this.rectHeights == null || this.rectHeights.length != this.rectCount) {
            heightsValid = false;
        }
        if (heightsValid && this.rectOffsets != null && this.rectOffsets.length == this.rectCount) {
            int heightOffset = getHeight();

            for (int i = 0; i < this.rectCount; i++) {
                // Top and bottom sit symmetrically around the view's vertical middle, and a corner
                // radius of half the width gives each bar round ends.
                barRect.set(rectOffsets[i], (heightOffset - getRectHeight(i)) / 2f, rectOffsets[i] + rectWidth, (heightOffset + getRectHeight(i)) / 2f);
                canvas.drawRoundRect(barRect, rectWidth / 2f, rectWidth / 2f, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this, changeQuickRedirect, false, 49390, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Offsets depend on the measured width, so they are rebuilt on every measure.
        computeOffsets();
    }

    public void setColor(int color) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(color)}, this, changeQuickRedirect, false, 49396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        paint.setColor(color);
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 49395, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        super.setVisibility(visibility);
        // Any value other than VISIBLE stops the loop, and showing the view again does not restart
        // it; startAnim must be called.
        if (visibility != View.VISIBLE)
            cancelAnim();
    }

    public void startAnim() {
        if (PatchProxy.proxy( new Object[0], this, changeQuickRedirect, false, 49394, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // phaseStep is recomputed from the current bounds before each start.
        phaseStep = 2f * (maxHeight - minHeight) / animCycle;
        cancelAnim();
        // With linear interpolation and RESTART, the value jumps from animCycle back to 0. That
        // jump is seamless because heights at both ends are equal, as the getRectHeight example
        // shows.
        animator = ValueAnimator.ofInt(0, animCycle);
        animator.setDuration(animDuration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this::onAnimatorUpdate);
        animator.start();
    }
}
