/*
 * Draws concentric white rounded-rectangle outlines that move outward from a central widget and
 * fade as they widen. onMeasure derives the centre, the outer radius, the inner radius covered by
 * the centre widget, and the extra stretch along the long side; drawRipples reads these values on
 * each frame. onDraw posts the next invalidate, so the animation sustains itself while visible and
 * stops when the callback is removed on detach. Ring positions come from the wall clock, so their
 * phase does not depend on frame timing.
 */
package com.evtanix.b2c.android.voiceplayercomponent.module.voice_radio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.R;

/**
 * 水波荡漾的动画效果
 *
 */
public class WaterRippleView extends View {
    /**
     * 更新频率间隔
     * 每隔30ms触发一次更新数据
     */
    private final static int FRAME_DELAY_MS = 30;
    /**
     * 默认动画时长
     * 1200ms
     */
    private final static int DEFAULT_TURN_TIME = 1200;

    private float innerRadius;
    private float maxRadius;
    private float centerX;
    private float centerY;
    /**
     * Half of the centre widget's size in pixels, from XML attributes or setCenterWidgetSize.
     * These are read only in onMeasure, so a new size applies after the next measure pass.
     */
    private float centerViewHalfHeight;
    private float centerViewHalfWidth;
    /**
     * Extra stretch along the long side. The innermost ring gets all of it and the outermost ring
     * gets none.
     */
    private float ringGap;
    private final Paint paint = new Paint();
    private final RectF rect = new RectF();
    /**
     * Milliseconds for the rings to advance one interval. setTurnTime enforces a minimum of 500,
     * but the XML value is not clamped.
     */
    private int turnTime = DEFAULT_TURN_TIME;

    private final static int RIPPLE_DIVISOR = 5;

    /**
     * Kept in a field so the same instance can be removed before each repost and on detach.
     */
    private final Runnable refreshRunnable = this::invalidateRipple;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaterRippleView);
        centerViewHalfHeight = typedArray.getDimensionPixelSize(R.styleable.WaterRippleView_centerViewHeight, 0) / 2f;
        centerViewHalfWidth = typedArray.getDimensionPixelSize(R.styleable.WaterRippleView_centerViewWidth, 0) / 2f;
        turnTime = typedArray.getInt(R.styleable.WaterRippleView_turnTime, turnTime);
        typedArray.recycle();
        initPaint();
    }

    private void initPaint() {
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCenterWidgetSize(int width, int height) {
        centerViewHalfHeight = height / 2f;
        centerViewHalfWidth = width / 2f;
    }

    /**
     * 设置动画时长
     *
     * @param turnTime 最小为500ms
     */
    public void setTurnTime(int turnTime) {
        // For example, 300 becomes 500.
        this.turnTime = Math.max(500, turnTime);
    }

    private void invalidateRipple() {
        invalidate();
    }

    private void drawRipples(@NonNull Canvas canvas) {
        // Nothing is drawn before the first measure, when maxRadius is still 0.
        if (maxRadius <= 0 || getVisibility() != VISIBLE || turnTime <= 0) {
            return;
        }
        // RIPPLE_DIVISOR 水波纹最大出现个数
        float rippleInterval = maxRadius / RIPPLE_DIVISOR;
        long curStamp = System.currentTimeMillis();
        // For example, with maxRadius 100 the interval is 20. With turnTime 1200 and the clock at
        // 600 mod 1200, delta is 0.5 × 20 = 10, so rings sit at 10, 30, 50, 70 and 90.
        float delta = curStamp % turnTime * 1.0f / turnTime * rippleInterval;

        for (float radius = delta; radius <= maxRadius; radius += rippleInterval) {
            // Rings inside, or within 3 px of, the inner radius are skipped, so none are drawn
            // under the centre widget.
            if (radius <= innerRadius + 3) {
                continue;
            }
            // Worked example for a wide view: at innerRadius equal to the half-height the rect
            // width becomes the centre widget's width, and at maxRadius it becomes the full view
            // width. Small rings therefore hug the widget, while the outermost ring spans the
            // view.
            float offset = ringGap * (maxRadius - radius) / (maxRadius - innerRadius);
            if (centerX > centerY) {
                // 宽大于高
                rect.set(centerY - radius + offset, centerY - radius,
                        centerX * 2 - centerY + radius - offset, centerY + radius);
            } else {
                // 高不小于宽
                rect.set(centerX - radius, centerX - radius + offset, centerX + radius,
                        centerY * 2 - centerX + radius - offset);
            }
            // Alpha falls linearly from 210 toward 0 at maxRadius; for example, radius 50 of 100
            // gives 105.
            int alpha = (int) (210 * (1 - radius / maxRadius));
            paint.setAlpha(Math.max(0, alpha));
            // A corner radius equal to radius makes the short ends fully semicircular.
            canvas.drawRoundRect(rect, radius, radius, paint);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(refreshRunnable);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null && getVisibility() == VISIBLE) {
            drawRipples(canvas);
            // Removing before posting keeps at most one pending refresh, even when other
            // invalidations also trigger onDraw.
            removeCallbacks(refreshRunnable);
            postDelayed(refreshRunnable, FRAME_DELAY_MS);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerY = getMeasuredHeight() / 2f;
        centerX = getMeasuredWidth() / 2f;
        // Half of the shorter side.
        maxRadius = Math.min(centerX, centerY);
        // 中心控件所占区域
        innerRadius = Math.min(centerViewHalfHeight, centerViewHalfWidth);
        if (innerRadius >= maxRadius) {
            // Keeps maxRadius - innerRadius positive, so the offset division in drawRipples never
            // divides by zero.
            innerRadius = maxRadius - 1;
        }
        // 长边方向上需要额外拉伸的距离
        if (centerX > centerY) {
            // For example, a 400×100 view with an 80×40 centre widget gives centerX 200 and
            // centerY 50, so ringGap = 150 - (40 - 20) = 130.
            ringGap = centerX - centerY - (centerViewHalfWidth - centerViewHalfHeight);
        } else {
            ringGap = centerY - centerX - (centerViewHalfHeight - centerViewHalfWidth);
        }
    }
}
