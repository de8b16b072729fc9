/*
 * Draws a TextView's background as a GradientDrawable built from XML attributes: a fill color, an
 * optional solid or dashed border, a shape type, and either one corner radius or four separate
 * ones. It can also set a text color that is used while the view is pressed. initAttributes shapes
 * the drawable once, in the constructor. The colors and stroke are written into it later by
 * updateDrawable, which applyStyle runs before installing the drawable as the background.
 * applyStyle runs on attach and after each setter, so colors changed through the setters take
 * effect at once.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShapeTextView extends TextView {

    /**
     * PatchProxy checks this at the top of each non-trivial method; when the result reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Colors are raw ARGB ints, and 0 means unset. A 0 fill leaves the shape transparent, a 0
     * stroke color or width drops the border, and a 0 touch color leaves the text colors alone.
     */
    private int solidColor = 0;
    private int strokeColor = 0;
    private int strokeWidth = 0;
    private int textTouchColor = 0;
    /**
     * Dash pattern in pixels; the border is dashed only when both values are nonzero.
     */
    float dashGap = 0;
    float dashWidth = 0;

    private GradientDrawable shapeDrawable;

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 45358, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ShapeTextView, 0, 0);

        // 获取各个属性值，设置默认值
        solidColor = attributes.getInteger(R.styleable.ShapeTextView_solidColor, 0);
        strokeColor = attributes.getInteger(R.styleable.ShapeTextView_strokeColor, 0);
        textTouchColor = attributes.getInteger(R.styleable.ShapeTextView_textTouchColor, 0);
        // Read with getInteger, so the width is a plain pixel count with no density scaling.
        strokeWidth = attributes.getInteger(R.styleable.ShapeTextView_strokeWith, 0);

        float radius = attributes.getDimension(R.styleable.ShapeTextView_shapeRadius, 0f);
        float topLeftRadius = attributes.getDimension(R.styleable.ShapeTextView_topLeftRadius, 0f);
        float topRightRadius = attributes.getDimension(R.styleable.ShapeTextView_topRightRadius, 0f);
        float bottomLeftRadius = attributes.getDimension(R.styleable.ShapeTextView_bottomLeftRadius, 0f);
        float bottomRightRadius = attributes.getDimension(R.styleable.ShapeTextView_bottomRightRadius, 0f);
        dashGap = attributes.getDimension(R.styleable.ShapeTextView_dashGap, 0f);
        dashWidth = attributes.getDimension(R.styleable.ShapeTextView_dashWidth, 0f);

        // 创建GradientDrawable
        int shapeType = attributes.getInt(R.styleable.ShapeTextView_shapeType, 0);
        shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(shapeType);

        if (shapeType == GradientDrawable.RECTANGLE) {
            // A nonzero shapeRadius wins over the corner values. When it is 0, each corner gets an
            // x,y pair in the order top-left, top-right, bottom-right, bottom-left; for example,
            // topLeftRadius 8 with the rest 0 rounds only the top-left corner.
            if (radius != 0) {
                shapeDrawable.setCornerRadius(radius);
            } else {
                // 设置个角的圆角半径
                shapeDrawable.setCornerRadii(new float[]{
                        topLeftRadius, topLeftRadius,
                        topRightRadius, topRightRadius,
                        bottomRightRadius, bottomRightRadius,
                        bottomLeftRadius, bottomLeftRadius,
                });
            }
        }

        attributes.recycle();
    }

    private void applyStyle() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45362, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // 应用属性值到shapeDrawable
        updateDrawable();

        // setBackground exists only from API 16; on older versions the drawable is never
        // installed.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(shapeDrawable);
        }

        // 请求重新绘制视图
        postInvalidate();
    }

    private void updateDrawable() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45363, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The fill is reset on every pass, so setting solidColor back to 0 clears an earlier fill
        // to transparent.
        if (solidColor != 0) {
            shapeDrawable.setColor(solidColor);
        } else {
            shapeDrawable.setColor(0);
        }

        // setStroke(0, 0) removes a border drawn by an earlier pass once either value is back to
        // 0.
        if (strokeWidth != 0 && strokeColor != 0) {
            if (dashGap != 0 && dashWidth != 0) {
                shapeDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            } else {
                shapeDrawable.setStroke(strokeWidth, strokeColor);
            }
        } else {
            shapeDrawable.setStroke(0, 0);
        }

        if (textTouchColor != 0) {
            // Shows the touch color while pressed and keeps the current default text color
            // otherwise.
            setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                    new int[]{textTouchColor, getTextColors().getDefaultColor()}));
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 45359, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // 在视图添加到窗口后，应用属性对的背景
        applyStyle();
    }

    public void setSolidColor(int solidColor) {
        if (PatchProxy.proxy(new Object[]{solidColor}, this, changeQuickRedirect, false, 45361, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设置填充色
        this.solidColor = solidColor;
        applyStyle();
    }

    public void setStrokeColor(int strokeColor) {
        if (PatchProxy.proxy(new Object[]{strokeColor}, this, changeQuickRedirect, false, 45360, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // 设置边线色
        this.strokeColor = strokeColor;
        applyStyle();
    }

}
