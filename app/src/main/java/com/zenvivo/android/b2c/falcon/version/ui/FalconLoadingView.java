/*
 * Draws a ring stroked with a two-color sweep gradient and spins it by rotating the canvas.
 * Colors, stroke width and auto-start are read from styled attributes at construction, and
 * onSizeChanged derives the ring radius from the smaller side. The view itself is the Runnable:
 * run advances the angle, invalidates and reposts itself every FRAME_DELAY_MS. When auto-start is
 * on, animation begins on attach to a window, and it ends on detach when the pending callback is
 * removed.
 */
package com.zenvivo.android.b2c.falcon.version.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.zenvivo.android.b2c.falcon.core.R;

public class FalconLoadingView extends View implements Runnable {

    /**
     * 使用px默认值100
     */
    private static final int DEFAULT_SIZE = 100;

    /**
     * 360度
     */
    private static final int FULL_ANGLE = 360;

    /**
     * 过度渐变的起始颜色 (R: 180, G:180, B:180)
     */
    private final int startColor = Color.argb(255, 180, 180, 180);
    /**
     * 过度渐变的结束颜色 (R: 255, G:255, B:255)
     */
    private final int endColor = Color.argb(255, 255, 255, 255);

    /**
     * 控件宽度
     */
    private int viewWidth;
    /**
     * 控件高度
     */
    private int viewHeight;

    /**
     * 矩形区域
     */
    private final RectF arcRect = new RectF();
    /**
     * Built once in initPaint with the stroke width and gradient read from attributes.
     */
    private Paint paint;

    /**
     * 圆弧半径
     */
    private float radius;
    /**
     * 画笔宽度
     */
    private float ringWidth;
    /**
     * 过度渐变的颜色数组
     */
    private int[] gradientColors;
    /**
     * 当前的旋转角度
     */
    private int rotationAngle = 1;
    /**
     * 绘制帧数延迟多少毫秒 ,越大View转的越慢
     */
    private static final int FRAME_DELAY_MS = 15;
    /**
     * 是否自动开始动画
     */
    private boolean autoStart;

    public FalconLoadingView(Context context) {
        this(context, null);
    }

    public FalconLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FalconLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read inside initPaint before the paint is built, because the stroke width
        // and gradient colors come from them.
        initPaint(context, attrs, defStyleAttr);
    }

    /**
     * EXACTLY takes the given size, AT_MOST takes the smaller of 100 px and the limit, and
     * UNSPECIFIED keeps 100 px; for example AT_MOST 60 gives 60 and AT_MOST 300 gives 100.
     */
    private int measureSize(int measureSpec) {
        int result = DEFAULT_SIZE;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * 初始化画笔
     */
    private void initPaint(Context context, AttributeSet attrs, int defStyle) {
        readAttributes(context, attrs, defStyle);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The gradient is centered at the origin, which onDraw moves to the view center, so the
        // sweep turns with the canvas rotation.
        paint.setShader(new SweepGradient(0, 0, gradientColors, null));
    }

    /**
     * 读取参数
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyle) {
        // Unset attributes fall back to light grey and white, a dp_2 ring width and auto-start
        // true; the typed array is recycled once all values are read.
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.FalconLoadingView, defStyle, 0);
        gradientColors = new int[]{
                typedArray.getColor(R.styleable.FalconLoadingView_falcon_lv_start_color, startColor),
                typedArray.getColor(R.styleable.FalconLoadingView_falcon_lv_end_color, endColor)};
        int defaultRingWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_2);
        ringWidth = typedArray.getDimensionPixelSize(
                R.styleable.FalconLoadingView_falcon_lv_ring_width, defaultRingWidth);
        autoStart = typedArray.getBoolean(
                R.styleable.FalconLoadingView_falcon_lv_auto_start, true);
        typedArray.recycle();
    }

    private void startAnimation() {
        // Only schedules the first frame; run keeps the loop going by reposting itself.
        postDelayed(this, FRAME_DELAY_MS);
    }

    private void stopAnimation() {
        // Removing this Runnable's pending posts ends the loop, since every frame is scheduled
        // through a post of it.
        removeCallbacks(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoStart) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the view from reposting frames after it leaves the window.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //移动画布，和当前的矩形对准
        canvas.translate(viewWidth / 2, viewHeight / 2);
        //旋转画布,根据不同的旋转角度实现动画
        canvas.rotate(rotationAngle, 0, 0);
        //绘制圆弧,设置矩形的范围,起点,长度
        canvas.drawArc(arcRect, 0, FULL_ANGLE, false, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The sizes computed by super.onMeasure are replaced straight away by those from
        // measureSize.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //测量所得的大小
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //控件的高度和宽度
        viewHeight = h;
        viewWidth = w;
        //控件中取最小，确定半径值（背景的大小跟随控件大小而改变）
        int min = Math.min(w, h);
        // Eighty percent of half the smaller side leaves room for the stroke; a 100 by 100 view
        // gives radius 40.
        radius = min / 2.0f * 0.8f;
        // Radius changes only here, so the arc is resized here; before the first size change it stays empty.
        arcRect.set(-radius, -radius, radius, radius);
    }


    @Override
    public void run() {
        // Each frame adds 10 degrees until the angle reaches 360 or more, then one frame subtracts
        // 360 instead; starting at 1 the angle runs 1, 11, up to 361, then back to 1.
        if (rotationAngle >= FULL_ANGLE) {
            rotationAngle -= FULL_ANGLE;
        } else {
            rotationAngle += 10;
        }
        // 重绘，调用onDraw
        invalidate();
        // Reposting at the end keeps frames coming until stopAnimation removes the pending post.
        postDelayed(this, FRAME_DELAY_MS);
    }
}
