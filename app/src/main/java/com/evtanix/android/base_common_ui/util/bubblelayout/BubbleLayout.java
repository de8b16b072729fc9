package com.evtanix.android.base_common_ui.util.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container drawn as a rounded bubble with an arrow on one side. The arrow position is the
 * distance of the arrow's start from the left edge (top edge for a left or right arrow); its
 * width runs along that side and its height away from the bubble. The bubble keeps room for the
 * arrow as padding on that side, so its children stay inside the body.
 */
public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF body = new RectF();
    private final float cornerRadius;
    private float arrowWidth;
    private float arrowHeight;
    private float arrowPosition;
    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 4 * density;
        arrowWidth = 12 * density;
        arrowHeight = 6 * density;
        arrowPosition = 12 * density;
        paint.setColor(Color.parseColor("#E6000000"));
        paint.setStyle(Paint.Style.FILL);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
        setWillNotDraw(false);
        applyArrowPadding();
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection == null ? ArrowDirection.TOP : arrowDirection;
        applyArrowPadding();
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public void setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public void setArrowWidth(float arrowWidth) {
        this.arrowWidth = arrowWidth;
        invalidate();
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public void setArrowHeight(float arrowHeight) {
        this.arrowHeight = arrowHeight;
        applyArrowPadding();
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private void applyArrowPadding() {
        int arrow = (int) arrowHeight;
        super.setPadding(paddingLeft + (arrowDirection == ArrowDirection.LEFT ? arrow : 0),
                paddingTop + (arrowDirection == ArrowDirection.TOP ? arrow : 0),
                paddingRight + (arrowDirection == ArrowDirection.RIGHT ? arrow : 0),
                paddingBottom + (arrowDirection == ArrowDirection.BOTTOM ? arrow : 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        body.set(arrowDirection == ArrowDirection.LEFT ? arrowHeight : 0,
                arrowDirection == ArrowDirection.TOP ? arrowHeight : 0,
                w - (arrowDirection == ArrowDirection.RIGHT ? arrowHeight : 0),
                h - (arrowDirection == ArrowDirection.BOTTOM ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(body, cornerRadius, cornerRadius, Path.Direction.CW);
        if (arrowWidth > 0 && arrowHeight > 0) {
            float start = arrowPosition;
            float tip = start + arrowWidth / 2;
            float end = start + arrowWidth;
            switch (arrowDirection) {
                case LEFT:
                    path.moveTo(body.left, start);
                    path.lineTo(0, tip);
                    path.lineTo(body.left, end);
                    break;
                case RIGHT:
                    path.moveTo(body.right, start);
                    path.lineTo(w, tip);
                    path.lineTo(body.right, end);
                    break;
                case BOTTOM:
                    path.moveTo(start, body.bottom);
                    path.lineTo(tip, h);
                    path.lineTo(end, body.bottom);
                    break;
                case TOP:
                default:
                    path.moveTo(start, body.top);
                    path.lineTo(tip, 0);
                    path.lineTo(end, body.top);
                    break;
            }
            path.close();
        }
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
