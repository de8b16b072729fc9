/*
 * Draws a rounded progress bar: a solid background across the padded content area, and on top of
 * it a rectangle whose width is contentWidth * progress / maxProgress, filled with a gradient.
 * onMeasure stores the content size, onSizeChanged rebuilds the gradient for the new view size,
 * and onDraw reads both. setProgress stores the target and animates from the old value; the
 * animator then rewrites progress on every frame and calls invalidate. XML attributes supply the
 * background color, the maximum (200 by default) and the initial progress (0 by default).
 */
package com.evtanix.android.component.portfoliomanagement;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.util.DpToPXUtil;

/**
 * 带渐变色的圆角进度条
 */
public class ZuheProgressBar extends View {

    /**
     * Parsed by initGradient and spread evenly along the diagonal from the top-left to the
     * bottom-right corner, since no positions array is passed; a color that fails to parse stays 0
     * in the array.
     */
    private static final String[] GRADIENT_COLORS = {"#00C6FB", "#00B6F8", "#0085F1", "#0066EC", "#005BEA"};
    //渐变位置
    private static final float[] GRADIENT_POSITIONS = {0.0F, 0.12F, 0.52F, 0.83F, 1F};

    /**
     * Used for the background when progressBackgroundColor is not set.
     */
    private static final int DEFAULT_COLOR = Color.parseColor("#eeeeee");
    /**
     * With an explicit duration of 0, the whole range takes this many ms; for example, with
     * maxProgress 200, going from 0 to 50 takes 50 * 200 / 200 = 50 ms.
     */
    public static int TOTAL_DURATION = 200;
    private int barColor;
    private float maxProgress;
    /**
     * Holds the target right after setProgress, then each animated frame value; onDraw draws
     * whatever it holds.
     */
    private float progress;
    private int contentHeight;
    private int contentWidth;
    private RectF progressRect;
    private int cornerRadius;
    private Paint progressPaint = new Paint();  //进度
    private Paint backgroundPaint = new Paint();
    private LinearGradient gradient;
    private ValueAnimator progressAnimator;
    private boolean isAnimating = false;
    private RectF backgroundRect;

    /**
     * Runs after the attributes are read, so barColor already holds its final value.
     */
    private void initPaints() {
        // 初始化画笔
        initGradient();
        progressPaint.setShader(gradient);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        backgroundPaint.setColor(barColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
    }

    public ZuheProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public ZuheProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ZuheProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        cornerRadius = DpToPXUtil.dip2px(context, 1.5f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZuheProgressBar);
        barColor = typedArray.getColor(R.styleable.ZuheProgressBar_progressBackgroundColor, DEFAULT_COLOR);
        // getProgressWidth returns 0 when this is 0, so an explicit 0 draws no progress.
        maxProgress = typedArray.getFloat(R.styleable.ZuheProgressBar_maxProgress, 200);
        progress = typedArray.getFloat(R.styleable.ZuheProgressBar_progress, 0);
        //回收typedArray
        typedArray.recycle();
        initPaints();
        // Animates the bar from the initial value to itself over 100 ms, which also sets
        // progressAnimator.
        setProgress(progress);
    }

    private void initGradient() {
        int[] gradientColors = new int[GRADIENT_COLORS.length];
        for (int x = 0; x < GRADIENT_COLORS.length; x++) {
            //设置渐变颜色
            try {
                gradientColors[x] = Color.parseColor(GRADIENT_COLORS[x]);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Built from getWidth()/getHeight(); init runs before layout, so onSizeChanged builds it
        // again once the view has its size.
        gradient = new LinearGradient(0, 0, getWidth(), getHeight(), gradientColors, null, Shader.TileMode.CLAMP);
        // Both rects are recreated whenever the gradient is rebuilt; onDraw sets their bounds
        // before each use.
        backgroundRect = new RectF();
        progressRect = new RectF();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding here gives the gradient the real view size, since the one built in init used
        // a size of 0.
        initGradient();
        progressPaint.setShader(gradient);
    }

    private float getProgressWidth() {
        // The guard avoids a float division by zero; for example, contentWidth 300, progress 50
        // and max 200 give 75 px.
        if (maxProgress == 0) {
            return 0;
        }
        return contentWidth * progress / maxProgress;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background rect is updated first and then drawn.
        backgroundRect.set(getPaddingLeft(), getPaddingTop(), contentWidth + getPaddingLeft(), contentHeight + getPaddingTop());
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);
        // Shares the background's left, top and height, and only its right edge follows the
        // progress.
        progressRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + getProgressWidth(), getPaddingTop() + contentHeight);
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content size excludes padding, and onDraw adds the left and top padding back when
        // placing both rects.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public void setProgress(float targetValue) {
        if (targetValue > progress && targetValue < 0) {
            return;
        }
        if (isAnimating) {
            // A running animation is cancelled so that two animators do not write progress at
            // once.
            isAnimating = false;
            progressAnimator.cancel();
        }
        // During an animation, progress holds the last frame's value, so the new animation starts
        // from where the bar is drawn.
        float temp = progress;
        progress = targetValue;
        startAnimation(temp, targetValue);
    }

    public void startAnimation(float startValue, float endValue) {
        // Always passes 100 ms, so the distance-based branch is reached only through the
        // three-argument overload.
        startAnimation(startValue, endValue, 100);
    }

    public void startAnimation(final float startValue, final float endValue, int duration) {
        progressAnimator = ValueAnimator.ofFloat(startValue, endValue);
        if (duration != 0) {
            progressAnimator.setDuration(duration);
        } else {
            // 通过滑动距离计算动画时间
            duration = (int) Math.abs(((endValue - startValue) * TOTAL_DURATION / maxProgress));
            progressAnimator.setDuration(duration);
        }
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fractional values are kept as they are.
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });

        progressAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // The flag is set only once the animator really starts and is cleared on end,
                // which is what setProgress checks.
                isAnimating = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        progressAnimator.start();
    }
}
