/*
 * Draws the voice wave for the popup in two modes chosen by the idle flag. When idle, it draws a
 * short centered gradient line. While stretchAction is set, that line widens each frame until it
 * passes the left edge, and then the view switches itself to wave mode. While bufferAction is set,
 * a white segment also sweeps across the line. In wave mode, it draws five stacked sine curves
 * whose amplitude eases toward the recognizer's volume level. Each runnable changes the state and
 * calls invalidate, and onDraw reposts the runnable for the current mode with postOnAnimation,
 * which makes a loop that redraws once per frame.
 */
package com.tordabex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.tordabex.util.DensityUtils;
import com.tordabex.util.SpeechUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.recognize.library.SpeechRecognizer;

import java.util.ArrayList;

/**
 * 语音波浪动画
 */
public class WaverView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int[] SHADOW_LINE_COLORS = {Color.parseColor("#fe3035"), Color.parseColor("#fe5b30"), Color.parseColor("#ffa422"), Color.parseColor("#fee330")};
    // 线条渐变颜色对应的位置
    public static final float[] SHADOW_LINE_POSITIONS = {0.0f, 0.33f, 0.78f, 1.0f};
    /**
     * Static, so it is shared by all instances. It is set by the attribute constructor, which the
     * one-argument constructor delegates to.
     */
    private static float lineStrokeWidth = 0.0f;
    /**
     * Decreased by PHASE_STEP each wave frame, which moves the sine crests to the right.
     */
    private float phase = 0f; // 波浪的相位
    /**
     * Current drawn amplitude, as a fraction of half the view height; it eases toward
     * targetAmplitude.
     */
    private float amplitude = 0.01f;    // 波浪振幅
    private float targetAmplitude = 0.0f;   // 目标的波浪振幅
    /**
     * Left edge in pixels of the white sweep segment. It wraps back to 0 once it passes the view
     * width.
     */
    private float bufferOffset = 0.0f;      // 缓冲线的偏移
    private static final float SAMPLE_STEP = 5f; // 采样步长，数值越小，曲线越平滑，但更耗性能
    private static final int WAVE_COUNT = 5;    // 波浪数
    private static final float WAVE_CYCLES = 1.25f; // 周期性波浪
    private static final float PHASE_STEP = -0.16f;    // 波浪的相位步长
    private static final float BUFFER_STEP_DP = 7.5f;
    private static final float STRETCH_STEP_DP = 12.5f;
    private static final float MIN_AMPLITUDE = 0.01f;   // 最低波浪振幅
    /**
     * How far the idle line has grown on each side. onDraw compares it with the line's starting
     * left edge to end the stretch.
     */
    protected float stretchOffset = 0.0f;   // 画线的偏移
    /**
     * Set during onDraw so a nested draw call returns at once instead of drawing twice.
     */
    protected boolean drawing = false;
    protected boolean idle = true;
    /**
     * One paint per wave. Index 0 is the main line and is also used for the idle line.
     */
    private ArrayList<Paint> paints = new ArrayList<>();
    public Runnable waverAction = null;
    public Runnable bufferAction = null;
    public Runnable stretchAction = null;
    /**
     * Created on the first draw using the width at that time, and then reused by every wave paint.
     */
    protected LinearGradient gradient = null;
    /**
     * Shared by all drawing methods, so each one resets it or starts it fresh before use.
     */
    protected final Path path;

    private SpeechRecognizer getSpeechRecognizer() {
        // A supported PatchProxy result supplies the recognizer directly.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472, new Class[0], SpeechRecognizer.class);
        if (result.isSupported) {
            return (SpeechRecognizer) result.result;
        }
        // The shared recognizer is created only once, and it is cancelled and started only on that
        // first creation.
        if (SpeechManager.sRecognizer == null) {
            SpeechManager.sRecognizer = SpeechRecognizer.getInstance(getContext().getApplicationContext());
            SpeechManager.sRecognizer.cancel();
            SpeechManager.sRecognizer.start();
        }
        return SpeechManager.sRecognizer;
    }

    public WaverView(Context context) {
        this(context, null);
    }

    public WaverView(Context context, AttributeSet attr) {
        super(context, attr);

        // Overwrites the shared static width with 1.5 dp each time a view is constructed.
        lineStrokeWidth = DensityUtils.dpToPx(context, 1.5f);

        for (int i = 0; i < WAVE_COUNT; i++) {
            // Transparency falls off with the wave index. For i = 1: (1 − 0.2)·2/3 + 1/3 ≈ 0.867,
            // which gives alpha 0.867·0.4·255 ≈ 88. For i = 4 it gives about 47.
            float alpha = Math.min(1f, (1f - i / (float) WAVE_COUNT) / 3f * 2f + 1f / 3f); // 递减的透明度
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            // The main wave keeps full opacity and the thicker 1.5 dp stroke; the others get 0.5
            // dp strokes.
            if (i == 0) {
                paint.setStrokeWidth(lineStrokeWidth);  // 第一条线的宽度，高于周边的小波浪
                paints.add(paint);
            }
            else {
                paint.setAlpha((int) (alpha * 1 * 0.4 * 255));
                paint.setStrokeWidth(DensityUtils.dpToPx(context, 0.5f));
                paints.add(paint);
            }
        }

        path = new Path();
    }

    public void drawLine(Canvas canvas, float offsetX) {
        if (PatchProxy.proxy(new Object[]{canvas, new Float(offsetX)}, this, changeQuickRedirect, false, 468, new Class[]{Canvas.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Expects onDraw to have reset the path first. The segment is width/16 long and grows by
        // stretchOffset on both ends at mid-height.
        path.moveTo(offsetX - stretchOffset, getHeight() / 2);
        path.lineTo(offsetX + getWidth() / 16 + stretchOffset, getHeight() / 2);
        Paint paint = paints.get(0);
        paint.setShader(gradient);
        canvas.drawPath(path, paint);
    }

    public void drawWave(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 466, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < WAVE_COUNT; i++) {
            // Height ratios per wave are 1.1, 0.8, 0.5, 0.2 and −0.1. The last one is negative, so
            // that wave is drawn mirrored.
            float MAX_AMPLITUDE_TO_HEIGHT_RATIO = (1.5f * (1.0f - i / (float) WAVE_COUNT) - 0.4f); // 逐条递减高度百分比
            float calculatedAmplitude = MAX_AMPLITUDE_TO_HEIGHT_RATIO * amplitude;  // 实际高度
            path.reset();

            // Samples every 5 px, going one step past the width so the curve reaches the right
            // edge.
            for (float x = 0; x < getWidth() + SAMPLE_STEP; x += SAMPLE_STEP) {
                // The parabola is 0 at both edges and 1 at the center, so every wave is pinned to
                // mid-height at the sides.
                double scaling = -Math.pow(x / (getWidth() / 2) - 1, 2) + 1; // 二次函数缩放比例
                // WAVE_CYCLES gives 1.25 sine periods across the full width, centered on half the
                // height.
                double y = calculatedAmplitude * scaling * (getHeight() / 2)
                        * Math.sin(WAVE_CYCLES * Math.PI * 2 * x / getWidth() + phase) + getHeight() / 2.0;

                if (x == 0) {
                    path.moveTo(x, (float) y);  // 从左到右
                }
                else {
                    path.lineTo(x, (float) y);
                }
            }

            Paint paint = paints.get(i);
            paint.setShader(gradient);
            canvas.drawPath(path, paint);
        }
    }

    public void drawWhiteLine(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 467, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        // The white segment is one eighth of the width long and starts at bufferOffset.
        int offsetX = getWidth() / 8;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineStrokeWidth);
        paint.setColor(Color.WHITE);
        path.reset();
        path.moveTo(bufferOffset, getHeight() / 2);
        path.lineTo(offsetX + bufferOffset, getHeight() / 2);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 465, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);

        // Re-entry guard, cleared at the end of both branches.
        if (drawing) {
            return;
        }
        drawing = true;

        if (gradient == null) {
            gradient = new LinearGradient(0, 0, getWidth(), 0, SHADOW_LINE_COLORS, SHADOW_LINE_POSITIONS, Shader.TileMode.CLAMP);
        }
        if (idle) {

            path.reset();
            // The left end of the centered idle line. At width 1080: 540 − 67/2 = 506.5 px.
            float offsetX = canvas.getWidth() / 2 - getWidth() / 16 / 2f;
            drawLine(canvas, offsetX);

            if (stretchAction != null) {
                // Reposts the stretch every frame until the stretch offset reaches the line's left
                // edge.
                postOnAnimation(stretchAction);
                // At that point the line spans the view, so the stretch runnable is dropped and
                // wave mode starts. The runnable just posted is also removed here.
                if (stretchOffset >= offsetX) {
                    removeCallbacks(stretchAction);
                    stretchAction = null;
                    startAnimation(getSpeechRecognizer());
                }
            }
            if (bufferAction != null) {
                // The white sweep is drawn on top of the idle line only while stopAnimation's
                // runnable exists.
                drawWhiteLine(canvas);
                postOnAnimation(bufferAction);
            }
            drawing = false;
        }
        else {
            drawWave(canvas);
            drawing = false;

            if (waverAction != null) {
                // Wave mode reposts only waverAction; the buffer and stretch runnables are left
                // unposted.
                postOnAnimation(waverAction);
            }
        }
    }

    public void startAnimation(final SpeechRecognizer recognizer) {
        if (PatchProxy.proxy(new Object[]{recognizer}, this, changeQuickRedirect, false, 469, new Class[]{SpeechRecognizer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes any earlier wave runnable so that only one loop keeps posting frames.
        if (waverAction != null) {
            removeCallbacks(waverAction);
        }

        idle = false;
        waverAction = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 473, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                phase += PHASE_STEP;
                // The volume level is floored at MIN_AMPLITUDE, so the target never drops below
                // 0.01.
                targetAmplitude = Math.max(SpeechUtils.getVolumeLevel(recognizer), MIN_AMPLITUDE);
                // 通过系数计算实际波浪的振幅
                amplitude -= 0.15 * (amplitude - targetAmplitude) * Math.abs(targetAmplitude - amplitude);
                invalidate();
            }
        };
        invalidate();
    }

    public void stopAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bufferAction != null) {
            removeCallbacks(bufferAction);
        }

        // Back to idle: onDraw draws the line and the sweep, and stops reposting waverAction.
        idle = true;
        bufferAction = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 474, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Moves the sweep 7.5 dp per frame. Once it is past the width, it restarts from
                // the left edge.
                if (bufferOffset <= getWidth()) {
                    bufferOffset += DensityUtils.dpToPx(getContext(), BUFFER_STEP_DP);
                }
                else {
                    bufferOffset = 0.0f;
                }
                invalidate();
            }
        };
        invalidate();
    }

    public void stretchAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stretchAction != null) {
            removeCallbacks(stretchAction);
        }

        stretchAction = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 475, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Widens the line by 12.5 dp per side per frame. At density 3 that is 37.5 px, so
                // about 14 frames pass before wave mode starts at width 1080.
                stretchOffset += DensityUtils.dpToPx(getContext(), STRETCH_STEP_DP);
                invalidate();
            }
        };
        invalidate();
    }
}
