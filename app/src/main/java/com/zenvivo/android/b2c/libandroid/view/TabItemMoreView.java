/*
 * Draws a filled triangle across the full view bounds: from the top corners down to the bottom
 * middle. It is painted after the TextView content, so it covers any text, and TabItemView rotates
 * it as an arrow.
 */
package com.zenvivo.android.b2c.libandroid.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TabItemMoreView extends AppCompatTextView {

    private int color = Color.GRAY;
    private final Paint paint;
    private final Path path = new Path();

    public TabItemMoreView(Context context) {
        this(context, null);
    }

    public TabItemMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared each frame so the triangle is rebuilt from the current size instead of appended
        // to the old outline.
        path.reset();
        paint.setColor(color);
        int midX = getWidth() / 2;
        int maxX = getWidth();
        path.moveTo(0, 0);
        path.lineTo(midX, getHeight());
        path.lineTo(maxX, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    /**
     * Only stores the color for the next draw; no redraw is requested here.
     */
    public void setColor(int color) {
        this.color = color;
    }
}
