/*
 * Draws a full-size dim mask with a rounded transparent hole around targetRect, and places one
 * custom content view beside that hole. The setters configure it before it is attached.
 * onAttachedToWindow adds the content view, onMeasure records the parent width and requires a
 * target rectangle, onLayout puts the view above or below the hole and centres it with edge
 * clamping, and onDraw paints the mask and then the hole. When fixed is true, onLayout leaves the
 * content view where FrameLayout placed it. Measure, layout and draw all read the target
 * rectangle, so setTargetRect must be called before the first measure pass.
 */
package com.zenvivo.android.b2c.libandroid.ViewGuide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenvivo.android.b2c.libandroid.Other.Enum.Position;
import com.zenvivo.android.b2c.libandroid.Other.Utils.SystemUtils;

/**
 * 高亮引导布局
 */
public class GuideLayout extends FrameLayout {

    /**
     * ARGB colour: black at alpha 0xb2, which is 178 of 255, so the screen underneath stays
     * faintly visible.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0xb2000000;//蒙层
    /**
     * The corner, padding and distance defaults below are in dp; init converts them to pixels
     * through SystemUtils.dip2px with the context.
     */
    private static final int DEFAULT_CORNER = 5;//圆角
    private static final int DEFAULT_PADDING = 2;//padding
    private static final int DEFAULT_DISTANCE = 20;//默认显示距离
    /**
     * Used only when the content view would run past the left or right edge; it then becomes the
     * gap left between the view and that edge.
     */
    private static final int DEFAULT_DISTANCE_WITH_BORDER = 12;//view距离屏幕的距离

    //画笔
    private Paint paint;
    //背景颜色
    private int backgroundColor = DEFAULT_BACKGROUND_COLOR;

    //高亮的圆角
    private int highLightCorner;
    //高亮的padding
    private int highLightPaddingLeft;
    //高亮的padding
    private int highLightPaddingRight;
    //高亮的padding
    private int highLightPaddingTop;
    //高亮的padding
    private int highLightPaddingBottom;

    //text的view的定位
    private Position position = Position.NONE;
    //显示的自定义view
    private View contentView;
    //离目标view的距离
    private int distance;
    //距离两侧有边距
    private int distanceWithBorder;
    /**
     * Draw and layout use it without translation, so it must already be in this layout's own
     * coordinates; onDraw widens it by the four paddings.
     */
    private Rect targetRect;
    //布局的宽度
    private int parentWidth;
    //是否已经确定布局位置，默认不确定
    private boolean fixed = false;

    public GuideLayout(Context context) {
        this(context, null);
    }

    private GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void init(Context context) {
        //设置画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR makes every pixel this paint touches fully transparent, which is how the rounded
        // rect in onDraw cuts the hole out of the mask colour drawn just before it.
        PorterDuffXfermode porterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        paint.setXfermode(porterDuffXferMode);
        //使用软件图层，CLEAR模式才能清除出高亮区域
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //设置需要自己的draw方法
        setWillNotDraw(false);

        // The setters further down store their values as given, in pixels, with no dp conversion.
        distance = SystemUtils.dip2px(context, DEFAULT_DISTANCE);
        highLightCorner = SystemUtils.dip2px(context, DEFAULT_CORNER);
        highLightPaddingLeft = SystemUtils.dip2px(context, DEFAULT_PADDING);
        highLightPaddingRight = SystemUtils.dip2px(context, DEFAULT_PADDING);
        highLightPaddingTop = SystemUtils.dip2px(context, DEFAULT_PADDING);
        highLightPaddingBottom = SystemUtils.dip2px(context, DEFAULT_PADDING);
        distanceWithBorder = SystemUtils.dip2px(context, DEFAULT_DISTANCE_WITH_BORDER);
    }

