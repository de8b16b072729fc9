/*
 * Shrinks the text size so the current text fits the view's width. It starts at defaultTextSize
 * and steps down one pixel at a time, stopping no lower than minTextSize, with both sizes in
 * pixels. The fit reruns on every text change and on width changes. The two setters only store
 * values, which take effect at the next such event.
 */
package com.didi.hummer.component.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AutoScaleTextView extends AppCompatTextView {
    private float defaultTextSize;
    private float minTextSize = 0;
    private Paint measurePaint;

    public AutoScaleTextView(Context context) {
        this(context, null);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * autoscale textsize through measuring width as needed
     */
    private void fitTextToWidth(@Nullable String text, int maxWidth) {
        //ignore illegal cases
        if (maxWidth <= 0 || text == null || text.length() == 0 || minTextSize == 0 || defaultTextSize <= minTextSize) {
            // Returning here leaves the size untouched. A minTextSize of 0, its default, turns
            // scaling off, and before layout getWidth() returns 0.
            return;
        }

        if (measurePaint == null) {
            // save an object allocation here
            measurePaint = new Paint();
        }

        int targetWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        // Copying the view's paint keeps the typeface and style for measuring, while trial sizes
        // never touch the view's own paint.
        measurePaint.set(getPaint());
        float textSize = defaultTextSize;
        do {
            measurePaint.setTextSize(textSize);

            if (measurePaint.measureText(text) > targetWidth) {
                textSize--;
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                break;
            }

        } while (textSize > minTextSize);
        // minTextSize itself is never measured. With default 20 and min 15, sizes 20 down to 16
        // are tried, and if none fits, 15 is applied even if it overflows. A size that fits always
        // exits above the minimum, so this branch runs only when nothing fit.
        if (textSize <= minTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw && getText() != null) {
            fitTextToWidth(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text != null) {
            fitTextToWidth(text.toString(), getWidth());
        }
    }

    public void setDefaultTextSize(float size) {
        defaultTextSize = size;
    }

    public void setMinTextSize(float size) {
        minTextSize = size;
    }
}
