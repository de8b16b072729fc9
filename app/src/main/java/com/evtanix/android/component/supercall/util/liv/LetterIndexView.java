/*
 * Draws a column of letter strings, each in an equal-height band, and turns touches into band
 * indices. Down and move events map y to a band through letterIndexAt, highlight it and call onHit
 * only when the band changes; up and cancel clear the highlight and call onCancel. setLetters also
 * clears the highlight, so an old index never refers into a new array.
 */
package com.evtanix.android.component.supercall.util.liv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖排的字母索引条：按高度均分绘制字母，手指按下或滑动时回调当前字母。
 */
public class LetterIndexView extends View {

    public interface OnTouchingLetterChangedListener {
        void onHit(String letter);

        void onCancel();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] letters = new String[0];
    private int normalColor = Color.GRAY;
    private int hitColor = Color.BLACK;
    /**
     * -1 means no letter is highlighted.
     */
    private int hitIndex = -1;
    private OnTouchingLetterChangedListener listener;

    public LetterIndexView(Context context) {
        this(context, null);
    }

    public LetterIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNormalColor(int color) {
        this.normalColor = color;
        invalidate();
    }

    public void setLetters(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        hitIndex = -1;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * 触点所在的字母序号，超出上下范围时取首尾。
     */
    int letterIndexAt(float y) {
        if (letters.length == 0 || getHeight() <= 0) {
            return -1;
        }
        // With 26 letters in a 520px view, y = 130 gives 6.5, truncated to 6; a y above the top or
        // below the bottom is clamped to the first or last letter, so a finger dragged off the
        // strip keeps hitting an end letter.
        int index = (int) (y / getHeight() * letters.length);
        return Math.max(0, Math.min(letters.length - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.length;
        float x = getWidth() / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers text in each band: ascent is negative, so subtracting the mean of ascent and
        // descent moves the baseline below the band's middle by half the glyph height.
        float baselineOffset = itemHeight / 2 - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == hitIndex ? hitColor : normalColor);
            canvas.drawText(letters[i], x, itemHeight * i + baselineOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = letterIndexAt(event.getY());
                // Moves within the same band do not call onHit again.
                if (index >= 0 && index != hitIndex) {
                    hitIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onHit(letters[index]);
                    }
                }
                // Returning true claims the gesture so later move and up events keep arriving.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hitIndex = -1;
                invalidate();
                if (listener != null) {
                    listener.onCancel();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
