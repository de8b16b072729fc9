/*
 * Paints a dim full-size mask and clears a rounded hole around the target rectangle, using the
 * same mechanism as GuideLayout, and serves as the container into which the pop bubble is added.
 * The target must be set before the first draw, since onDraw reads it without a check. Unlike
 * GuideLayout, init converts only the corner and border distance from dp. The four highlight
 * paddings start at 0, so by default the hole matches the target exactly.
 */
package com.zenvivo.android.b2c.libandroid.ViewPopGuide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zenvivo.android.b2c.libandroid.Other.Utils.SystemUtils;

/**
 * 包含高亮区域的背景布局
 */
public class GuideBgLayout extends FrameLayout {

    /**
     * ARGB black at alpha 0xb2, which is 178 of 255.
     */
    private static final int DEFAULT_BACKGROUND_COLOR = 0xb2000000;//蒙层
    private static final int DEFAULT_PADDING = 2;//padding
    private static final int DEFAULT_CORNER = 5;//圆角
    private static final int DEFAULT_DISTANCE_WITH_BORDER = 12;//view距离屏幕的距离

    //画笔
    private Paint paint;
    //背景颜色，默认蒙层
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

    //目标区域
    private Rect targetRect;
    //距离两侧有边距
    private int distanceWithBorder;

    public GuideBgLayout(Context context) {
        this(context, null);
    }

    private GuideBgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private GuideBgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
        PorterDuffXfermode porterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // CLEAR turns every pixel under the rounded rect transparent; together with the software
        // layer set below, this cuts through the mask drawn just before it.
        paint.setXfermode(porterDuffXferMode);
        //使用软件图层，CLEAR模式才能清除出高亮区域
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        //设置需要自己的draw方法
        setWillNotDraw(false);

        highLightCorner = SystemUtils.dip2px(context, DEFAULT_CORNER);
        // Stored in pixels. setDistanceWithBorder later stores values as given, clamping only
        // negatives to 0.
        distanceWithBorder = SystemUtils.dip2px(context, DEFAULT_DISTANCE_WITH_BORDER);
    }

    /**
     * 去掉高亮的背景区域
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is drawn first and the hole second. Children such as the pop bubble are drawn
        // afterwards, above both.
        canvas.drawColor(backgroundColor);
        RectF highLightRect = getHighLightRect();
        canvas.drawRoundRect(highLightRect, highLightCorner, highLightCorner, paint);
    }

    private RectF getHighLightRect() {
        RectF rectF = new RectF();
        // With the default paddings of 0, target (100, 200, 300, 250) gives the same rectangle;
        // paddings of 4 on each side give (96, 196, 304, 254).
        rectF.left = targetRect.left - highLightPaddingLeft;
        rectF.right = targetRect.right + highLightPaddingRight;
        rectF.top = targetRect.top - highLightPaddingTop;
        rectF.bottom = targetRect.bottom + highLightPaddingBottom;
        return rectF;
    }

    public int getBackgroundColor() {
        return backgroundColor;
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

    public Rect getTargetRect() {
        return targetRect;
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Only the mask colour changes; View's own background is left alone and nothing is
        // invalidated here.
        this.backgroundColor = backgroundColor;
    }

    public void setDistanceWithBorder(int distanceWithBorder) {
        this.distanceWithBorder = distanceWithBorder < 0 ? 0 : distanceWithBorder;
    }

    public void setHighLightCorner(int highLightCorner) {
        this.highLightCorner = highLightCorner < 0 ? 0 : highLightCorner;
    }

    /**
     * Not clamped: a negative value shrinks the hole on that side.
     */
    public void setHighLightPadding(int left, int top, int right, int bottom) {
        this.highLightPaddingLeft = left;
        this.highLightPaddingRight = right;
        this.highLightPaddingTop = top;
        this.highLightPaddingBottom = bottom;
    }

    public void setTargetRect(Rect targetRect) {
        if (targetRect == null) {
            throw new IllegalStateException("缺少目标view");
        }
        this.targetRect = targetRect;
    }


}
