/*
 * Draws one stroked circle that grows and fades in a loop, forming a pulsing ring around an
 * avatar. startAnim posts startAnimator, which replaces any running ValueAnimator with one that
 * sweeps progress from 0 to 0.8 every second, repeating forever. Each update stores progress and
 * invalidates the view, and onDraw turns progress into the ring's radius and alpha. endAnim and
 * onDetachedFromWindow stop the loop, and all sizes come from screen density in the constructor.
 * Each method except the constructor first asks PatchProxy and skips its body when the call is
 * reported as supported.
 */
package com.evtanix.b2c.android.common_video_lib.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 头像外圈直播扩散圆环动画控件
 */
public class AvatarLiveAnim extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final float HALF_RATIO = 0.5f;
    /**
     * Upper bound of progress. onDraw also uses it as the alpha base, so alpha reaches 0 exactly
     * when progress reaches this value.
     */
    private static final float END_PROGRESS = 0.8f;
    private static final float ANIM_FRACTION_END = 0.8f;
    private static final int MAX_ALPHA = 255;
    private static final int ANIM_DURATION = 1000;
    private static final int STROKE_DP = 2;
    private static final float OUTER_RATIO = 1.2f;
    private static final float SHRINK_RATIO = 0.3f;
    private static final int SPACING_DP = 12;
    private int margin;
    private int strokeWidth;

    @NonNull
    private Paint paint;
    private float progress;
    private int totalSize;
    private ValueAnimator animator;

    public AvatarLiveAnim(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Rounds dp to the nearest pixel. At density 3, margin = (int)(6 + 0.5) = 6 px, and the
        // next line gives strokeWidth = (int)(3.6 + 0.5) = 4 px.
        margin = (int) (getResources().getDisplayMetrics().density * STROKE_DP + 0.5F);
        strokeWidth = (int) (getResources().getDisplayMetrics().density * OUTER_RATIO + 0.5F);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth((float) strokeWidth);
        paint.setColor(ContextCompat.getColor(getContext(), com.evtanix.b2c.android.videocommonlib.R.color.live_end_color));
        // totalSize starts at 0, so it ends as two margins plus 12 dp: at density 3 that is 12 +
        // 36 = 48 px. It feeds both the start radius and the growth span in onDraw.
        totalSize += margin * 2;
        totalSize += (int) (getResources().getDisplayMetrics().density * SPACING_DP + 0.5F);
    }

    private void updateProgress(ValueAnimator animation) {
        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 47513, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
            return;
        }
        // The animated value stays within 0..0.8; invalidate makes onDraw repaint with it.
        this.progress = (Float) animation.getAnimatedValue();
        invalidate();
    }

    private void startAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops any previous loop first, so repeated calls never leave two animators driving
        // progress.
        endAnim();
        this.animator = ValueAnimator.ofFloat(0.0F, END_PROGRESS);
        animator.setDuration(ANIM_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void endAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47510, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a running animator is touched. Listeners are removed before end() so the final jump
        // to the end value does not reach updateProgress, which leaves progress and the drawn
        // frame where they were.
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.end();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47508, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        // The animator repeats forever, so it must be stopped here or it would keep updating a
        // view that is no longer in a window.
        this.endAnim();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 47511, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // Growth span of the radius. With the density-3 numbers: 48*0.5 - 6*0.5 - 4 = 17 px.
        float outRadiusStart = (float) this.totalSize * HALF_RATIO - (float) this.margin * HALF_RATIO - (float) this.strokeWidth;
        // Fades linearly from (0.8 - 0)*255 = 204 at progress 0 down to 0 at progress 0.8.
        int paintAlpha = (int) ((END_PROGRESS - this.progress) * (float) MAX_ALPHA);
        this.paint.setAlpha(paintAlpha);
        // The start radius depends on the view width, and the radius grows by
        // outRadiusStart*progress/2. For width 168 and the numbers above, it starts at 84 - 14.4 +
        // 3 = 72.6 px and rises to 72.6 + 17*0.8*0.5 = 79.4 px.
        float stokeRadius = (float) this.getWidth() * HALF_RATIO - (float) this.totalSize * SHRINK_RATIO + (float) this.margin * HALF_RATIO + outRadiusStart * this.progress * HALF_RATIO;

        // The center is the dp_28 dimension on both axes rather than the view's own center, so it
        // does not move with the view's width or height.
        canvas.drawCircle(getResources().getDimension(com.evtanix.b2c.android.videocommonlib.R.dimen.dp_28), getResources().getDimension(com.evtanix.b2c.android.videocommonlib.R.dimen.dp_28), stokeRadius, this.paint);
    }

    public void startAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47509, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posting with no delay runs startAnimator later from the view's message queue instead of
        // inside the caller.
        postDelayed(() -> this.startAnimator(), 0L);
    }
}
