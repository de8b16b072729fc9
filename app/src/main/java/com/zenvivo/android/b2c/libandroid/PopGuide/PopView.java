/*
 * Renders a rounded speech bubble with a triangular arrow around one child view, which is a white
 * TextView by default, and places itself next to a target rectangle inside a parent of known size.
 * The caller supplies targetViewRect, and the parent size through setParentViewH, before layout.
 * onMeasure sizes the bubble from the child plus padding, shadow and arrow height. onLayout picks
 * TOP or BOTTOM while position is NONE, moves the view with setX/setY, lays out the child and
 * rebuilds bubblePath. onDraw fills that path and strokes it with borderPaint when one is set.
 */
package com.zenvivo.android.b2c.libandroid.PopGuide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Utils.SystemUtils;

/**
 * 气泡View
 */
public class PopView extends FrameLayout {

    /**
     * 默认的三角箭头位置
     */
    public static final int GRAVITY_DEFAULT = 0x2;

    /**
     * 三角箭头位于左侧
     */
    public static final int GRAVITY_LEFT = 0x1;

    /**
     * 三角箭头位于右侧
     */
    public static final int GRAVITY_RIGHT = 0x3;

    /**
     * Every DEFAULT_ dimension here is in dp and is converted to pixels once by initDimensions,
     * while the matching setters below take values already in pixels.
     */
    private static final int DEFAULT_CORNER = 3;                // 气泡的圆角 dp

    private static final int DEFAULT_PADDING_VERTICAL = 6;      // 气泡的上下padding间距 dp
    private static final int DEFAULT_PADDING_HORIZONTAL = 12;   // 气泡的左右padding间距 dp

    private static final int DEFAULT_ARROW_HEIGHT = 5;          // 三角箭头的高度 dp
    private static final int DEFAULT_ARROW_WIDTH = 10;          // 三角箭头的宽度 dp

    private static final int DEFAULT_DISTANCE_WITH_PARENT_BORDER = 12; // 气泡与父布局边框的最少距离 dp

    /**
     * Applied only by setWithShadow(true); while shadowWidth stays 0 the bubble outline reaches
     * the view edges.
     */
    private static final int DEFAULT_SHADOW_WIDTH = 4;          // 阴影宽度 dp

    /**
     * Used only when arrowGravity is GRAVITY_LEFT or GRAVITY_RIGHT, where the arrow centre sits
     * this far inside the target's left or right edge.
     */
    private static final int DEFAULT_ARROW_MARGIN = 36;         // 三角箭头与左侧或者右侧的距离 dp

    /**
     * Passed to the one-argument TextView.setTextSize, which treats the value as sp.
     */
    private static final int DEFAULT_TEXT_SIZE = 16;            // 默认的文字大小 sp
    /**
     * 气泡背景颜色,默认 FF4691EE.
     */
    private int backgroundColor = Color.parseColor("#4691ee");

    private Context context;
    private Paint bubblePaint;                                  // 气泡画笔
    private Paint borderPaint;                                  // 边框画笔
    /**
     * Must be set before the first layout, since onLayout, getArrowCenterX and getPopGuideLeftX
     * all read it directly.
     */
    private Rect targetViewRect;                                // 目标view矩形范围
    /**
     * NONE lets onLayout choose through setBestPosition; TOP places the bubble above the target
     * with the arrow on its bottom edge, BOTTOM places it below with the arrow on its top edge.
     */
    private Position position = Position.NONE;                  // 气泡位置
    private View childView;
    /**
     * Rebuilt on every onLayout and null until the first one, which keeps onDraw from drawing
     * anything earlier.
     */
    private Path bubblePath;
    private int distanceWithTargetView = 0;                     // 气泡与目标view的最少距离
    /**
     * GRAVITY_LEFT or GRAVITY_RIGHT anchor both the arrow and, before clamping, the bubble's
     * horizontal centre arrowMargin inside the target's matching edge; any other value,
     * GRAVITY_DEFAULT included, uses the target's centre.
     */
    private int arrowGravity = GRAVITY_DEFAULT;                 // 三角箭头的位置
    private int corner;                                         // 气泡的圆角
    private int distanceWithParentBorder; //气泡与父框架的最小距离
    private int arrowMargin;                                    // 三角箭头与左侧或者右侧的距离
    private int arrowHeight, arrowWidth; //三角箭头的高度和宽度
    private int paddingTop, paddingBottom, paddingRight, paddingLeft; //padding间距

