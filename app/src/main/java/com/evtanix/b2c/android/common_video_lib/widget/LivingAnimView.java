/*
 * Draws mBarNum rounded bars anchored at the bottom whose heights are driven by one repeating
 * ValueAnimator. computeLayout sizes and positions the bars on every measure, computeBarTop turns
 * the current animator value into each bar's top, and onDraw renders the result. The animator runs
 * only while the view is attached and visible, and it auto-starts from computeLayout or
 * onAttachedToWindow once layout exists.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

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

import com.evtanix.b2c.android.videocommonlib.R;

/**
 * 直播中动画：若干竖条在上下边界之间往复弹跳，
 * 每根竖条的起始位置取自 BOUNCE_KEYFRAMES
 */
public class LivingAnimView extends View {
    private static final float[] BOUNCE_KEYFRAMES = {
            1.00f, 0f, 0.35f, .75f
    };
    private Paint mPaint;
    private ValueAnimator mAnimator;
    /**
     * Animator values run from 0 to ANIM_CYCLE, and mSpeed is set so that one cycle covers twice
     * the travel, which is a full down-and-up bounce.
     */
    private static final int ANIM_CYCLE = 3600;
    private static final float HALF_RATIO = 1.f / 2f;
    private static final float QUARTER_RATIO = 1.f / 4f;
    /**
     * mBottom is the content height and mTop is a quarter of it, both measured from the top
     * padding.
     */
    private int mTop, mBottom;
    private int mBarWidth;
    private int mBarGap;
    private float mRadius;
    private int[] mStartOffsets;

    private int mAnimValue = 0;

    private boolean mAutoStart;

    private float mSpeed = 0;

    private static final int DEFAULT_DURATION = 940;
    private static final int MIN_DURATION = 500;
    private static final int DEFAULT_BAR_NUM = 3;
    private int mBarNum = DEFAULT_BAR_NUM;
    private int[] mBarX;
    private int mColor;
    private final RectF mRect = new RectF();
    private int mDuration;

    public LivingAnimView(Context context) {
        this(context, null);
    }

