/*
 * Draws a pulsing guide marker: a solid inner circle, four rings that spread to twice the inner
 * radius and then fade while still growing, and a wider ring that spreads to three times the inner
 * radius while fading, followed by an optional polyline and label. onDraw reads center and
 * circleItems, which stay null until setCenter and start have run. start resets the radii and
 * posts two self-rescheduling loops on the view's handler: a 70 ms loop grows the four rings, and
 * a 120 ms loop grows the wide ring and fades the four once they stop. onDraw only paints what
 * those loops leave in the fields. When both radii reach their maxima, the 120 ms loop schedules a
 * restart, and the next draw starts a 100 ms loop that extends the path one point at a time and
 * then places the text.
 */
package com.evtanix.hexinuilib.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.hexinuilib.R;

import java.util.ArrayList;
import java.util.List;

public class RoundGuideView extends View {
    public static final int DIRECTION_LEFT=1;
    public static final int DIRECTION_RIGHT=2;
    private static final int CONST_DELAY_A = 700;
    private static final int CONST_DELAY_B = 1200;
    /**
     * Each radius loop reaches its maximum in this many ticks, since step = (max - innerRadius) /
     * 10; with innerRadius 20 the rings grow 2 px per 70 ms tick and the wide ring 4 px per 120 ms
     * tick, about 700 ms and 1200 ms in all.
     */
    private static final int RADIUS_STEPS = 10;
    private static final float ALPHA_START = 0.8f;
    private static final float ALPHA_STEP = 0.1f;
    /**
     * Ring i grows at (1 - 0.2 * i) of the base step, so the four rings move at 100%, 80%, 60% and
     * 40% speed and spread apart.
     */
    private static final float ALPHA_FACTOR = 0.2f;
    private static final float ALPHA_MIN = 0.0f;
    /**
     * Peak opacity of the four rings, 0.15 * 255 ≈ 38, reached as the lead ring hits
     * outerMaxRadius.
     */
    private static final float ALPHA_MID = 0.15f;
    /**
     * The wide ring's opacity runs linearly from ALPHA_HIGH at innerRadius down to ALPHA_LOW at
     * outerMaxRadius2, that is from 76 down to 25 in 0-255 units.
     */
    private static final float ALPHA_HIGH = 0.3f;
    private static final float ALPHA_LOW = 0.1f;
    private static final int MAX_ALPHA_PERCENT = 100;
    /**
     * Delay before the rings are hidden once a cycle ends; RESTART_DELAY is when the next cycle
     * starts, leaving about 280 ms with only the inner circle and path shown.
     */
    private static final int TICK_DELAY = 20;
    private static final int RESTART_DELAY = 300;
    private Paint innerPaint;
    private Paint outerPaint;
    private Paint pathPaint;
    private Paint textPaint;
    private Path path;
    private Point center;
    private Point pathStartPoint;
    private Point textPoint;
    private List<Point> pathList;
    private List<CircleItem> circleItems;
    /**
     * Set on the first draw after a cycle completes; it gates both starting the path loop and
     * drawing the path. Only resetAnimation clears it, and only when resetOnStart is true, so by
     * default the path animates once and then stays.
     */
    private boolean outerDrawn;
    /**
     * True while off the window; the radius loops stop posting further ticks and onDraw draws
     * nothing.
     */
    private boolean detached;
    /**
     * init sets outerMaxRadius to 2 × innerRadius for the four rings and outerMaxRadius2 to 3 ×
     * innerRadius for the wide ring.
     */
    private float innerRadius, outerMaxRadius, outerMaxRadius2;
    private float currentOuterRadius, currentOuterRadius2;
    private float outerRadiusStep, outerRadiusStep2;
    private boolean resetOnStart = false;
    /**
     * innerFinished true hides all rings in onDraw between cycles; outerFinished is set when the
     * four rings stop growing and switches the 120 ms loop to fading them.
     */
    private boolean innerFinished = false, outerFinished = false;
    private boolean textReady;
    private boolean pathUpOuterRount;
    private boolean needPathAndText;

    /**
     * pathIndex is the last pathList index already added to path; pathCount is pathList's size
     * when the path was started.
     */
    private int pathIndex = 0, pathCount = 0;
    private String text;
    /**
     * DIRECTION_LEFT or DIRECTION_RIGHT, which decides the side of the last path point the label
     * sits on.
     */
    private int textLocation = 1;

    public RoundGuideView(Context context) {
        super(context);
        init();
    }