    /**
     * Parent size in pixels: getPopGuideLeftX clamps against parentWidth, and onMeasure compares
     * the width with parentHeight.
     */
    private int parentWidth;
    private int parentHeight;
    private int shadowColor = Color.parseColor("#aaaaaa");      // 阴影颜色,默认 FFAAAAAA.
    /**
     * Pixels reserved on every side for the shadow; the path and child bounds are inset by it, and
     * it is added twice to each measured dimension.
     */
    private int shadowWidth = 0;

    /**
     * 有参构造方法.
     *
     * @param context {@link Context}
     */
    public PopView(Context context) {
        super(context);
        this.context = context;
        // Dimensions are filled first, and initBubblePaint must run before any setColor or
        // setWithShadow call, because both use bubblePaint.
        initDimensions();
        // FrameLayout skips onDraw by default; clearing the flag lets the bubble path be painted.
        setWillNotDraw(false);
        initChildView();
        initBubblePaint();
        // No border is drawn until setBorderPaint supplies a paint.
        borderPaint = null;
    }

    /**
     * 设置Popup气泡样式画笔.
     */
    private void initBubblePaint() {
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setAntiAlias(true);
        bubblePaint.setColor(backgroundColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        // Starts without a shadow, so shadowWidth keeps its 0 default.
        setWithShadow(false);
        // Software rendering for this view lets the shadow layer on bubblePaint show around the
        // filled path.
        setLayerType(View.LAYER_TYPE_SOFTWARE, bubblePaint);
    }

    private void initDimensions() {
        corner = SystemUtils.dip2px(context, DEFAULT_CORNER);
        arrowHeight = SystemUtils.dip2px(context, DEFAULT_ARROW_HEIGHT);
        arrowWidth = SystemUtils.dip2px(context, DEFAULT_ARROW_WIDTH);
        paddingTop = SystemUtils.dip2px(context, DEFAULT_PADDING_VERTICAL);
        paddingBottom = SystemUtils.dip2px(context, DEFAULT_PADDING_VERTICAL);
        paddingRight = SystemUtils.dip2px(context, DEFAULT_PADDING_HORIZONTAL);
        paddingLeft = SystemUtils.dip2px(context, DEFAULT_PADDING_HORIZONTAL);
        distanceWithParentBorder = SystemUtils.dip2px(context, DEFAULT_DISTANCE_WITH_PARENT_BORDER);
        arrowMargin = SystemUtils.dip2px(context, DEFAULT_ARROW_MARGIN);
    }

    /**
     * 构建气泡Popup的子View,在气泡里面
     */
    private void initChildView() {
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(DEFAULT_TEXT_SIZE);
        // MATCH_PARENT width makes the text span the exact width that onMeasure gives the child.
        addView(tv, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Spacing comes from the bubble's own padding fields, so the text view keeps none.
        tv.setPadding(0, 0, 0, 0);
        this.childView = tv;
    }

    /**
     * 创建气泡Popup的路径,包含箭头的位置.
     *
     * @return Path 返回路径
     */
    private Path createBubblePath(float topLeftCorner, float topRightCorner,
                                  float bottomRightCorner, float bottomLeftCorner) {
        // Traces the outline clockwise, starting just right of the top-left corner, in the same
        // coordinates as getLeft/getTop and inset by shadowWidth on each side.
        Path path = new Path();
        // left 表示左侧距离左边的坐标
        float left = getLeft() + shadowWidth;
        // top 表示上面距离上面的坐标
        float top = getTop() + shadowWidth;
        // right 表示右侧距离右边的坐标
        float right = getRight() - shadowWidth;
        // bottom 表示底部距离底部的坐标
        float bottom = getBottom() - shadowWidth;

        // The arrow height comes off the side that carries the arrow, so the tip stays in bounds;
        // with BOTTOM, a top of 0, no shadow and arrowHeight 15, the body starts at y 15 and the
        // tip is drawn at y 0.
        if (position == Position.BOTTOM) {
            top += arrowHeight;
        } else if (position == Position.TOP) {
            bottom -= arrowHeight;
        }

        // 三角箭头中心的x坐标
        float arrowCenterX = getArrowCenterX();
        // 定义初始点  画笔移动
        path.moveTo(left + topLeftCorner, top);

        // 绘制路径
        if (position == Position.BOTTOM) {
            // 箭头的左侧点
            path.lineTo(arrowCenterX - arrowWidth / 2f, top);
            // 箭头的中间点
            path.lineTo(arrowCenterX, top - arrowHeight);
            // 箭头的右侧点
            path.lineTo(arrowWidth / 2f + arrowCenterX, top);
        }

        // Each rounded corner is a quadratic curve whose control point is the sharp corner itself,
        // so a corner value of 0 gives a square corner.
        path.lineTo(right - topRightCorner, top);
        // 右上角圆点
        path.quadTo(right, top, right, topRightCorner + top);
        path.lineTo(right, bottom - bottomRightCorner);
        // 右下角圆点
        path.quadTo(right, bottom, right - bottomRightCorner, bottom);

        // The bottom edge runs right to left, so the arrow's right base point comes first, then
        // the tip arrowHeight below the body, then the left base point.
        if (position == Position.TOP) {
            path.lineTo(arrowWidth / 2f + arrowCenterX, bottom);
            path.lineTo(arrowCenterX, arrowHeight + bottom);
            path.lineTo(arrowCenterX - arrowWidth / 2f, bottom);
        }

        path.lineTo(left + bottomLeftCorner, bottom);
        // 左下圆角点
        path.quadTo(left, bottom, left, bottom - bottomLeftCorner);
        path.lineTo(left, topLeftCorner + top);
        // 左上圆角点
        path.quadTo(left, top, left + topLeftCorner, top);
        path.close();

        return path;
    }

    /**
     * 判断能否让气泡在目标view上方.
     *
     * @param targetViewRect {@link Rect}以目标view为中心的区域
     * @return true 可以显示在上面
     */
    public boolean isTopAvailable(Rect targetViewRect) {
        // True only when the space above the target, minus the gap, exceeds the bubble's height;
        // e.g. top 500, gap 10 and height 120 give 370 > 0. getHeight is the last laid-out height,
        // which is 0 before any layout.
        return targetViewRect.top - distanceWithTargetView - getHeight() > 0;
    }

    /**
     * 获取三角箭头中心相对气泡的x坐标.
     *
     * @return X
     */
    private float getArrowCenterX() {
        // Converts the target-based anchor to bubble coordinates by subtracting the x set in
        // onLayout; e.g. target centre 200 and getX 50 give 150.
        float tempArrowOffsetX = 0;
        // 获取气泡三角箭头的坐标
        if (arrowGravity == GRAVITY_LEFT) {
            tempArrowOffsetX = arrowMargin + targetViewRect.left - getX();
        } else if (arrowGravity == GRAVITY_RIGHT) {
            tempArrowOffsetX = targetViewRect.right - arrowMargin - getX();
        } else {
            tempArrowOffsetX = targetViewRect.centerX() - getX();
        }
        return tempArrowOffsetX;
    }

    /**
     * Centres the bubble on the arrow anchor, then pulls it back inside the parent; e.g. width 300
     * centred on 200 gives 50, while centred on 1000 in a 1080-wide parent it overflows (850 + 300
     * > 1080) and becomes 1080 - 300 - distanceWithParentBorder.
     */
    private int getPopGuideLeftX() {
        int popGuideViewWidth = this.getWidth();
        // 获取目标view中央的x坐标
        int leftX = 0;
        if (arrowGravity == GRAVITY_LEFT) {
            leftX = targetViewRect.left + arrowMargin - popGuideViewWidth / 2;
        } else if (arrowGravity == GRAVITY_RIGHT) {
            leftX = targetViewRect.right - arrowMargin - popGuideViewWidth / 2;
        } else {
            leftX = targetViewRect.centerX() - popGuideViewWidth / 2;
        }
        //超出边框
        if (leftX + popGuideViewWidth > parentWidth) {
            leftX = parentWidth - popGuideViewWidth - distanceWithParentBorder;
        } else if (leftX < 0) {
            leftX = distanceWithParentBorder;
        }

        return leftX;
    }

    /**
     * 返回绘制气泡的Paint.
     *
     * @return {@link Paint}
     */
    public Paint getBubblePaint() {
        return bubblePaint;
    }

    /**
     * 返回边框画笔.
     *
     * @return {@link Paint}
     */
    public Paint getBorderPaint() {
        return borderPaint;
    }

    /**
     * 设置气泡背景颜色
     *
     * @param colorId 颜色值, 如 Color.RED;
     */
    public void setColor(int colorId) {
        // Updates the paint directly, so the next draw uses the new colour.
        this.backgroundColor = colorId;
        bubblePaint.setColor(colorId);
    }

    /**
     * 设置气泡边框的颜色
     *
     * @param borderPaint 画笔
     */
    public void setBorderPaint(Paint borderPaint) {
        // Drawn over the fill along the same path; passing null stops the border.
        this.borderPaint = borderPaint;
    }

    /**
     * 设置气泡的方向
     *
     * @param position 方向
     */
    public void setPosition(Position position) {
        this.position = position;
    }

    /**
     * 设置目标view的矩形区域
     *
     * @param targetViewRect 目标view的矩形区域
     */
    public void setTargetViewRect(Rect targetViewRect) {
        this.targetViewRect = targetViewRect;
    }

    /**
     * 设置距离目标view的距离
     *
     * @param distanceWithTargetView 距离
     */
    public void setDistanceWithTargetView(int distanceWithTargetView) {
        this.distanceWithTargetView = distanceWithTargetView;
    }

    /**
     * 设置气泡与边框的距离.
     *
     * @param distanceWithParentBorder 距离
     */
    public void setDistanceWithParentBorder(int distanceWithParentBorder) {
        this.distanceWithParentBorder = distanceWithParentBorder;
    }

    /**
     * 设置三角箭头的位置.
     *
     * @param arrowGravity 位置
     */
    public void setArrowGravity(int arrowGravity) {
        this.arrowGravity = arrowGravity;
    }

    /**
     * 设置气泡的圆角
     *
     * @param corner 圆角
     */
    public void setCorner(int corner) {
        this.corner = corner;
    }

    /**
     * 设置三角箭头的高度
     */
    public void setArrowHeight(int arrowHeight) {
        this.arrowHeight = arrowHeight;
    }

    /**
     * 设置三角箭头离左右的距离
     */
    public void setArrowMargin(int arrowMargin) {
        this.arrowMargin = arrowMargin;
    }

    /**
     * 设置三角箭头的宽度
     */
    public void setArrowWidth(int arrowWidth) {
        this.arrowWidth = arrowWidth;
    }

    /**
     * Parent width and height in pixels, read by onMeasure and getPopGuideLeftX.
     */
    public void setParentViewH(int width, int height) {
        this.parentHeight = height;
        this.parentWidth = width;
    }


    /**
     * 设置气泡内文字.
     */
    public void setText(int resId) {
        // Text setters act only while the child is a TextView; after a custom view of another type
        // replaces it, they do nothing.
        if (childView instanceof TextView) {
            String s = context.getResources().getString(resId);
            ((TextView) childView).setText(s);
        }
    }

    /**
     * 设置气泡内文字.
     */
    public void setText(String text) {
        if (childView instanceof TextView) {
            ((TextView) childView).setText(text);
        }
    }

    /**
     * 获取气泡内文字
     */
    public String getText() {
        // Returns null once a custom child that is not a TextView has replaced the default one.
        if (childView instanceof TextView) {
            return ((TextView) childView).getText().toString();
        } else {
            return null;
        }
    }

    /**
     * 自定义气泡内文字的大小
     *
     * @param textSize 大小
     */
    public void setTextSize(int textSize) {
        // Unlike the two-argument overload, this one always treats the size as pixels.
        if (childView instanceof TextView) {
            ((TextView) childView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 设置气泡内的文字的颜色.
     *
     * @param textColor 颜色
     */
    public void setTextColor(int textColor) {
        if (childView instanceof TextView) {
            ((TextView) childView).setTextColor(textColor);
        }
    }

    /**
     * 设置气泡内的文字的大小.
     *
     * @param textSize 大小
     */
    public void setTextSize(int type, float textSize) {
        if (childView instanceof TextView) {
            ((TextView) childView).setTextSize(type, textSize);
        }
    }

    /**
     * 设置文字的对齐方式.
     */
    public void setTextGravity(int gravity) {
        if (childView instanceof TextView) {
            ((TextView) childView).setGravity(gravity);
        }
    }

    /**
     * 设置是否使用阴影
     */
    public void setWithShadow(boolean withShadow) {
        // Enabling converts DEFAULT_SHADOW_WIDTH to pixels and uses it both as blur radius and as
        // the inset around the bubble; shadowColor is read now, so setShadowColor must come first.
        if (withShadow) {
            shadowWidth = SystemUtils.dip2px(context, DEFAULT_SHADOW_WIDTH);
            bubblePaint.setShadowLayer(shadowWidth, 0, 0, shadowColor);
        } else {
            // Turns off the paint's shadow layer.
            bubblePaint.setShadowLayer(0, 0, 0, 0);
        }
    }

    /**
     * 设置阴影颜色.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    /**
     * 设置自定义的布局, 替换之前的子View
     *
     * @param customeView View
     */
    public void setCustomView(View customeView) {
        // Replaces the current child with a view that wraps its content in both directions; text
        // setters then work only if the new view is a TextView.
        removeView(childView);
        childView = customeView;
        addView(childView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置自定义的View, 使用其自身的布局参数
     *
     * @param customeView View
     */
    public void setCustomViewSelf(View customeView) {
        // Same replacement, but addView keeps any LayoutParams the view already carries.
        removeView(childView);
        childView = customeView;
        addView(childView);
    }

    /**
     * 获取View
     */
    public View getChildView() {
        return childView;
    }

    /**
     * 获取气泡的方向
     */
    public Position getPosition() {
        return position;
    }

    /**
     * 获取三角箭头的位置
     */
    public int getArrowGravity() {
        return arrowGravity;
    }

    /**
     * 获取三角箭头的高度
     */
    public int getArrowHeight() {
        return arrowHeight;
    }

    /**
     * 获取气泡背景颜色
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * 获取三角箭头离左右的距离
     */
    public int getArrowMargin() {
        return arrowMargin;
    }

    /**
     * 获取三角箭头的宽度
     */
    public int getArrowWidth() {
        return arrowWidth;
    }

    /**
     * 获取气泡的路径
     */
    public Path getBubblePath() {
        return bubblePath;
    }

    /**
     * Padding getters return the bubble's own fields rather than View padding; onMeasure and
     * onLayout read those fields directly.
     */
    @Override
    public int getPaddingBottom() {
        return paddingBottom;
    }

    @Override
    public int getPaddingLeft() {
        return paddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return paddingRight;
    }

    @Override
    public int getPaddingTop() {
        return paddingTop;
    }

    /**
     * 获取气泡圆角
     */
    public int getCorner() {
        return corner;
    }

    /**
     * 获取气泡与边框的距离.
     */
    public int getDistanceWithParentBorder() {
        return distanceWithParentBorder;
    }

    /**
     * 获取气泡与目标view的距离.
     */
    public int getDistanceWithTargetView() {
        return distanceWithTargetView;
    }

    /**
     * 获取目标view的矩形区域.
     */
    public Rect getTargetViewRect() {
        return targetViewRect;
    }

    /**
     * 获取阴影颜色.
     */
    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * 获取阴影宽度.
     */
    public int getShadowWidth() {
        return shadowWidth;
    }

    public int getParentHeight() {
        return parentHeight;
    }

    public int getParentWidth() {
        return parentWidth;
    }

    /**
     * Padding setters take pixels and only store the value, which the next measure and layout pass
     * uses.
     */
    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    /**
     * 从目标view的rect 决定气泡popup 是放在view的上面还是下面展示
     */
    public void setBestPosition(Rect targetViewRect) {
        // Prefers TOP, and falls back to BOTTOM whenever isTopAvailable is false, without checking
        // the space below.
        if (isTopAvailable(targetViewRect)) {
            setPosition(Position.TOP);
        } else {
            setPosition(Position.BOTTOM);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before the first layout builds bubblePath; any border is drawn on top
        // of the fill.
        if (bubblePath != null) {
            canvas.drawPath(bubblePath, bubblePaint);
            if (borderPaint != null) {
                canvas.drawPath(bubblePath, borderPaint);
            }

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Resolved only while position is NONE; setBestPosition stores its choice, so later
        // layouts keep it and an explicit setPosition overrides the automatic pick.
        if (position == Position.NONE) {
            setBestPosition(targetViewRect);
        }

        // Child bounds shrink by padding and shadow on each side, and the arrow side loses
        // arrowHeight more below.
        int childLeft = left + paddingLeft + shadowWidth;
        int childRight = right - paddingRight - shadowWidth;
        int childTop = top + paddingTop + shadowWidth;
        int childBottom = bottom - paddingBottom - shadowWidth;

        if (position == Position.TOP) {
            childBottom -= arrowHeight;
            // TOP puts the bubble's bottom distanceWithTargetView above the target's top; e.g. top
            // 500, gap 10 and height 120 give y 370.
            setY(targetViewRect.top - distanceWithTargetView - getHeight());
        } else if (position == Position.BOTTOM) {
            childTop += arrowHeight;
            // BOTTOM puts the bubble's top distanceWithTargetView below the target's bottom.
            setY(targetViewRect.bottom + distanceWithTargetView);
        }
        // x must be set before createBubblePath, because getArrowCenterX subtracts getX from the
        // anchor.
        setX(getPopGuideLeftX());

        // 设置子View的布局
        childView.layout(childLeft, childTop, childRight, childBottom);
        // All four corners use the same radius.
        bubblePath = createBubblePath(corner, corner, corner, corner);

    }

    /**
     * 测量气泡的子View
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Lets FrameLayout measure first, then measures the child again at a fixed width and sizes
        // the bubble around it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int statusBarHeight = 0;
        // The status bar height is subtracted only when the parent is wider than it is tall.
        if (parentWidth > parentHeight) {
            statusBarHeight = SystemUtils.getStatusBarHeight(getContext());
        }
        // 计算 child view的宽度
        int childWidth;

        // Once the first-pass width reaches the room between the parent borders, the child is
        // narrowed; e.g. with parentWidth 1080, no status bar and a 36 px border gap the threshold
        // is 1008, so 1020 becomes 1020 - paddingLeft - paddingRight - 72.
        if (getMeasuredWidth() >= (parentWidth - statusBarHeight - (distanceWithParentBorder * 2))) {
            childWidth =
                    getMeasuredWidth() - statusBarHeight - paddingLeft - paddingRight - (distanceWithParentBorder * 2);
        } else {
            childWidth = getMeasuredWidth();
        }
        int widthSize = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);

        // The height is left unconstrained so the child can wrap its text onto as many lines as it
        // needs.
        int childViewWidth = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        childView.measure(widthSize, childViewWidth);

        // 气泡顶部和底部的宽度
        int verticalPaddingSize = paddingTop + paddingBottom + (shadowWidth * 2);

        // 控件的高度和宽度
        int measureHeight = childView.getMeasuredHeight() + verticalPaddingSize;
        // Width adds horizontal padding and twice the shadow; height gains one arrowHeight on top
        // of that, since the arrow sits on one side only.
        int measuredWidth = childView.getMeasuredWidth() + paddingLeft + paddingRight + (shadowWidth * 2);

        // 把矩形宽度和高度传到方法内
        setMeasuredDimension(measuredWidth, measureHeight + arrowHeight);
    }
}
