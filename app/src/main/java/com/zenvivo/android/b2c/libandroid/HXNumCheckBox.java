/*
 * Draws a round toggle: a filled circle in the checked colour with an optional centred number
 * string, or a tinted circle with a border ring when unchecked. The click listener installed by
 * the three-argument constructor flips the state, reports it to the listener and redraws.
 * onMeasure fixes the side length that both draw methods use for the circle's centre and radius.
 */
package com.zenvivo.android.b2c.libandroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class HXNumCheckBox extends View {

    /**
     * Reused by drawChecked to receive the text bounds of numStr, so no Rect is allocated per
     * frame.
     */
    private final Rect rect;
    /**
     * One anti-aliased Paint is shared by both draw paths. Each path sets its own style and colour
     * because the other may have left STROKE or another colour on it.
     */
    private final Paint paint = new Paint();
    private OnCheckChangeListener checkListener;
    private boolean checked;
    private String numStr;
    private int numStrColor = 0xffffffff;
    private int numStrSize = 35;
    /**
     * Side length set by onMeasure and used as the circle's diameter; it is zero until the first
     * measure.
     */
    private int size;
    private int unCheckBackgroundColor = Color.parseColor("#1A000000");
    private int checkBackgroundColor = Color.parseColor("#E93030");
    private int unCheckBorderColor = 0xffffffff;
    private int unCheckBorderWidth = 4;
    private static final int DEFAULT_SIZE = 65;

    public HXNumCheckBox(Context context) {
        this(context, null);
    }

    private void drawChecked(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checkBackgroundColor);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (!TextUtils.isEmpty(numStr)) {
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(numStrColor);
            paint.setTextSize(numStrSize);
            paint.getTextBounds(numStr, 0, numStr.length(), rect);
            // Text is centre-aligned on x. Adding half the bounds height to the centre y lowers
            // the baseline so the glyphs sit vertically centred; for example, size 65 and
            // 20px-high text give a baseline of 42.5.
            canvas.drawText(numStr, size / 2f, size / 2f + rect.height() / 2f, paint);
        }
    }

    private void drawUnchecked(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(unCheckBackgroundColor);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(unCheckBorderColor);
        paint.setStrokeWidth(unCheckBorderWidth);
        // The ring radius is inset by half the stroke width so the stroke stays inside the view.
        // Size 65 and width 4 give radius 30.5, whose outer edge reaches 32.5, the half size.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - unCheckBorderWidth / 2f, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (checked) {
            drawChecked(canvas);
        } else {
            drawUnchecked(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = DEFAULT_SIZE;
        int height = DEFAULT_SIZE;
        // The view follows the parent only when both dimensions are exact, taking the smaller side
        // so it stays square; any other mode gives 65x65.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            width = Math.min(getMeasuredHeight(), getMeasuredWidth());
            height = width;
        }
        setMeasuredDimension(width, height);
        size = width;
    }

    /**
     * Only the flag changes: the new state shows on the next onDraw, and the listener is not
     * called.
     */
    public void setCheck(boolean check) {
        this.checked = check;
    }

    public void setCheckBackgroundColor(int checkBackgroundColor) {
        this.checkBackgroundColor = checkBackgroundColor;
    }

    public void setNumStr(String numStr) {
        this.numStr = numStr;
    }

    public void setNumStrColor(int numStrColor) {
        this.numStrColor = numStrColor;
    }

    public void setNumStrSize(int numStrSize) {
        this.numStrSize = numStrSize;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkListener = checkChangeListener;
    }

    public void setUnCheckBackgroundColor(int unCheckBackgroundColor) {
        this.unCheckBackgroundColor = unCheckBackgroundColor;
    }

    public void setUnCheckBorderColor(int unCheckBorderColor) {
        this.unCheckBorderColor = unCheckBorderColor;
    }

    public void setUnCheckBorderWidth(int unCheckBorderWidth) {
        this.unCheckBorderWidth = unCheckBorderWidth;
    }

    public HXNumCheckBox(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HXNumCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        rect = new Rect();
        // Each click toggles the state, notifies the listener if one is set, then invalidates so
        // onDraw takes the other branch.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = !checked;
                if (checkListener != null) {
                    checkListener.onCheckChanged(checked);
                }
                invalidate();
            }
        });
    }
}
