/*
 * Custom View that draws a horizontal download progress line with its percentage label in the
 * middle of the track. onDraw works left to right: the filled part of the bar starting at
 * barMargin, then the "N%" label with textPadding on each side, then the unfilled remainder. Each
 * step starts where the previous one ended. notifyProgressChange stores a new value and schedules
 * a redraw. One Paint object is shared by all drawing steps and reset after each.
 */
package com.zenvivo.android.b2c.falcon.version.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenvivo.android.b2c.falcon.core.R;

public class DownloadProgressBar extends View {
    private float strokeWidth;
    private float textSize;
    private float textPadding;
    private float barMargin;
    private int textColor;
    private int leftColor;//进度的左边颜色
    private int rightColor;//进度的右边颜色

    private final static int MAX_PROGRESS = 100;//最大值
    /**
     * Expected in 0..100 but never clamped. Above 100 the remainder length turns negative and is
     * skipped, while the filled part runs past the track.
     */
    private volatile int progress = 0;//当前进度值
    private Paint paint;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources();
    }

    private float getAvailableBarWidth() {
        paint.setTextSize(textSize);
        String text = progress + "%";
        //progress bar的总长度
        float totalBarLength = getWidth() - barMargin * 2 - textPadding * 2 - paint.measureText(text);
        // Reset so the text size set for measuring does not carry into the next drawing step.
        paint.reset();
        return totalBarLength;
    }

    /**
     * draw the text
     *
     * @return text bound
     */
    private float drawProgressText(Canvas canvas, float leftTextX) {
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.LEFT);

        String text = progress + "%";

        Paint.FontMetrics fm = paint.getFontMetrics();
        // Places the midpoint between ascent and descent on the view's vertical center, which
        // centers the digits on the bar line.
        float baseLine = getHeight() / 2f - fm.ascent / 2 - fm.descent / 2;
        canvas.drawText(text, leftTextX + textPadding, baseLine, paint);
        // Returns the x after the label plus its padding on both sides, where the remaining bar
        // starts.
        float bound1 = paint.measureText(text) + textPadding * 2;
        paint.reset();
        return leftTextX + bound1;
    }

    /**
     * 返回进度条的末尾，文字的开头
     *
     * @return the left progress bar's bound
     */
    private float drawProgressBar(Canvas canvas, float left) {
        float totalBarLength = getAvailableBarWidth();

        paint.setColor(leftColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // With the 444 px example and progress 25, the filled part is 444 * 25 / 100 = 111 px; at
        // 0 no line is drawn.
        float bar1 = totalBarLength * progress / MAX_PROGRESS;
        if (bar1 > 0) {
            canvas.drawLine(left, getHeight() / 2f, left + bar1, getHeight() / 2f, paint);
        }
        paint.reset();
        return left + bar1;
    }

    /**
     * 绘制进度条右面的剩余部分
     */
    private void drawRemainingBar(Canvas canvas, float left) {
        float totalBarLength = getAvailableBarWidth();
        paint.setColor(rightColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The remainder gets the other 75%, here 333 px, so filled plus remaining equals the
        // available width.
        float bar = totalBarLength * (MAX_PROGRESS - progress) / MAX_PROGRESS;
        if (bar > 0) {
            canvas.drawLine(left, getHeight() / 2f, left + bar, getHeight() / 2f, paint);
        }
        paint.reset();
    }

    /**
     * 初始化控件的各种风格
     */
    private void initResources() {
        Resources resources = getContext().getResources();
        strokeWidth = resources.getDimension(R.dimen.dp_8);
        textSize = getContext().getResources().getDimension(R.dimen.dp_15);
        textPadding = getContext().getResources().getDimension(R.dimen.dp_8);
        barMargin = getContext().getResources().getDimension(R.dimen.dp_8);
        textColor = ContextCompat.getColor(getContext(), R.color.falcon_black);
        leftColor = ContextCompat.getColor(getContext(), R.color.falcon_download_progress_left_color);
        rightColor = ContextCompat.getColor(getContext(), R.color.falcon_download_progress_right_color);
        paint = new Paint();
        setFocusable(true);
        // Ensures onDraw is called for this plain View.
        setWillNotDraw(false);
    }


    /**
     * progress is volatile and the redraw uses postInvalidate, so this may be called from a worker
     * thread; drawing happens later on the UI thread.
     */
    public void notifyProgressChange(int progress) {
        this.progress = progress;
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        float backBoundX = barMargin;
        float leftBound = drawProgressBar(canvas, backBoundX);
        //text和剩余进度条左边对齐
        float middleBound = drawProgressText(canvas, leftBound);

        drawRemainingBar(canvas, middleBound);
    }
}