    /**
     * 定位自定义view的位置
     */
    private void choosePosition(Rect targetRect, int viewHeight) {
        // The comparison is strict. With top 300, distance 60 and height 200 the result is 40, so
        // TOP; with top 250 it is -10, so BOTTOM, and exactly 0 also gives BOTTOM. Only TOP or
        // BOTTOM is chosen here, so a position set from outside is replaced on each unfixed
        // layout.
        if (targetRect.top - distance - viewHeight > 0) {
            //上面显示得下，放在顶部显示
            position = Position.TOP;
        } else {
            //上面显示不下，在下面显示
            position = Position.BOTTOM;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent check keeps a repeated attach from adding the same view a second time, which
        // addView would reject.
        if (contentView != null && contentView.getParent() != this) {
            if (fixed) {
                // Fixed mode adds the view with whatever layout params it already carries, or the
                // FrameLayout default, so FrameLayout alone decides its placement.
                addView(contentView);
            } else {
                //添加view
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // WRAP_CONTENT lets the view measure to its own size, which onLayout then reads
                // back through getWidth and getHeight.
                addView(contentView, lp);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is painted first and the hole second; reversing them would leave no hole.
        // Children are drawn after onDraw, so the content view appears on top of the mask.
        canvas.drawColor(backgroundColor);
        RectF highLightRect = getHighLightRect();
        canvas.drawRoundRect(highLightRect, highLightCorner, highLightCorner, paint);
    }

    private RectF getHighLightRect() {
        RectF rectF = new RectF();
        // Example: target (100, 200, 300, 250) with 6 px on each side gives (94, 194, 306, 256).
        // Negative paddings shrink the hole instead.
        rectF.left = targetRect.left - highLightPaddingLeft;
        rectF.right = targetRect.right + highLightPaddingRight;
        rectF.top = targetRect.top - highLightPaddingTop;
        rectF.bottom = targetRect.bottom + highLightPaddingBottom;
        return rectF;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays out every child first, and the code below then overrides the content view's
        // bounds, so this order must stay.
        super.onLayout(changed, left, top, right, bottom);
        if (!fixed) {
            int textViewHeight = contentView.getHeight();
            int textViewWidth = contentView.getWidth();
            choosePosition(targetRect, textViewHeight);
            int startY = 0;
            int endY = 0;
            // TOP puts the view's bottom edge distance above the target top. With top 300,
            // distance 60 and height 200 the view spans y 40 to 240.
            if (position == Position.TOP) {
                //bottom = top
                endY = targetRect.top - distance;
                //使用top做定位
                startY = targetRect.top - textViewHeight - distance;
            } else if (position == Position.BOTTOM) {
                //top  = bottom
                endY = targetRect.bottom + textViewHeight + distance;
                // BOTTOM puts the view's top edge distance below the target bottom, and its end
                // follows from the measured height.
                startY = targetRect.bottom + distance;
            }

            //x固定中间位置
            int startX = targetRect.centerX() - textViewWidth / 2;
            // The end is the start plus the full width. For example, width 101 centred at
            // 200 gives 150 to 251.
            int endX = startX + textViewWidth;
            // Only one edge is corrected, and the view keeps its width. A start of -60 with width
            // 200 becomes 36 to 236 when distanceWithBorder is 36.
            if (startX < 0) {
                //x坐标移出屏幕，贴着左边界显示
                startX = distanceWithBorder;
                endX = startX + textViewWidth;
            } else if (endX > parentWidth) {
                //x坐标移出屏幕，贴着右边界显示
                endX = parentWidth - distanceWithBorder;
                // Example: parent 1080, centre 1000, width 300 gives 850 to 1150; with a 36 px
                // border the end moves to 1044 and the start to 744.
                startX = endX - textViewWidth;
            }
            contentView.layout(startX, startY, endX, endY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measure runs before layout, so onLayout's right-edge check sees the width from the
        // latest pass.
        parentWidth = getMeasuredWidth();
        if (targetRect == null) {
            throw new IllegalStateException("缺少目标view");
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public View getContentView() {
        return contentView;
    }

    public int getDistance() {
        return distance;
    }

    public int getDistanceWithBorder() {
        return distanceWithBorder;
    }

    public int getHighLightCorner() {
        return highLightCorner;
    }

    public int getHighLightPaddingBottom() {
        return highLightPaddingBottom;
    }

    public int getHighLightPaddingLeft() {
        return highLightPaddingLeft;
    }

    public int getHighLightPaddingRight() {
        return highLightPaddingRight;
    }

    public int getHighLightPaddingTop() {
        return highLightPaddingTop;
    }

    public Position getPosition() {
        return position;
    }

    public Rect getTargetRect() {
        return targetRect;
    }

    public boolean isFixed() {
        return fixed;
    }

    /**
     * Overrides View's setter, so only the mask colour changes and the view's own background is
     * untouched. Nothing is invalidated, so the new colour appears on the next draw.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setCustomView(View customView) {
        this.contentView = customView;
    }

    /**
     * Negative distances are clamped to 0. The border distance and corner setters below do the
     * same, but the padding setter does not.
     */
    public void setDistance(int distance) {
        this.distance = distance < 0 ? 0 : distance;
    }

    public void setDistanceWithBorder(int distanceWithBorder) {
        this.distanceWithBorder = distanceWithBorder < 0 ? 0 : distanceWithBorder;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setHighLightCorner(int highLightCorner) {
        this.highLightCorner = highLightCorner < 0 ? 0 : highLightCorner;
    }

    public void setHighLightPadding(int left, int top, int right, int bottom) {
        this.highLightPaddingLeft = left;
        this.highLightPaddingRight = right;
        this.highLightPaddingTop = top;
        this.highLightPaddingBottom = bottom;
    }

    public void setPosition(Position position) {
        this.position = position;
    }

    public void setTargetRect(Rect targetRect) {
        if (targetRect == null) {
            throw new IllegalStateException("缺少目标view");
        }
        this.targetRect = targetRect;
    }
}
