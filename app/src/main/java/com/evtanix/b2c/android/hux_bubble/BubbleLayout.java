package com.evtanix.b2c.android.hux_bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 气泡背景的容器：圆角矩形，底部靠右有一个指向锚点的箭头
 */
public class BubbleLayout extends FrameLayout {

    private static final int BUBBLE_COLOR = Color.parseColor("#CC000000");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float cornerRadius;
    private final float arrowWidth;
    private final float arrowHeight;
    /**
     * 箭头尖端距右边缘的距离
     */
    private final float arrowRightOffset;

    public BubbleLayout(@NonNull Context context) {
        this(context, null);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        arrowWidth = 10 * density;
        arrowHeight = 6 * density;
        arrowRightOffset = 10 * density;
        paint.setColor(BUBBLE_COLOR);
        paint.setStyle(Paint.Style.FILL);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float bodyBottom = getHeight() - arrowHeight;
        rect.set(0, 0, width, bodyBottom);
        path.reset();
        path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        float tipX = Math.max(arrowWidth / 2, width - arrowRightOffset);
        path.moveTo(tipX - arrowWidth / 2, bodyBottom);
        path.lineTo(tipX, getHeight());
        path.lineTo(tipX + arrowWidth / 2, bodyBottom);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