    public RoundGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundGuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * With a single point the first segment ends at that point.
     */
    private void startPathDrawing() {
        if (pathList == null || pathList.size() <= 0)
            return;
        pathCount = pathList.size();
        //设置绘制路径起始点(判断起点绘制在内圆还是外圆)
        if (!pathUpOuterRount) {
            pathStartPoint = pathList.get(0);
        } else {
            // pathUpOuterRount is true from init, so by default the line starts at the circle
            // center rather than at pathList[0].
            pathStartPoint = new Point(center.x, center.y);
        }
        path.moveTo(pathStartPoint.x, pathStartPoint.y);
        //添加path的第一个结束点
        pathIndex = Math.min(pathIndex + 1, pathList.size() - 1);
        Point endPoint = pathList.get(pathIndex);
        path.lineTo(endPoint.x, endPoint.y);
    }

    /**
     * 外圈圆半径重新赋值
     * @return 最外圆的半径
     */
    private float updateOuterCircles() {
        // With no rings yet the lead radius is reported as already at its maximum, so the caller's
        // loop finishes on its next tick.
        if (circleItems == null || circleItems.size() == 0)
            return outerMaxRadius;
        int circleCount = circleItems.size();
        for (int i = 0; i < circleCount; i++) {
            CircleItem tempCircleItem = circleItems.get(i);
            float radius = tempCircleItem.radius;
            // Opacity scales with how far the ring has travelled, 0.15 * (radius - innerRadius) /
            // (outerMaxRadius - innerRadius) * 255, using the radius before this tick's growth;
            // with radii 20 and 40, a ring at 30 gets 19.
            int alpha = (int) ((ALPHA_MID - (1 - (radius - innerRadius) / (outerMaxRadius - innerRadius))
                    * ALPHA_MID) * 255);
            if (i == 0) {
                circleItems.set(i, new CircleItem(radius + outerRadiusStep, alpha));
            } else {
                circleItems.set(i, new CircleItem(radius + outerRadiusStep * (1 - ALPHA_FACTOR * i),
                        alpha));
            }
        }
        // Ring 0 moves fastest, so its radius is the one the 70 ms loop compares with
        // outerMaxRadius.
        return circleItems.get(0).radius;
    }

    /**
     * 逐渐消失
     */
    private void fadeCircles() {
        if (circleItems == null || circleItems.size() == 0)
            return;
        int circleCount = circleItems.size();
        for (int i = 0; i < circleCount; i++) {
            CircleItem tempCircleItem = circleItems.get(i);
            // All rings get the same opacity, falling from 38 to 0 as the wide ring goes from
            // outerMaxRadius to outerMaxRadius2; with radii 20/40/60 and the wide ring at 50 that
            // is (0.15 - 10 * 0.15 / 20) * 255 = 19. The rings keep expanding by the base step
            // while they fade.
            int alpha = (int) ((ALPHA_MID - (currentOuterRadius2 - currentOuterRadius)
                    * ALPHA_MID
                    / (outerMaxRadius2 - outerMaxRadius)) * 255);
            circleItems.set(i, new CircleItem(tempCircleItem.radius + outerRadiusStep, alpha));
        }
    }

