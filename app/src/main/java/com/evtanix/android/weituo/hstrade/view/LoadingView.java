/*
 * Draws a looping loading indicator of three candlestick-shaped bars, each an outlined rounded box
 * with a short line above and below, whose boxes spring up in turn. onMeasure derives every size
 * from the measured width and height. Three lazily built ValueAnimators each write one bar's
 * offset and invalidate, and onDraw paints from those offsets. The animators chain through their
 * end listeners (first, second, third, then first again), and the visibility flags set at each
 * step show one, two, then three bars; start() and stop() control the loop through the stopped
 * flag.
 */
package com.evtanix.android.weituo.hstrade.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reused on every draw so onDraw does not allocate. path must be reset between bars because
     * drawBar appends to it.
     */
    private final Paint paint;
    private final Path path;
    private final RectF rect;

    /**
     * Sizes are set in onMeasure; the three offsets are the current box heights written by the
     * animators.
     */
    private float barWidth;
    private float baseHeight;
    private float viewHeight;
    private float tallBarHeight;
    private float maxBarHeight;
    private float firstBarOffset;
    private float secondBarOffset;
    private float thirdBarOffset;
    private boolean secondBarVisible;
    private boolean thirdBarVisible;

    /**
     * Checked at the start of each animation step, so once set the end-listener chain halts at the
     * next step.
     */
    private boolean stopped = false;

    private static final int BAR_COUNT_HALF = 4;
    private static final float STROKE_WIDTH  = 3;
    private static final int BAR_PADDING = 10;
    private static final int SPACING_SMALL =  2;
    private static final int SPACING_MEDIUM = 5;
    private static final int SPACING_LARGE = 8;
    private static final int BAR_COUNT = 3;
    private static final long ANIMATION_DURATION = 100;

    private ValueAnimator firstAnimator;
    private ValueAnimator secondAnimator;
    private ValueAnimator thirdAnimator;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4F);
        path = new Path();
        rect = new RectF();
    }

    /**
     * Hides the later bars and grows the first box from a third of maxBarHeight to its full height
     * over 100 ms. OvershootInterpolator lets it briefly pass the end value before settling. The
     * range is captured when the animator is first built, so later remeasures do not change it.
     */
    private void startFirstAnimation() {
        if (PatchProxy.proxy (new Object[0] ,this, changeQuickRedirect, false, 46018 , new Class[0] ,Void.TYPE ).isSupported ) {
            return;
        }

        if (stopped) return;
        thirdBarVisible = false;
        secondBarVisible = false;
        if (null == firstAnimator) {
            // 放大到原始高度
            firstAnimator = ValueAnimator.ofFloat(maxBarHeight / BAR_COUNT, maxBarHeight);
            firstAnimator.addUpdateListener(animation -> onFirstAnimationUpdate(animation));
            firstAnimator.setInterpolator(new OvershootInterpolator());
            firstAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    if (PatchProxy.proxy (new Object[]{ animation ,new Byte (isReverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46026 , new Class[]{Animator.class ,Boolean.TYPE} ,Void.TYPE ).isSupported ) {
                        return;
                    }

                    // Continues the loop. Because cancel() also reports the end, stop() relies on
                    // stopped already being true so that this call returns at once.
                    startSecondAnimation();
                }
            });
            firstAnimator.setDuration(ANIMATION_DURATION);
        }

        firstAnimator.start();
    }

    private void startSecondAnimation() {
        if (PatchProxy.proxy (new Object[0] ,this, changeQuickRedirect, false, 46019 , new Class[0] ,Void.TYPE ).isSupported ) {
            return;
        }

        // Shows the second bar while keeping the third hidden. Its box grows toward tallBarHeight,
        // the larger range, so the middle bar rises highest.
        if (stopped) return;
        thirdBarVisible = false;
        secondBarVisible = true;
        if (null == secondAnimator) {
            secondAnimator = ValueAnimator.ofFloat(tallBarHeight / BAR_COUNT, tallBarHeight);
            secondAnimator.setDuration(ANIMATION_DURATION);
            secondAnimator.addUpdateListener(animation -> onSecondAnimationUpdate(animation));
            secondAnimator.setInterpolator(new OvershootInterpolator());
            secondAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    if (PatchProxy.proxy (new Object[]{ animation ,new Byte (isReverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46027 , new Class[]{Animator.class ,Boolean.TYPE} ,Void.TYPE ).isSupported ) {
                        return;
                    }

                    startThirdAnimation();
                }
            });
        }
        secondAnimator.start();
    }

    private void startThirdAnimation() {
        if (PatchProxy.proxy (new Object[0] ,this, changeQuickRedirect, false, 46020 , new Class[0] ,Void.TYPE ).isSupported ) {
            return;
        }

        // Both later bars are visible during this step; its end restarts the first step, which
        // hides them again.
        if (stopped) return;
        thirdBarVisible = true;
        secondBarVisible = true;
        if (null == thirdAnimator) {
            thirdAnimator = ValueAnimator.ofFloat(maxBarHeight / BAR_COUNT, maxBarHeight);
            thirdAnimator.setDuration(ANIMATION_DURATION);
            thirdAnimator.addUpdateListener(animation -> onThirdAnimationUpdate(animation));
            thirdAnimator.setInterpolator(new OvershootInterpolator());
            thirdAnimator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation, boolean isReverse) {
                    if (PatchProxy.proxy (new Object[]{ animation ,new Byte (isReverse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46028 , new Class[]{Animator.class ,Boolean.TYPE} ,Void.TYPE ).isSupported ) {
                        return;
                    }

                    startFirstAnimation();
                }
            });
        }
        thirdAnimator.start();
    }

    /**
     * Draws one bar centred on startX: a line between the first two y values, an outlined rounded
     * box from the second to the fourth, and a line from the fourth to the fifth. With the values
     * onDraw passes, this gives a stem below the box, the box, and an 8 px stem above it, with y
     * growing downward. Box width is barWidth and the corner radius is SPACING_SMALL.
     */
    private void drawBar(Canvas canvas, float startX, float startTopY, float endTopY, float startBottomY, float endBottomY) {
        if (PatchProxy.proxy (new Object[]{ canvas ,startX ,startTopY ,endTopY ,startBottomY ,endBottomY }, this, changeQuickRedirect, false, 46015 , new Class[]{Canvas.class ,float.class ,float.class ,float.class ,float.class ,float.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        path.moveTo(startX, startTopY);
        path.lineTo(startX, endTopY);

        canvas.drawPath(path, paint);

        rect.left = startX - barWidth / 2;
        rect.bottom = endTopY;
        rect.right = startX + barWidth / 2;
        rect.top = startBottomY;

        canvas.drawRoundRect(rect, SPACING_SMALL, SPACING_SMALL, paint);

        // Reset so the upper stem is drawn alone instead of redrawing the lower stem with it.
        path.reset();
        path.moveTo(startX, startBottomY);
        path.lineTo(startX, endBottomY);
        canvas.drawPath(path, paint);
    }

    private void onFirstAnimationUpdate(ValueAnimator animator) {
        if (PatchProxy.proxy (new Object[]{ animator }, this, changeQuickRedirect, false, 46025 , new Class[]{ValueAnimator.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        firstBarOffset = (float) animator.getAnimatedValue();
        invalidate();
    }

    private void onSecondAnimationUpdate(ValueAnimator animator) {
        if (PatchProxy.proxy (new Object[]{ animator }, this, changeQuickRedirect, false, 46024 , new Class[]{ValueAnimator.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        secondBarOffset = (float) animator.getAnimatedValue();
        invalidate();
    }

    private void onThirdAnimationUpdate(ValueAnimator animator) {
        if (PatchProxy.proxy (new Object[]{ animator }, this, changeQuickRedirect, false, 46023 , new Class[]{ValueAnimator.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        thirdBarOffset = (float) animator.getAnimatedValue();
        invalidate();
    }

    private void cancelAnimations() {
        if (PatchProxy.proxy (new Object[0] ,this, changeQuickRedirect, false, 46021 , new Class[0] ,Void.TYPE ).isSupported ) {
            return;
        }

        if (null != firstAnimator) firstAnimator.cancel();
        if (null != secondAnimator) secondAnimator.cancel();
        if (null != thirdAnimator) thirdAnimator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy (new Object[]{ canvas }, this, changeQuickRedirect, false, 46014 , new Class[]{Canvas.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        super.onDraw(canvas);

        // 绘制第一个柱状图。
        path.reset();
        // For a 104 x 80 view: barWidth is 20, viewHeight 60 and baseHeight 40, so startX is 12
        // and the baseline is 60. The box bottom is 55; with firstBarOffset at 27, the box top is
        // 28 and the upper stem ends at 20.
        float startX = barWidth / 2 + SPACING_SMALL;
        float startBottomY = baseHeight + (viewHeight - baseHeight) / 2 + BAR_PADDING;
        float firstBarHeight = startBottomY - SPACING_MEDIUM;
        float startTopY = firstBarHeight - firstBarOffset;
        float endTopY = startTopY - SPACING_LARGE;
        drawBar(canvas, startX, startBottomY, firstBarHeight, startTopY, endTopY);

        // 绘制第二个柱状图。

        if (secondBarVisible) {
            path.reset();
            // Centres are two bar widths apart, so the bars fill slots one, three and five. The
            // middle bar's baseline is viewHeight + BAR_PADDING (70 in the example), lower than
            // the side bars.
            startX = startX + barWidth * 2;
            startBottomY = viewHeight + BAR_PADDING;
            float secondBarHeight = startBottomY - SPACING_MEDIUM;
            startTopY = secondBarHeight - secondBarOffset;
            endTopY = startTopY - SPACING_LARGE;
            drawBar(canvas, startX, startBottomY, secondBarHeight, startTopY, endTopY);
        }

        // 绘制第三个柱状图。
        if (thirdBarVisible) {
            path.reset();
            // This is the fifth slot: 12 + 4 × 20 = 92 in the example, so the box's right edge is
            // 102, SPACING_SMALL from the 104 width.
            startX = barWidth / 2 + SPACING_SMALL + barWidth * 4;
            startBottomY = baseHeight + (viewHeight - baseHeight) / 2 + BAR_PADDING;
            float thirdBarHeight = startBottomY - SPACING_MEDIUM;
            startTopY = thirdBarHeight - thirdBarOffset;
            endTopY = startTopY - SPACING_LARGE;
            drawBar(canvas, startX, startBottomY, thirdBarHeight, startTopY, endTopY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy (new Object[]{ widthMeasureSpec ,heightMeasureSpec }, this, changeQuickRedirect, false, 46013 , new Class[]{int.class ,int.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Reserves BAR_PADDING at the top and bottom; viewHeight is the drawing height between
        // them.
        viewHeight = getMeasuredHeight() - BAR_PADDING * 2;

        // 宽度分为 5 等份，柱子与间隔等宽。
        barWidth = (getMeasuredWidth() - SPACING_SMALL * 2F) / (BAR_COUNT + BAR_COUNT - 1);

        baseHeight = viewHeight * 2 /3;
        // Subtracting both stem lengths makes a fully grown bar end its stem exactly at a fixed
        // line. For the middle bar, 70 − 5 − 47 − 8 = 10, which is the top padding; for the side
        // bars, 60 − 5 − 27 − 8 = 20.
        maxBarHeight = baseHeight - SPACING_MEDIUM - SPACING_LARGE;
        tallBarHeight = viewHeight - SPACING_MEDIUM - SPACING_LARGE;

        // Resting heights are a third of full height, the same values each animator starts from.
        firstBarOffset = maxBarHeight / BAR_COUNT;
        secondBarOffset = tallBarHeight / BAR_COUNT;
        thirdBarOffset = maxBarHeight / BAR_COUNT;
    }

    /**
     * Changes only the paint; the new color appears on the next redraw, because this does not
     * invalidate.
     */
    public void setColor(int color) {
        if (PatchProxy.proxy (new Object[]{ color }, this, changeQuickRedirect, false, 46022 , new Class[]{int.class} ,Void.TYPE ).isSupported ) {
            return;
        }

        this.paint.setColor(color);
    }

    public void start() {
        if (PatchProxy.proxy (new Object[0] ,this, changeQuickRedirect, false, 46017 , new Class[0] ,Void.TYPE ).isSupported ) {
            return;
        }

        // Clears stopped before cancelling, then posts the first step to the view's message queue
        // rather than starting it inline.
        stopped = false;
        cancelAnimations();
        post(()->startFirstAnimation());
    }

    public void stop() {
        if (PatchProxy.proxy (new Object[0] ,this, changeQuickRedirect, false, 46016 , new Class[0] ,Void.TYPE ).isSupported ) {
            return;
        }

        // stopped is set before cancel so that the end callbacks cancel triggers find it set and
        // do not start the next step.
        stopped = true;
        cancelAnimations();
    }
}
