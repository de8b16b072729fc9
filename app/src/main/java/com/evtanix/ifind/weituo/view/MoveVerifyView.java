/*
 * A slide-to-verify bar: the user drags a block icon rightwards, and when it reaches the end the
 * tip text and icon switch to success variants and the listener runs TIME_DELAY ms later. onDraw
 * reads the current size, sets threshold to width minus height, then paints the background, the
 * green progress fill with the tip text over it, and the block at x = progress. The touch methods
 * set progress from the horizontal distance since touch-down, and releasing short of threshold
 * snaps it back to zero. Because threshold is set only in onDraw, it stays 0 until the first draw.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class MoveVerifyView extends View {
    /**
     * Milliseconds between reaching the end and the call to onVerified.
     */
    public static final int TIME_DELAY = 500;

    private int touchStartX = 0;
    private int viewWidth;
    private int viewHeight;
    /** 文字的绘制大小*/
    private float textSize;
    private int progress = 0;
    /** 滑块可滑动的最大距离*/
    private int threshold;
    /** 已滑过部分的颜色*/
    private int progressColor;
    /** 背景颜色*/
    private int backgroundColor;
    /** 文字域的color颜色*/
    private int textColor;

    private String tipText;
    private int blockIconRes;

    private Paint paint;
    private PorterDuffXfermode xfermode;
    private MoveVerifyListener listener;
    /**
     * Makes sure the delayed callback is posted once; nothing shown resets it, so later
     * completions on this view post no further callback.
     */
    private boolean verifyScheduled = false;

    public MoveVerifyView(Context context) {
        super(context);
        init(context);
    }

    public MoveVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoveVerifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface MoveVerifyListener {
        void onVerified();
    }

    public void setOnMoveVerifyListener(MoveVerifyListener moveVerifyListener) {
        this.listener = moveVerifyListener;
    }

    private void init(Context context) {
        tipText = getResources().getString(R.string.weituo_safety_verify_tip);
        textSize = context.getResources().getDimensionPixelSize(R.dimen.font_28);
        progressColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_safety_verify_green);
        backgroundColor = HxThemeManager.getSkinColor(getContext(),R.color.gnqh_allfutures_divider_color);
        textColor = getResources().getColor(R.color.gray_666666);
        blockIconRes = HxThemeManager.resolveDayKey(getContext(),R.drawable.ic_verify_move_block);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // The block bitmap's height becomes the wrap-content height used by onMeasure; if decoding
        // returns null, it stays 0.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), blockIconRes);
        if (bitmap != null) {
            viewHeight = bitmap.getHeight();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Height is overridden only in AT_MOST mode, taking the spec width; EXACTLY and
        // UNSPECIFIED keep the result from super.
        if (heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, viewHeight);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewHeight = getHeight();
        viewWidth = getWidth();
        // For a 600x80 bar, threshold is 520, so the block's left edge can travel from x = 0 to x
        // = 520.
        threshold = viewWidth - viewHeight;

        drawBackground(canvas, paint);
        drawTextLayer(canvas, paint);
        drawBlockIcon(canvas, paint);
    }

    /**
     * 绘制背景条
     */
    private void drawBackground(Canvas canvas, Paint paint) {
        paint.setColor(backgroundColor);
        canvas.drawRect(0, 0, viewWidth, viewHeight, paint);
    }

    /**
     * 绘制文字层
     */
    private void drawTextLayer(Canvas canvas, Paint paint) {
        paint.setColor(progressColor);
        canvas.drawRect(0, 0, progress, viewHeight, paint);

        // The text goes onto a separate bitmap so that the SRC_IN pass below recolours only text
        // pixels and leaves the bar behind it untouched.
        Bitmap textBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        Canvas textCanvas = new Canvas(textBitmap);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        // For example, with height 80, ascent -30 and descent 8, the baseline is 40 - (-22 / 2) =
        // 51.
        int textBaseline = (int) ((viewHeight / 2) - ((paint.descent() + paint.ascent()) / 2));  // 文字垂直居中的基线
        int textXPos = viewWidth / 2 - ((int) paint.measureText(tipText, 0, tipText.length()) / 2);
        textCanvas.drawText(tipText, textXPos, textBaseline, paint);

        // 获取文字与滑过部分交叉的图层，设置为另一种颜色
        paint.setXfermode(xfermode);
        paint.setColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_switch_circle));
        // Under SRC_IN, only the overlap of this rect with existing text pixels is kept, so text
        // left of progress takes the switch-circle colour and the rest keeps textColor.
        textCanvas.drawRect(0, 0, progress, viewHeight, paint);

        canvas.drawBitmap(textBitmap, 0, 0, null);

        // 清除SRC_IN设置，避免影响后续绘制
        paint.setXfermode(null);
    }

    /**
     * 绘制Icon
     */
    private void drawBlockIcon(Canvas canvas, Paint paint) {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), blockIconRes);
        // The block's left edge sits at progress, with its top at 0.
        canvas.drawBitmap(bitmap, progress, 0, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recordTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBlock(event);
                break;
            case MotionEvent.ACTION_UP:
                release();
                break;
        }

        // Every event is consumed so that this view keeps getting MOVE and UP after DOWN.
        return true;
    }

    private void recordTouchDown(MotionEvent event) {
        touchStartX = (int) event.getX();
    }

    private void moveBlock(MotionEvent event) {
        // Distance is measured from this gesture's touch-down, not from the block's position: down
        // at 100 and move to 350 gives progress 250 when threshold is 520.
        int moveDis = (int) (event.getX() - touchStartX);
        // Once pinned at threshold, further moves past the end are ignored, but moving back below
        // threshold still lowers progress.
        if (moveDis >= threshold && progress == threshold) {
            return;
        }

        if (moveDis > threshold) {
            progress = threshold;
        } else {
            progress = moveDis;
        }

        // Text and icon switch to the success variants here, and the shown code never switches
        // them back.
        if (progress >= threshold) {
            tipText = getResources().getString(R.string.weituo_safety_verify_success);
            blockIconRes = HxThemeManager.resolveDayKey(getContext(),R.drawable.ic_verify_move_block_done);

            if (listener != null && !verifyScheduled) {
                verifyScheduled = true;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVerified();
                    }
                }, TIME_DELAY);
            }
        }

        // A leftward drag gives a negative distance, which is clamped to 0.
        if (progress <= 0) {
            progress = 0;
        }

        postInvalidate();
    }

    private void release() {
        // A release short of the end snaps the block back to the start, while a completed slide
        // stays at threshold.
        if ((progress < threshold)) {
            progress = 0;
        }
        postInvalidate();
    }

}
