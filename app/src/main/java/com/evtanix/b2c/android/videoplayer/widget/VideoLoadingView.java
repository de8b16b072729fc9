/*
 * Draws a fixed-size loading indicator whose logo background is swept by a soft highlight. Each
 * onSizeChanged sets the logo background and rebuilds, from the new height, a radial-gradient
 * paint and a square path whose side equals that height. It then replaces any running animator
 * with a new one and starts it. The animator repeats indefinitely, decelerating from 0 to the
 * dp_102 dimension. Each update stores the value in offsetX and invalidates, and onDraw translates
 * the canvas by that offset before filling the square. stopAnimation cancels and drops the
 * animator; after that, startAnimation does nothing until the size changes again.
 */
package com.evtanix.b2c.android.videoplayer.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.evtanix.b2c.android.videoplayer.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VideoLoadingView extends View implements ValueAnimator.AnimatorUpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One sweep lasts 1.5 s before the next repeat starts.
     */
    private static final long ANIMATION_DURATION = 1500L;

    private int offsetX;
    /**
     * Set in onSizeChanged; it gives both the square's side and the gradient's center x.
     */
    private int viewHeight;

    /**
     * Null before the first size change and after stopAnimation; onDraw paints no highlight while
     * it is null.
     */
    private ValueAnimator animator;
    @Nullable private Path clipPath;

    /**
     * The same Paint is reused across rebuilds; only its shader and alpha are set again.
     */
    @NonNull private Paint paint = new Paint();

    public VideoLoadingView(Context context) {
        super(context);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupDrawing() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48521, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The gradient is centered at half the height across and at the dp_28 dimension down, with
        // the dp_20 dimension as radius. It fades from the gradient color to its transparent
        // variant over stops 0..1, and CLAMP keeps the outer color beyond the radius; at height
        // 96, for example, the center x is 48.
        Shader shader = new RadialGradient(
                viewHeight / 2,
                getResources().getDimensionPixelOffset(R.dimen.dp_28),
                getResources().getDimensionPixelOffset(R.dimen.dp_20),
                new int[] {getResources().getColor(R.color.loading_gradient), getResources().getColor(R.color.loading_gradient_transparent)},
                new float[] {0, 1},
                Shader.TileMode.CLAMP
        );
        paint.setShader(shader);
        // Set after the shader, so alpha 100 of 255 tones down the gradient colors.
        paint.setAlpha(100);

        // A square from the origin with side viewHeight; onDraw shifts it right by offsetX.
        clipPath = new Path();
        clipPath.moveTo(0, 0);
        clipPath.lineTo(viewHeight, 0);
        clipPath.lineTo(viewHeight, viewHeight);
        clipPath.lineTo(0, viewHeight);
        clipPath.close();

        // Tears down any previous animator, so a second size change does not leave two animators
        // updating this view.
        stopAnimation();
        animator = ValueAnimator.ofInt(0, getResources().getDimensionPixelOffset(R.dimen.dp_102)).setDuration(ANIMATION_DURATION);
        animator.setEvaluator(new GradientViewEvaluator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        // This view receives every frame through onAnimationUpdate.
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 48522, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        if (animation != null) {
            // Stores the frame value and requests a redraw; the cast relies on ofInt producing
            // Integer values.
            offsetX = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 48523, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (animator != null && clipPath != null) {
            // Only the path moves: offsetX 50 draws the square from x 50 to 50 + viewHeight. View
            // draws the background before onDraw, so the logo stays put.
            canvas.translate(offsetX, 0);
            canvas.drawPath(clipPath, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 48520, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores both parent specs and always reports the dp_150 by dp_48 dimensions.
        setMeasuredDimension(getResources().getDimensionPixelOffset(R.dimen.dp_150), getResources().getDimensionPixelOffset(R.dimen.dp_48));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 48524, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding here means the animation begins once the view first gets a size and restarts
        // after each later size change.
        viewHeight = h;
        setBackgroundResource(R.drawable.loading_logo);
        setupDrawing();
        startAnimation();
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before the first size change or after stopAnimation, since the animator is
        // null then.
        if (animator != null) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator != null) {
            // After cancelling, the listener is detached and the reference dropped, so onDraw
            // skips the highlight on its next pass.
            animator.setRepeatCount(1);
            animator.cancel();
            animator.removeUpdateListener(this);
            animator = null;
        }
    }

    /**
     * Plain linear interpolation, so the slowing motion comes only from the
     * DecelerateInterpolator.
     */
    public static class GradientViewEvaluator implements TypeEvaluator<Integer> {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 实现估值器接口
         *
         * @param fraction : 属性动画执行的百分比
         * @param startValue : 初始值
         * @param endValue : 结束值
         */
        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 48527, new Class[]{Float.TYPE, Integer.class, Integer.class}, Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // The cast truncates: fraction 0.333 between 0 and 200 gives 66.
            return (int) (startValue + fraction * (endValue - startValue));
        }
    }
}