    /**
     * 控制动画多次循环
     */
    private void scheduleRestart() {
        // Looping stops while the view is not VISIBLE; a later start() resumes it.
        if (getVisibility() != VISIBLE)
            return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides the rings briefly; start() at RESTART_DELAY calls resetAnimation, which
                // clears the flag again.
                innerFinished = true;
                invalidate();
            }
        }, TICK_DELAY);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                start();
            }
        }, RESTART_DELAY);
    }

    /**
     * 控制路径绘制
     */
    private void scheduleNextPathPoint() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pathList == null)
                    return;
                // Once the last point is reached the chain stops and the label is placed.
                if (pathIndex + 1 >= pathList.size()) {
                    scheduleTextPosition();
                    return;
                }
                ++pathIndex;
                Point point = pathList.get(pathIndex);
                // A null entry ends the chain without placing the label.
                if (point == null)
                    return;
                path.lineTo(point.x, point.y);
                invalidate();
                // Once the final point is in, the label is placed; otherwise the next point
                // follows in 100 ms.
                if (pathCount == pathIndex + 1) {
                    scheduleTextPosition();
                } else {
                    scheduleNextPathPoint();
                }
            }
        }, 100);
    }

    /**
     * 控制文字出现位置
     */
    private void scheduleTextPosition() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pathList != null && pathList.size() > 0) {
                    Point point = pathList.get(pathList.size() - 1);
                    if (!TextUtils.isEmpty(text)) {
                        //得到字符宽度
                        int textWidth = (int) textPaint.measureText(text);
                        //得到字符高度
                        float textHeight = textPaint.getTextSize();
                        //文字初始位置(根据画笔的基线来的) 'y'等文字不采用
                        if (textLocation == DIRECTION_LEFT) {
                            // Left placement ends the text at the point and right placement starts
                            // it there. Adding half the text size to y puts the baseline below the
                            // point so the glyphs sit roughly centered on it; 24 px text gives a
                            // baseline 12 px lower.
                            textPoint = new Point(point.x - textWidth, point.y + (int) textHeight / 2);
                        } else if (textLocation == DIRECTION_RIGHT) {
                            textPoint = new Point(point.x, point.y + (int) textHeight / 2);
                        }
                        textReady = true;
                    }
                }
                invalidate();
            }
        }, 100);
    }

    /**
     * 判断动画是否完成
     * @return true完成
     */
    private boolean isAnimationDone() {
        // Exact float equality works because both loops clamp their radius to the maximum on
        // overshoot.
        return currentOuterRadius == outerMaxRadius && currentOuterRadius2 == outerMaxRadius2;
    }

    /**
     * 重置动画
     */
    private void resetAnimation() {
        innerFinished = false;
        outerFinished = false;
        currentOuterRadius = innerRadius;
        currentOuterRadius2 = innerRadius;
        // resetOnStart starts false, so by default the path, label and outerDrawn survive
        // restarts.
        if (resetOnStart) {
            textReady = false;
            outerDrawn = false;
            path = new Path();
            pathIndex = 0;
        }
        outerRadiusStep = (outerMaxRadius - innerRadius) / RADIUS_STEPS;
        outerRadiusStep2 = (outerMaxRadius2 - innerRadius) / RADIUS_STEPS;
        // Four rings, all starting on the inner circle with zero opacity.
        circleItems = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            circleItems.add(new CircleItem(innerRadius, 0));
        }
    }

    /**
     * 控制外圈圆扩散动画
     */
    private void scheduleOuterAnimation() {
        if (detached) return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishing takes one more tick after the clamp lands exactly on outerMaxRadius.
                if (currentOuterRadius == outerMaxRadius) {
                    outerFinished = true;
                    return;
                }
                //循环调用当前函数
                scheduleOuterAnimation();
                currentOuterRadius = updateOuterCircles();
                if (currentOuterRadius > outerMaxRadius) {
                    currentOuterRadius = outerMaxRadius;
                }
                invalidate();
            }
        }, 70);
    }

    /**
     * 控制最外圆动画
     */
    private void scheduleInnerAnimation() {
        if (detached)
            return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // This loop runs about 1200 ms against the other's 700 ms, so it is the one that
                // detects the end of the cycle and triggers the restart.
                if (isAnimationDone()) {
                    scheduleRestart();
                    return;
                }
                scheduleInnerAnimation();
                // Fading starts only after the four rings have reached outerMaxRadius.
                if (outerFinished) {
                    fadeCircles();
                }
                //计算最外层圆的半径
                currentOuterRadius2 = currentOuterRadius2 + outerRadiusStep2;
                if (currentOuterRadius2 > outerMaxRadius2) {
                    currentOuterRadius2 = outerMaxRadius2;
                }
                invalidate();
            }
        }, 120);
    }

    public Point getCenter() {
        return center;
    }

    public Paint getInnerPaint() {
        return innerPaint;
    }

    public float getInnerRadius() {
        return innerRadius;
    }

    public float getOuterMaxRadius() {
        return outerMaxRadius;
    }

    public float getOuterMaxRadius2() {
        return outerMaxRadius2;
    }

    public Paint getOuterPaint() {
        return outerPaint;
    }

    public List<Point> getPathList() {
        return pathList;
    }

    public Paint getPathPaint() {
        return pathPaint;
    }

    public String getText() {
        return text;
    }

    public int getTextLocation() {
        return textLocation;
    }

    public Paint getTextPaint() {
        return textPaint;
    }

    public Point getTextPoint() {
        return textPoint;
    }

    public void init() {
        Resources res = getResources();
        pathUpOuterRount = true;
        innerPaint = new Paint();
        int color = getResources().getColor(R.color.new_blue);
        innerPaint.setColor(color);
        innerPaint.setAntiAlias(true);
        outerPaint = new Paint();
        outerPaint.setStrokeWidth(0);
        outerPaint.setStyle(Paint.Style.FILL);
        outerPaint.setColor(Color.parseColor("#4c4691ee"));
        outerPaint.setAntiAlias(true);
        pathPaint = new Paint();
        pathPaint.setColor(color);
        pathPaint.setStrokeWidth(2);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setStrokeWidth(3);
        textPaint.setTextSize(res.getDimensionPixelOffset(R.dimen.global_12dp));
        textPaint.setAntiAlias(true);
        path = new Path();
        //初始化半径
        innerRadius = getResources().getDimensionPixelOffset(R.dimen.hangqing_stock_code_paddingleft);
        outerMaxRadius = innerRadius * 2;
        outerMaxRadius2 = innerRadius * 3;
        currentOuterRadius = innerRadius;
        currentOuterRadius2 = innerRadius;
    }

    /**
     * @return 是否绘制路径
     */
    public boolean isNeedPathAndText() {
        return needPathAndText;
    }

    public boolean isPathUpOuterRount() {
        return pathUpOuterRount;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (detached) return;
        // The path loop starts on the first frame after a full cycle, even when needPathAndText is
        // false; the flag only controls whether the path is drawn.
        if (isAnimationDone() && !outerDrawn) {
            outerDrawn = true;
            //绘制movingCircle的路径
            startDrawPath();
        }
        if (!innerFinished) {
            for (CircleItem item : circleItems) {
                float radius = item.radius;
                int alpha = item.alpha;
                outerPaint.setAlpha(alpha);
                canvas.drawCircle(center.x, center.y, radius, outerPaint);
            }
            // Wide ring opacity example: with innerRadius 20, maximum 60 and the ring at 40, (0.3
            // - 20 * 0.2 / 40) * 255 = 51.
            int a = (int) ((ALPHA_HIGH -
                    (currentOuterRadius2 - innerRadius) * (ALPHA_HIGH - ALPHA_LOW)
                            / (outerMaxRadius2 - innerRadius)) * 255);
            outerPaint.setAlpha(a);
            canvas.drawCircle(center.x, center.y, currentOuterRadius2, outerPaint);
        }
        //内圆
        canvas.drawCircle(center.x, center.y, innerRadius, innerPaint);
        if (needPathAndText) {
            if (outerDrawn && path != null) {
                canvas.drawPath(path, pathPaint);
                if (textReady && !TextUtils.isEmpty(text)) {
                    canvas.drawText(text, textPoint.x, textPoint.y, textPaint);
                }
            }
        }
    }

    /**
     * Needed before drawing; onDraw and a center-started path both read it.
     */
    public void setCenter(Point center) {
        this.center = center;
    }

    public void setInnerPaint(Paint innerPaint) {
        this.innerPaint = innerPaint;
    }

    /**
     * The maximum radii are not recomputed from this, and ring steps are derived from it only on
     * the next start().
     */
    public void setInnerRadius(int innerRadius) {
        this.innerRadius = innerRadius;
    }

    public void setNeedPathAndText(boolean needPathAndText) {
        this.needPathAndText = needPathAndText;
    }

    public void setOuterMaxRadius(int outerRadius) {
        outerMaxRadius = outerRadius;
    }

    public void setOuterMaxRadius2(float outerMaxRadius2) {
        this.outerMaxRadius2 = outerMaxRadius2;
    }

    public void setOuterPaint(Paint outerPaint) {
        this.outerPaint = outerPaint;
    }

    /**
     * Read when the path loop starts; points are drawn in the same canvas coordinates as center.
     */
    public void setPathList(List<Point> pathList) {
        this.pathList = pathList;
    }

    public void setPathPaint(Paint pathPaint) {
        this.pathPaint = pathPaint;
    }

    /**
     * @param pathUpOuterRount true：起点为最外圆圆心 false：起点为movingCircle绘制的起点
     */
    public void setPathUpOuterRount(boolean pathUpOuterRount) {
        this.pathUpOuterRount = pathUpOuterRount;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextLocation(int textLocation) {
        this.textLocation = textLocation;
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setTextPoint(Point textPoint) {
        this.textPoint = textPoint;
    }

    /**
     * Resets radii and rings, then starts both loops; each loop re-posts itself until its radius
     * reaches its maximum.
     */
    public void start() {
        invalidate();
        resetAnimation();
        scheduleOuterAnimation();
        scheduleInnerAnimation();
    }

    /**
     * 开始绘制path路径
     */
    public void startDrawPath() {
        // Seeds the path with its first segment, draws it, then adds the remaining points every
        // 100 ms.
        startPathDrawing();
        invalidate();
        scheduleNextPathPoint();
    }

    /**
     * Radius and 0-255 opacity of one ring; the loops replace items rather than change them in
     * place.
     */
    public class CircleItem {
        float radius;
        int alpha;

        public CircleItem(float radius, int alpha) {
            this.radius = radius;
            this.alpha = alpha;
        }
    }
}
