/*
 * Draws red time markers onto an offscreen bitmap the size of the view and copies that bitmap to
 * the screen in onDraw. init sets the paint and, once the view has a nonzero size, creates the
 * bitmap and canvas and draws a circle at the top right with a line down the right edge. drawSign
 * then adds a time label and a circle at a given height, at most once per height, remembered in
 * signs.
 */
package com.evtanix.android.component.audiorecord;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.evtanix.form.R;

import java.util.ArrayList;
import java.util.List;

public class CustomSignView extends View {
    /**
     * Marked heights, kept only for the duplicate check in hasSignAt.
     */
    private List<SignData> signs;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private int viewWidth;
    private int viewHeight;

    public CustomSignView(Context context) {
        super(context);
        init();
    }

    public CustomSignView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomSignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A linear scan over the marks that matches on exact pixel height, so heights one pixel apart
     * both count as new.
     */
    private boolean hasSignAt(int height) {
        int size = signs.size();
        for (int i = 0; i < size; i++) {
            if (height == signs.get(i).height) {
                return true;
            }
        }
        return false;
    }

    public void drawSign(int height, String time) {
        if (canvas != null && !hasSignAt(height)) {
            SignData sign = new SignData(height, time);
            this.signs.add(sign);
            // This uses the canvas created in the delayed init task. A call before that task has
            // run is ignored.
            this.canvas.drawText(time, 10, height - 15, paint);
            // A 15-pixel circle at the right edge, centred 15 pixels above height, on the same row
            // as the label text.
            this.canvas.drawCircle(getWidth() - 15, height - 15, 15, paint);

            invalidate();
        }
    }

    public void init() {
        signs = new ArrayList<>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_smallest));
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.FILL);

        Handler handler = new Handler(Looper.getMainLooper());
        // Sizing waits 500 ms so the view has usually been laid out. If the width or height is
        // still 0, sizing is tried again later.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 在主线程中获取 View 的尺寸
                viewWidth = getWidth();
                viewHeight = getHeight();
                if (viewWidth <= 0 || viewHeight <= 0) {
                    CustomSignView.this.postDelayed(this, 500);
                    return;
                }
                // The bitmap keeps the first nonzero size; later size changes do not recreate it.
                bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);

                // 使用 canvas 进行绘制操作
                canvas.drawCircle(viewWidth - 15, 15, 15, paint);
                // Runs from 18 px left of the right edge at the top to 12 px left of it at the
                // bottom, so it slants slightly.
                canvas.drawLine(viewWidth - 18, 0, viewWidth - 12, viewHeight, paint);

                // 重绘视图
                invalidate();
            }
        }, 500);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Copied at the origin without scaling, so it fills the view only while the view keeps
            // its first size.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
