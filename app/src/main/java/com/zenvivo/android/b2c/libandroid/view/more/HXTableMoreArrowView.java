package com.zenvivo.android.b2c.libandroid.view.more;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small arrow at a table's right edge that tells more columns lie to the right: a triangle
 * pointing right that fills the view, drawn in the fill colour.
 */
public class HXTableMoreArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public HXTableMoreArrowView(Context context) {
        this(context, null);
    }

    public HXTableMoreArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        path.reset();
        path.moveTo(left, top);
        path.lineTo(left + width, top + height / 2f);
        path.lineTo(left, top + height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
