/*
 * Draws a thin full ring, a thicker coloured arc that grows clockwise from the top, and a message
 * split over two lines inside the ring. startAnimator drives the arc from 0 to 360 degrees with a
 * linear ValueAnimator and redraws on every frame. The first run while a stored flag (read and
 * written through SPUtils) is false lasts 6 seconds; later runs last 5. A listener given to
 * setAnimatorListener before startAnimator is attached to each animator, so a host can react when
 * the sweep ends. stopAnimator cancels a running sweep and resets the arc to zero.
 */
package com.evtanix.android.component.photoedit;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoaddingView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int TEXT_LINES = 2;
    private static final int INITIAL_VALUE = 0;
    /**
     * Both the ring's stroke width and the inset of arcBounds from each edge, in pixels, so the
     * stroke stays inside the view.
     */
    private static final int PADDING = 4;
    private static final int START_ANGLE = 270; // 灰色圈圆起始位置，垂直向上
    private static final int SWEEP_ANGLE = 360; // 旋转角度
    private static final int DURATION_REPEAT = 5 * 1000;    // 动画时长
    private static final int DURATION_FIRST = 6 * 1000;    // 第一次动画时长

    private RectF arcBounds;
    private Paint paint;
    private int circleColor;
    private int progressColor;
    private int textSize;
    /**
     * Runs from 0 to 360; the update listener writes it and drawProgress reads it.
     */
    private float sweepAngle;   // 进度环扫过的角度

    private String text;
    private ValueAnimator animator;
    /**
     * Added to each new animator in startAnimator, so it has to be set before that call to take
     * effect.
     */
    private Animator.AnimatorListener animatorListener;

    public LoaddingView(Context context) {
        this(context, null);
    }

    public LoaddingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaddingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    /**
     * 绘制圆环及带颜色的进度环
     *
     * @param canvas canvas
     */
    private void drawProgress(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28181, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The one Paint object is shared with drawText, which changes its text settings, so it is
        // reset before each use.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(circleColor);
        // 画圆环
        paint.setStrokeWidth(PADDING);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // For example, a 100x100 view gives bounds (4, 4) to (96, 96), keeping the ring's stroke
        // inside the view.
        arcBounds.set(PADDING, PADDING, getWidth() - PADDING, getHeight() - PADDING);
        canvas.drawArc(arcBounds, START_ANGLE, SWEEP_ANGLE, false, paint);
        // 画动画
        paint.setColor(progressColor);
        // One pixel wider than the ring, so the coloured arc fully covers the track beneath it.
        paint.setStrokeWidth(PADDING + 1);
        // A positive sweep runs clockwise from the top, and at 360 the arc closes the ring.
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, paint);
    }

    private void drawText(Canvas canvas) {
        // Draws nothing for null or empty text.
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28182, new Class[]{Canvas.class}, Void.TYPE).isSupported || TextUtils.isEmpty(text)) {
            return;
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setColor(circleColor);
        //计算text两行显示时起始位置
        int textOffset = Math.round(text.length() / TEXT_LINES);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) (fm.descent - fm.ascent);
        // Only the first line is measured; both lines start at the same x, so the first line sets
        // the centring.
        float ft = paint.measureText(text, 0, textOffset);// 测量字符串宽度
        // For example, a width of 100 and a first-line width of 40 give (100 - 8 - 40) / 2 + 4 =
        // 30.
        float startX = (float) ((getWidth() - PADDING * 2 - ft) * 1.0 / 2) + PADDING;
        // For example, a height of 100 and a text height of 12 give (100 - 8 - 24) / 2 = 34, with
        // baselines at 46 and 58.
        float startY = (float) ((getHeight() - PADDING * 2 - textHeight * TEXT_LINES) * 1.0 / 2);
        canvas.drawText(text, 0, textOffset, startX, startY + textHeight, paint);
        canvas.drawText(text, textOffset, text.length(), startX, startY + textHeight * TEXT_LINES, paint);
    }

    private void initResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28179, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Text, colours and size come from resources once; the ring colour is also used for the
        // text.
        text = getResources().getString(R.string.toast_screen_shot_edit);
        circleColor = getResources().getColor(R.color.toast_screen_shot_circle);
        progressColor = getResources().getColor(R.color.toast_screen_shot_loading);
        textSize = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_8);
        paint = new Paint();
        arcBounds = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 28180, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // The ring is drawn first so the text lies on top of it.
        drawProgress(canvas);
        drawText(canvas);
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void startAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels any sweep still running, so two animators never write sweepAngle at once.
        stopAnimator();
        animator = ValueAnimator.ofFloat(INITIAL_VALUE, SWEEP_ANGLE);
        long duration = DURATION_REPEAT;
        // The flag is read and then set to true here, so only calls made while it is still false
        // get the longer 6-second run.
        boolean hasShown = SPUtils.getBooleanDefault("sp_key_photo_edit_spname", "sp_key_photoedit_has_show", false);
        if (!hasShown) {
            duration = DURATION_FIRST;
            SPUtils.commitBooleanDefault("sp_key_photo_edit_spname", "sp_key_photoedit_has_show", true);
        }

        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 28185, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The value comes from ofFloat, so it unboxes to a float between 0 and 360.
                sweepAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });

        animator.addListener(animatorListener);
        animator.start();
    }

    public void stopAnimator() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28184, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Acts only while running; a finished animator is kept, and sweepAngle stays at its last
        // value.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
            sweepAngle = INITIAL_VALUE;
        }
    }
}
