/*
 * Draws a circular progress ring. A full background circle is drawn in insideColor, and an arc in
 * outsideColor is drawn over it. The arc sweeps curProgress/maxProgress of 360 degrees, starting
 * from one of four compass positions. The two attribute-aware constructors take sizes and colors
 * from XML. Progress changes through setCurProgress, which clamps and redraws, or through the
 * private animator, which steps curProgress and posts redraws. onMeasure sizes the view from
 * radius and stroke width unless an exact size is imposed, and onDraw centers the ring from half
 * the width.
 */
package com.evtanix.ifind.istrategymodule.component.global_player.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CircleProgressBar extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps the direction attribute code (0 to 3) to a Canvas start angle. On a Canvas, 0 degrees
     * points to 3 o'clock and angles grow clockwise, so TOP's 270 starts the arc at 12 o'clock.
     */
    public enum  DirectionEnum{
        TOP(0,270),RIGHT(1,0),BOTTOM(2,90),LEFT(3,180);
        public static ChangeQuickRedirect changeQuickRedirect;
        private final int direction;
        private final float degree;
        DirectionEnum(int direction,float degree){
            this.direction = direction;
            this.degree = degree;
        }

        public boolean equalsDescription(int direction) {
            return this.direction == direction;
        }

        public float getDegree() {
            return degree;
        }

        public int getDirection() {
            return direction;
        }

        /**
         * Linear search over the four constants. Any code with no match, for example 7 or -1,
         * falls back to TOP.
         */
        public static DirectionEnum getDirection(int direction) {
            // When PatchProxy reports the call as supported, its result is returned and the body
            // below is skipped; the other proxied methods follow the same pattern.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{direction}, null, changeQuickRedirect, true, 64880, new Class[]{int.class}, DirectionEnum.class);
            if (result.isSupported) {
                return (DirectionEnum) result.result;
            }
            for (DirectionEnum directionEnum : DirectionEnum.values()) {
                if (directionEnum.equalsDescription(direction)) {
                    return directionEnum;
                }
            }
            return DirectionEnum.TOP;
        }

        /**
         * Goes through getDirection, so an unknown code yields TOP's 270, and code 2 yields
         * BOTTOM's 90.
         */
        public static float getDegree(int direction) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{direction}, null, changeQuickRedirect, true, 64881, new Class[]{int.class}, Float.TYPE);
            if (result.isSupported) {
                return (Float) result.result;
            }
            DirectionEnum directionEnum = DirectionEnum.getDirection(direction);
            if (directionEnum == null) {
                return 0;
            }
            return directionEnum.getDegree();
        }
    }

    private Paint paint;
    private Context context;
    private ValueAnimator animator;
    private int outsideColor;
    private int insideColor;
    private int progressTextColor;
    private float progressTextSize;
    private float maxProgress;
    /* 0:12点  1:3点  2:6点  3:9点 */
    private int direction;
    private float outsideRadius, progressWidth;
    /**
     * Value drawn by onDraw. setCurProgress keeps it within [0, maxProgress], but the animator
     * writes it without clamping.
     */
    private float curProgress = 0;

    /**
     * Reads no attributes, so radius, stroke width, colors and maxProgress keep Java's default of
     * zero.
     */
    public CircleProgressBar(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Resolves attributes through the theme. Defaults given to getDimension come back as raw
        // pixels, so an unset radius is 50 px and an unset width is 10 px.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircleProgressBar, 0, 0);
        //进度圆弧颜色
        outsideColor = typedArray.getColor(R.styleable.CircleProgressBar_outsideColor, Color.parseColor("#000000"));
        //内圆部分颜色
        insideColor = typedArray.getColor(R.styleable.CircleProgressBar_insideColor, Color.parseColor("#000000"));
        //进度文字颜色
        progressTextColor = typedArray.getColor(R.styleable.CircleProgressBar_progressTextColor, Color.parseColor("#000000"));
        //进度文字大小
        progressTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_progressTextSize, 15);
        //最大进度
        maxProgress = typedArray.getFloat(R.styleable.CircleProgressBar_maxProgress, 100);
        //进度条起始方位
        direction = typedArray.getInt(R.styleable.CircleProgressBar_direction, 0);
        //圆环半径大小
        outsideRadius = typedArray.getDimension(R.styleable.CircleProgressBar_outsideRadius, 50);
        //进度条宽度
        progressWidth = typedArray.getDimension(R.styleable.CircleProgressBar_progressWidth, 10);
        // TypedArray instances are pooled and must be recycled once every value has been read.
        typedArray.recycle();
        this.context = context;
        paint = new Paint();
    }


    /**
     * Same attribute reading as the two-argument constructor, but passes defStyleAttr so a theme
     * style can supply the values.
     */
    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        //进度圆弧颜色
        outsideColor = typedArray.getColor(R.styleable.CircleProgressBar_outsideColor, Color.parseColor("#000000"));
        //内圆部分颜色
        insideColor = typedArray.getColor(R.styleable.CircleProgressBar_insideColor, Color.parseColor("#000000"));
        //进度文字颜色
        progressTextColor = typedArray.getColor(R.styleable.CircleProgressBar_progressTextColor, Color.parseColor("#000000"));
        //进度文字大小
        progressTextSize = typedArray.getDimension(R.styleable.CircleProgressBar_progressTextSize, 15);
        //最大进度
        maxProgress = typedArray.getFloat(R.styleable.CircleProgressBar_maxProgress, 100);
        //进度条起始方位
        direction = typedArray.getInt(R.styleable.CircleProgressBar_direction, 0);
        //圆环半径大小
        outsideRadius = typedArray.getDimension(R.styleable.CircleProgressBar_outsideRadius, 50);
        //进度条宽度
        progressWidth = typedArray.getDimension(R.styleable.CircleProgressBar_progressWidth, 10);
        typedArray.recycle();
        this.context = context;
        paint = new Paint();
    }

    /**
     * Animates curProgress linearly from 0 to the target over 2000 ms, after a 500 ms start delay.
     * Unlike setCurProgress, the target is neither clamped nor checked for negatives. Each call
     * replaces the animator field.
     */
    private void animateProgress(float curProgress) {
        if (PatchProxy.proxy(new Object[]{curProgress}, this, changeQuickRedirect, false, 64874, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        animator = ObjectAnimator.ofFloat(0, curProgress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(final ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 64876, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores every frame value straight into curProgress, then schedules a redraw
                // through the main looper.
                float value = (float) animator.getAnimatedValue();
                CircleProgressBar.this.curProgress = value;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 64877, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        postInvalidate();
                    }
                });
            }
        });
        animator.setStartDelay(500);
        animator.setDuration(2000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
    public float getCurProgress() {
        return curProgress;
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 64873, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Both coordinates use half the width, so the ring is centered at (w/2, w/2). With the
        // default 110 px square, that is (55, 55).
        int center = getWidth() / 2;
        //画内圆
        paint.setColor(insideColor);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the radius, so it reaches progressWidth/2 beyond it. Radius 50
        // with width 10 puts the outer edge at 55, matching onMeasure's default size of 110.
        paint.setStrokeWidth(progressWidth);
        paint.setAntiAlias(true);  //消除锯齿
        canvas.drawCircle(center, center, outsideRadius, paint);
        //画进度圆弧
        paint.setColor(outsideColor);
        // Bounding box of the circle the arc follows. With center 55 and radius 50, it spans 5 to
        // 105 on both axes.
        RectF oval = new RectF(center - outsideRadius, center - outsideRadius, center
                + outsideRadius, center + outsideRadius); //用于定义的圆弧的形状和大小的界限
        float angle = DirectionEnum.getDegree(direction);
        // The sweep is the progress fraction of a full turn, drawn clockwise from the start angle.
        // Progress 25 of 100 gives 90 degrees, so starting from TOP the arc runs from 12 to 3
        // o'clock.
        canvas.drawArc(oval, angle, curProgress / maxProgress * 360, false, paint);  //根据进度画圆弧
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 64872, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        int width, height;
        int defaultSize;
        // Ring diameter plus one full stroke width, truncated to int. With defaults, 2*50 + 10 =
        // 110 px.
        defaultSize = (int) (outsideRadius * 2 + progressWidth);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Only an EXACTLY spec is honored. AT_MOST and UNSPECIFIED both take the default size,
        // even when it exceeds an AT_MOST limit.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = defaultSize;
        }
        // The width variables are reused to read the height spec, and the same rule applies.
        widthMode = MeasureSpec.getMode(heightMeasureSpec);
        widthSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            height = widthSize;
        } else {
            height = defaultSize;
        }
        setMeasuredDimension(width, height);
    }
    public void setCurProgress(float curProgress) {
        if (PatchProxy.proxy(new Object[]{curProgress}, this, changeQuickRedirect, false, 64875, new Class[]{float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Negative values are ignored and the previous progress is kept. Values above maxProgress
        // are clamped, so 130 with a max of 100 stores 100.
        if (curProgress < 0) {
            return;
        }
        if (curProgress > maxProgress) {
            this.curProgress = maxProgress;
        } else {
            this.curProgress = curProgress;
        }
        // postInvalidate allows this setter to be called from any thread.
        postInvalidate();
    }

    /**
     * Neither redraws nor re-clamps curProgress. The new ratio shows on the next draw.
     */
    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
    }
}
