/*
 * Holds the shared paint and geometry state for a tab indicator. Callers set pixel positions,
 * sizes, colors and the current tab's place among all tabs through the setters, then call draw
 * with a canvas. The base draw only sets the paint color. Each subclass calls it first and then
 * builds its own shape from left, right, tabHeight and the padding fields. The paint is reused
 * across calls, so resetting the color at the start of every draw undoes any stroke color a
 * subclass set on the previous frame.
 */
package com.zenvivo.android.b2c.libandroid.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.zenvivo.android.b2c.libandroid.other.HXTabIndicatorShadow;
import com.zenvivo.android.b2c.libandroid.view.TabItemView;

public class HXTabBaseIndicator {
    /**
     * Passed as the shadow size whenever enableShadow builds a shadow.
     */
    protected static final int defaultShadowWidth = 4;
    protected Context context;
    protected Paint paint;
    protected int selectedIndex;
    protected int color;
    protected int height;
    protected int left;
    protected int right;
    protected int horizontalPadding;
    protected int strokeColor;
    protected int strokeWidth;
    protected int fixedWidth;
    protected int paddingLeft;
    protected int paddingTop;
    protected int paddingRight;
    protected int radius;
    protected boolean allCornersRounded;
    protected int tabCount;
    protected int position;
    protected int tabHeight;
    protected int bottomMargin;
    protected boolean shadowEnabled;
    /**
     * Stays null until enableShadow runs, which sets shadowEnabled to true at the same moment, so
     * code that checks shadowEnabled can use it directly.
     */
    protected HXTabIndicatorShadow shadow;
    protected TabItemView tabView;

    /**
     * Anti-aliasing is turned on once here and kept for every shape the subclasses draw with this
     * paint.
     */
    public HXTabBaseIndicator(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        paint.setColor(color);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setRight(int right) {
        this.right = right;
    }

    /**
     * Each call replaces any earlier shadow with a new one, offset by the given x and y.
     */
    public void enableShadow(int x, int y, int color) {
        shadowEnabled = true;
        shadow = new HXTabIndicatorShadow();
        shadow.setOffset(x, y);
        // the shadow fades from the color to the same color fully transparent
        shadow.setColors(color, color & 0x00FFFFFF);
        shadow.setShadowSize(defaultShadowWidth);
    }

    public void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setAllCornersRounded(boolean allCornersRounded) {
        this.allCornersRounded = allCornersRounded;
    }

    public void setTabView(TabItemView tabView) {
        this.tabView = tabView;
    }

    public void setTabCount(int tabCount) {
        this.tabCount = tabCount;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

}
