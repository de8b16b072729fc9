/*
 * A text view that, before every draw, shrinks its font one pixel at a time until the text fits
 * the width left after padding and compound drawables, and grows back to its starting size when
 * there is room again. The starting size is captured at construction and whenever setTextSize is
 * called from outside. The fitting step applies sizes through super.setTextSize so that captured
 * size is not overwritten.
 */
package com.zenvivo.b2c.android.quotations.inputbox.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoAdaptContentTextView extends AppCompatTextView {
    private static final String TAG = "AutoAdaptContentTextView";
    /**
     * Scratch copy of the view's paint, used for trial measurements so the real paint changes only
     * through the final size update.
     */
    protected Paint paint;
    private float originalTextSize;

    public AutoAdaptContentTextView(Context context) {
        super(context);
        saveOriginalTextSize();
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        saveOriginalTextSize();
    }

    public AutoAdaptContentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveOriginalTextSize();
    }

    /**
     * Returns textSize unchanged when width is not positive. If the text is narrower than width
     * while a shrunk size is in use, it first restores originalTextSize, then steps down by 1px
     * until the measured width is at most width. For example, text measuring 120 at 16px against a
     * width of 100 tries 15, 14 and so on.
     */
    private float fitTextSize(String content, int width, int textWidth, float textSize) {
        if (width > 0) {
            if (textWidth < width && textSize < originalTextSize) {
                paint.setTextSize(originalTextSize);
                textWidth = (int) paint.measureText(content);
                textSize = originalTextSize;
            }
            while (textWidth > width) {
                textSize -= 1.0f;
                paint.setTextSize(textSize);
                textWidth = (int) paint.measureText(content);
            }
        }
        return textSize;
    }

    private void saveOriginalTextSize() {
        TextPaint textPaint = getPaint();
        originalTextSize = textPaint.getTextSize();
    }

    protected void autoFitText(String content, int viewWidth) {
        // Before the first layout getWidth is 0, so drawing leaves the size alone.
        if (viewWidth <= 0) {
            return;
        }
        if (content == null) {
            return;
        }

        if (paint == null) {
            paint = new Paint();
        }

        TextPaint textPaint = getPaint();
        paint.set(textPaint);

        Drawable left = getCompoundDrawables()[0];
        Drawable right = getCompoundDrawables()[2];

        int leftDrawableWidth = left != null ? left.getMinimumWidth() : 0;
        int rightDrawableWidth = right != null ? right.getMinimumWidth() : 0;

        // Example: view width 300, padding 10+10, drawable padding 8, left drawable 24, so 248 is
        // left for the text. Drawable padding is subtracted once for each drawable that exists.
        int drawableCount = (left != null ? 1 : 0) + (right != null ? 1 : 0);
        int targetWidth = viewWidth - getPaddingLeft() - getPaddingRight() - getCompoundDrawablePadding() * drawableCount - leftDrawableWidth - rightDrawableWidth;

        int textWidth = (int) paint.measureText(content);
        float textSize = getTextSize();

        textSize = fitTextSize(content, targetWidth, textWidth, textSize);

        // Calling super bypasses this class's setTextSize, so originalTextSize keeps the unshrunk
        // size.
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        autoFitText(getText().toString(), getWidth());
        super.onDraw(canvas);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Warns for any width other than MATCH_PARENT, fixed widths included; null params are
        // skipped.
        if (params != null && params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            Log.w(TAG, "AutoAdaptContentTextView need set width is LayoutParams.MATCH_PARENT or set the exact Width");
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        TextPaint textPaint = getPaint();
        originalTextSize = textPaint.getTextSize();
    }
}
