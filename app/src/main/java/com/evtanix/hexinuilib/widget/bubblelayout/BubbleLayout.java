/*
 * Paints a single filled shape behind the children of a FrameLayout. The shape is a rounded
 * rectangle that stops arrowHeight short of the arrow side, plus a triangle that fills that strip.
 * arrowDirection fixes that side and also decides which padding edge gets arrowHeight added, so
 * the children sit inside the rectangle. The caller's own padding is kept apart in the base fields
 * and combined again whenever the padding, the direction or the arrow height changes.
 */
package com.evtanix.hexinuilib.widget.bubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带箭头的气泡布局：圆角矩形加一侧的三角箭头，箭头位置为沿该边从起点到箭头起点的距离，
 * 内边距为箭头留出空间
 */
public class BubbleLayout extends FrameLayout {

    /**
     * Given in dp and turned into pixels in the constructor; at density 3 they give a 36px wide,
     * 18px deep arrow and 12px corners.
     */
    private static final float DEFAULT_ARROW_WIDTH_DP = 12;
    private static final float DEFAULT_ARROW_HEIGHT_DP = 6;
    private static final float DEFAULT_CORNER_RADIUS_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    private ArrowDirection arrowDirection = ArrowDirection.TOP;
    private float arrowWidth;
    private float arrowHeight;
    /**
     * Distance along the arrow side, from its left or top end, to where the arrow's base begins;
     * it is 0 until set.
     */
    private float arrowPosition;
    private float cornersRadius;
    private int bubbleColor = Color.WHITE;

    /**
     * Padding as the caller set it, without the arrow space; updatePadding adds arrowHeight on one
     * side before applying it.
     */
    private int basePaddingLeft;
    private int basePaddingTop;
    private int basePaddingRight;
    private int basePaddingBottom;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arrowWidth = DEFAULT_ARROW_WIDTH_DP * density;
        arrowHeight = DEFAULT_ARROW_HEIGHT_DP * density;
        cornersRadius = DEFAULT_CORNER_RADIUS_DP * density;
        // The padding read from the layout attributes becomes the base, so the arrow space is
        // added on top of it instead of replacing it.
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        paint.setStyle(Paint.Style.FILL);
        // FrameLayout skips onDraw by default, so without this call the bubble would not be
        // painted.
        setWillNotDraw(false);
        updatePadding();
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public BubbleLayout setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection == null ? ArrowDirection.TOP : arrowDirection;
        updatePadding();
        return this;
    }

    public float getArrowWidth() {
        return arrowWidth;
    }

    public BubbleLayout setArrowWidth(float arrowWidth) {
        // The width changes only the triangle and not the padding, so a redraw is enough.
        this.arrowWidth = arrowWidth;
        invalidate();
        return this;
    }

    public float getArrowHeight() {
        return arrowHeight;
    }

    public BubbleLayout setArrowHeight(float arrowHeight) {
        // The height changes the strip set aside for the arrow, so the padding has to be worked
        // out again.
        this.arrowHeight = arrowHeight;
        updatePadding();
        return this;
    }

    public float getArrowPosition() {
        return arrowPosition;
    }

    public BubbleLayout setArrowPosition(float arrowPosition) {
        this.arrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    public BubbleLayout setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
        invalidate();
        return this;
    }

    private void updatePadding() {
        int arrow = (int) arrowHeight;
        // Calls super so that the setPadding override below does not store the combined value as
        // the new base; e.g. a base of 8px on each side with an 18px TOP arrow gives padding 8,
        // 26, 8, 8.
        super.setPadding(basePaddingLeft + (arrowDirection == ArrowDirection.LEFT ? arrow : 0),
                basePaddingTop + (arrowDirection == ArrowDirection.TOP ? arrow : 0),
                basePaddingRight + (arrowDirection == ArrowDirection.RIGHT ? arrow : 0),
                basePaddingBottom + (arrowDirection == ArrowDirection.BOTTOM ? arrow : 0));
        invalidate();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Padding set later from code also goes through here, so the arrow space is kept on top of
        // it.
        basePaddingLeft = left;
        basePaddingTop = top;
        basePaddingRight = right;
        basePaddingBottom = bottom;
        updatePadding();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The body leaves arrowHeight free on the arrow side only, e.g. a 300x100 view with an
        // 18px TOP arrow gives a body from y 18 to 100.
        rect.set(arrowDirection == ArrowDirection.LEFT ? arrowHeight : 0,
                arrowDirection == ArrowDirection.TOP ? arrowHeight : 0,
                w - (arrowDirection == ArrowDirection.RIGHT ? arrowHeight : 0),
                h - (arrowDirection == ArrowDirection.BOTTOM ? arrowHeight : 0));
        path.reset();
        path.addRoundRect(rect, cornersRadius, cornersRadius, Path.Direction.CW);
        // The triangle's base lies on the body edge from arrowPosition to arrowPosition plus
        // arrowWidth, and its tip reaches the view edge at the middle of the base.
        switch (arrowDirection) {
            case LEFT:
                path.moveTo(rect.left, arrowPosition);
                path.lineTo(0, arrowPosition + arrowWidth / 2);
                path.lineTo(rect.left, arrowPosition + arrowWidth);
                break;
            case RIGHT:
                path.moveTo(rect.right, arrowPosition);
                path.lineTo(w, arrowPosition + arrowWidth / 2);
                path.lineTo(rect.right, arrowPosition + arrowWidth);
                break;
            case BOTTOM:
                path.moveTo(arrowPosition, rect.bottom);
                path.lineTo(arrowPosition + arrowWidth / 2, h);
                path.lineTo(arrowPosition + arrowWidth, rect.bottom);
                break;
            case TOP:
            default:
                // Example: position 20 and width 36 draw from (20, 18) up to the tip at (38, 0)
                // and back down to (56, 18); TOP is also the fallback branch.
                path.moveTo(arrowPosition, rect.top);
                path.lineTo(arrowPosition + arrowWidth / 2, 0);
                path.lineTo(arrowPosition + arrowWidth, rect.top);
                break;
        }
        path.close();
        paint.setColor(bubbleColor);
        canvas.drawPath(path, paint);
        // The shape is painted before the parent's own drawing, and the children are drawn
        // afterwards, so they appear over the bubble.
        super.onDraw(canvas);
    }
}