    public LivingAnimView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivingAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initPaint();
    }

    /**
     * Example: a content width of 30 with gap 2 and three bars gives a bar width of (30 - 4) / 3 =
     * 8 and x positions left, left+10 and left+20.
     */
    private void computeLayout() {
        if (mBarNum <= 1) return;
        final int left = getPaddingLeft();
        final int width = getMeasuredWidth() - left - getPaddingRight();
        mBarWidth = (width - (mBarNum - 1) * mBarGap) / mBarNum;
        // 如果宽度太窄，导致bar宽度为负数，那么就设置为最小大小，通过减少间距来挽尊
        if (mBarWidth <= 0) {
            mBarWidth = getResources().getDimensionPixelSize(R.dimen.dp_2);
            // The gap shrinks to fit the fixed bar width and never goes below zero.
            mBarGap = Math.max(0, (width - mBarWidth * mBarNum) / (mBarNum - 1));
        }
        mRadius = Math.min(mRadius, mBarWidth * HALF_RATIO);
        mBarX = new int[mBarNum];
        final int unit = mBarWidth + mBarGap;
        for (int i = 0; i < mBarNum; i++) {
            mBarX[i] = left + unit * i;
        }
        final int top = getPaddingTop();
        mBottom = getMeasuredHeight() - top - getPaddingBottom();
        // Example: a content height of 40 gives mBottom 40 and mTop 10, so bars range from 10 to
        // 40 px tall.
        mTop = (int) (mBottom * QUARTER_RATIO);
        mStartOffsets = new int[mBarNum];
        mSpeed = Math.abs(mBottom - mTop) * 2f / ANIM_CYCLE;
        for (int i = 0; i < mBarNum; i++) {
            // Keyframes repeat past the fourth bar, so bar 4 starts like bar 0.
            mStartOffsets[i] = mTop + (int) (BOUNCE_KEYFRAMES[i % BOUNCE_KEYFRAMES.length] * Math.abs(mBottom - mTop));
        }
        // Because cancelAnim nulls mAnimator, this check also restarts the animation after a
        // cancel.
        if (mAutoStart && mAnimator == null) startAnim();
    }

    /**
     * Advances the start offset by the animator value, folds it back between mTop and mBottom,
     * then applies a quadratic ease-in-out. Trace with mTop 10, mBottom 40, start 40 and value
     * 3600: 40 + 60 = 100, reflected off mBottom to -20, then off mTop to 40, so the cycle ends
     * where it began. The easing maps 25% to 12.5% and 75% to 87.5%.
     */
    private int computeBarTop(int i) {
        int offset = (int) (mStartOffsets[i % mStartOffsets.length] + mAnimValue * mSpeed);
        if (offset > mBottom) offset = mBottom * 2 - offset;
        if (offset < mTop) offset = mTop * 2 - offset;
        final float percentage = ((offset > mBottom ? mBottom * 2 - offset : offset) - mTop) * 1f / (mBottom - mTop);
        final float percentTransformed;
        if (percentage <= HALF_RATIO) {
            percentTransformed = percentage * percentage * 2f;
        } else {
            percentTransformed = 1 - (1 - percentage) * (1 - percentage) * 2f;
        }
        return (int) (percentTransformed * (mBottom - mTop)) + mTop;
    }

    private void readAttributes(AttributeSet attrs) {
        // Without attributes the fields keep Java defaults, so auto start is off and the gap and
        // radius are zero.
        if (attrs == null) return;
        final TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LivingAnimView);
        mBarGap = ta.getDimensionPixelSize(R.styleable.LivingAnimView_lav_div, getResources()
                .getDimensionPixelSize(R.dimen.dp_2));
        mRadius = ta.getDimensionPixelSize(R.styleable.LivingAnimView_lav_radius, 1);
        mBarNum = ta.getInt(R.styleable.LivingAnimView_lav_num, 3);
        mDuration = ta.getInt(R.styleable.LivingAnimView_lav_duration, DEFAULT_DURATION);
        mAutoStart = ta.getBoolean(R.styleable.LivingAnimView_lav_auto, true);
        mColor = ta.getInt(R.styleable.LivingAnimView_lav_color, getResources().getColor(R.color.color_ff2a2a));
        ta.recycle();
        // Counts below three are raised to three.
        if (mBarNum < DEFAULT_BAR_NUM) mBarNum = DEFAULT_BAR_NUM;
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(mColor);
    }

    public void cancelAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoStart && mAnimator == null && mStartOffsets != null) startAnim();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnim();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing until computeLayout has run for the current bar count.
        if (mStartOffsets == null || mBarX == null || mBarX.length != mBarNum) return;
        for (int i = 0; i < mBarNum; i++) {
            // The bottom is fixed at the content bottom; a bar whose top is mTop draws full
            // height, and one at mBottom draws a quarter.
            mRect.set(mBarX[i], getPaddingTop() + computeBarTop(i) - mTop,
                    mBarX[i] + mBarWidth, getPaddingTop() + mBottom);
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeLayout();
    }

    private void onAnimationUpdate(ValueAnimator animation) {
        // Frames are ignored while hidden; setVisibility also cancels the animator in that case.
        if (getVisibility() != VISIBLE) return;
        mAnimValue = (int) animation.getAnimatedValue();
        invalidate();
    }

    /**
     * Changes only the paint; mColor keeps the attribute value.
     */
    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Becoming visible again does not restart the animation here; computeLayout restarts it on
        // a later measure when auto start is on, or startAnim can be called.
        if (visibility != VISIBLE) {
            cancelAnim();
        }
    }

    public void startAnim() {
        mSpeed = (mBottom - mTop) * 2f / ANIM_CYCLE;
        cancelAnim();
        mAnimator = ValueAnimator.ofInt(0, ANIM_CYCLE);
        // One duration is one full bounce; values below 500 ms, including the 0 left when no
        // attributes are given, are raised to 500.
        mAnimator.setDuration(Math.max(mDuration, MIN_DURATION));
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(this::onAnimationUpdate);
        mAnimator.start();
    }
}
