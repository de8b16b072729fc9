/*
 * Draws a soft radial highlight inside a square that slides sideways in an endless loop over a
 * themed background image. The view always measures to fixed dimension resources. Each
 * onSizeChanged records the height, sets the background and cancels any running animator. It then
 * has setupGradient build the paint, the square path and a new repeating ValueAnimator, and
 * startAnimation runs that animator. Each frame passes through GradientViewEvaluator to
 * onAnimationUpdate, which stores the offset and invalidates, and onDraw then shifts the canvas by
 * that offset and fills the path. Most methods first let PatchProxy run a patched body and return
 * early when it does.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LinearGradientView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; a patch can route the methods through
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint paint = new Paint();

    private ValueAnimator animator;

    /**
     * Height from the last onSizeChanged; it is the side of the square path and sets the
     * gradient's centre x.
     */
    private int viewHeight;
    /**
     * 动画偏移量
     */
    private int animatedOffset;

    /**
     * Paint alpha on the 0–255 scale: 80 when the theme type is 0, 20 for any other theme, so the
     * highlight is fainter there.
     */
    private static final int ALPHA_DAY = 80;
    private static final int ALPHA_NIGHT = 20;
    /**
     * One sweep from offset 0 to the dp_102 dimension takes 1.5 seconds, and the animator repeats
     * it indefinitely.
     */
    private static final long ANIMATION_DURATION = 1500L;

    /**
     * Null until the first setupGradient, and onDraw skips drawing while it is null.
     */
    private Path path;

    private static final String TAG = LinearGradientView.class.getSimpleName();

    public LinearGradientView(Context context) {
        super(context);
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绘制矩形路径、初始化渐变与动画、设置透明度
     */
    private void setupGradient() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3870, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The centre x is half the square's side, so a 96 px tall view puts it at x = 48; the
        // centre y comes from dp_28 and does not depend on the height.
        int gradientCenterWidth = viewHeight / 2;
        // Colour fades from linear_gradient at the centre to linear_gradient_transparent at radius
        // dp_20, and CLAMP extends the transparent edge colour over the rest of the square, so
        // only a disc is visible.
        paint.setShader(new RadialGradient(gradientCenterWidth, getResources().getDimensionPixelOffset(R.dimen.dp_28), getResources().getDimensionPixelOffset(R.dimen.dp_20), new int[]{getResources().getColor(R.color.linear_gradient), getResources().getColor(R.color.linear_gradient_transparent)}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP));
        // Alpha is set after the shader and scales the opacity of the whole gradient.
        if (ThemeManager.getThemeType() == 0) {
            paint.setAlpha(ALPHA_DAY);
        } else {
            paint.setAlpha(ALPHA_NIGHT);
        }
        // Built from viewHeight, so it relies on onSizeChanged storing the height first; a height
        // of 0 gives an empty path and nothing shows.
        path = new Path();
        path.moveTo(0, 0);
        path.lineTo(viewHeight, 0);
        path.lineTo(viewHeight, viewHeight);
        path.lineTo(0, viewHeight);
        path.close();

        // Created here but not started; startAnimation starts it and stopAnimation discards it.
        animator = ValueAnimator.ofInt(0, getResources().getDimensionPixelOffset(R.dimen.dp_102)).setDuration(ANIMATION_DURATION);
        animator.setEvaluator(new GradientViewEvaluator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new DecelerateInterpolator());
        // This view receives each frame's value in onAnimationUpdate.
        animator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 3871, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        if (animation != null) {
            // The evaluator yields an Integer, so the cast unboxes a value between 0 and dp_102.
            animatedOffset = (int) animation.getAnimatedValue();
            invalidate();
        }
    }

    /**
     * Plain linear integer interpolation; the DecelerateInterpolator has already shaped the
     * fraction before it arrives here.
     */
    public class GradientViewEvaluator implements TypeEvaluator<Integer> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GradientViewEvaluator() {
        }

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(fraction), startValue, endValue}, this, changeQuickRedirect, false, 3875, new Class[]{Float.TYPE, Integer.class, Integer.class}, Integer.class);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Example: start 0, end 300 and fraction 0.5 give 150; the int cast truncates, so
            // fraction 0.999 gives 299 rather than 300.
            return (int) (((endValue.intValue() - startValue.intValue()) * fraction) + startValue.intValue());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3869, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Nothing is drawn before the first size change, or after stopAnimation has cleared the
        // animator.
        if (animator == null || path == null) {
            return;
        }
        //画笔偏移量（x轴）
        canvas.translate(animatedOffset, 0);
        // The path itself stays at the origin; only the translated canvas moves it, up to dp_102
        // to the right.
        canvas.drawPath(path, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 3868, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width dp_150 and height dp_48 are fixed and both measure specs are ignored, so the
        // height passed to onSizeChanged is normally dp_48.
        setMeasuredDimension(getResources().getDimensionPixelOffset(R.dimen.dp_150), getResources().getDimensionPixelOffset(R.dimen.dp_48));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 3872, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // Must be stored before setupGradient, which sizes the path and the gradient from it.
        viewHeight = h;
        setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.ifind.android.R.drawable.logo));
        // Each size change rebuilds the gradient and creates a new animator; the previous animator
        // is cancelled first.
        stopAnimation();
        setupGradient();
        startAnimation();
    }

    public void startAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until setupGradient has created an animator.
        if (animator != null) {
            animator.start();
            Log.debug("AM_WEBVIEW", TAG + "_stopAnimation()animation start");
        }
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (animator != null) {
            animator.setRepeatCount(1);
            animator.cancel();
            // Removing the listener stops the cancelled animator from invalidating this view.
            // Nulling the field makes startAnimation do nothing and makes onDraw skip until
            // setupGradient builds a new animator.
            animator.removeUpdateListener(this);
            animator = null;
            Log.debug("AM_WEBVIEW", TAG + "_stopAnimation()animation stop");
        }
    }
}
