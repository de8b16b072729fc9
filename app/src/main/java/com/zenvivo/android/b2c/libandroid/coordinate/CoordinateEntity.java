/*
 * Holds every option the coordinate drawer reads: visibility of each axis and grid direction,
 * colors, widths, dash styles, grid band counts, position offsets and an optional start-draw
 * listener. Per-side settings start at sentinel values, and their getters fall back to shared
 * defaults. An axis color of -1 or width of 0 resolves to axisColor or axisWidth, and a grid width
 * of -1 resolves to defaultGridWidth. Grid colors are returned raw, leaving the -1 fallback to
 * gridColor to the drawer. Setters store values as given, except the grid counts, which are kept
 * at 1 or more.
 */
package com.zenvivo.android.b2c.libandroid.coordinate;

import android.content.Context;
import android.graphics.Color;

import com.zenvivo.android.b2c.libandroid.chart.graphic.line.listener.OnStartDrawListener;

public class CoordinateEntity {

    private boolean leftAxisVisible = true;
    private boolean rightAxisVisible = true;
    private boolean bottomAxisVisible = true;
    private boolean topAxisVisible = true;

    /**
     * The shared fallback for any side whose own color is still -1.
     */
    private int axisColor = Color.GRAY;
    private float axisWidth = 2f;
    /**
     * A single style for all four axes; there is no per-axis style.
     */
    private int lineStyle = STYLE_SOLID;

    /**
     * -1 marks unset. Since -1 is also the ARGB value of opaque white, setting Color.WHITE on a
     * side makes it fall back to axisColor.
     */
    private int leftAxisColor = -1;
    /**
     * 0 marks unset, so a side given width 0 resolves to axisWidth instead.
     */
    private float leftAxisWidth = 0f;

    private int rightAxisColor = -1;
    private float rightAxisWidth = 0f;

    private int topAxisColor = -1;
    private float topAxisWidth = 0f;

    private int bottomAxisColor = -1;
    private float bottomAxisWidth = 0f;

    //网格线
    private boolean verticalGridVisible = true;
    private boolean horizontalGridVisible = true;
    private int gridColor = Color.GRAY;
    /**
     * -1 means use gridColor, which the drawer resolves; opaque white can't be chosen through this
     * field for the same reason as the axis colors.
     */
    private int horizontalGridColor = -1;
    private int verticalGridColor = -1;
    private float defaultGridWidth = 2f;
    /**
     * -1 means use defaultGridWidth.
     */
    private float horizontalGridWidth = -1f;
    private float verticalGridWidth = -1f;
    /**
     * Also used by the drawer for the vertical grid lines' dash style.
     */
    private int horizontalGridStyle = STYLE_SOLID;
    /**
     * Counts bands, not lines: the default 1 draws no inner grid line, and 4 draws 3.
     */
    private int horizontalGridCount = 1;    // 横向分割线条数量
    private int verticalGridCount = 1;

    //位置

    private int offsetX;
    /**
     * offsetX and offsetY are added to the drawer's base coordinates for both axes and grid, so
     * positive values move everything right and down.
     */
    private int offsetY;
    private int paddingRight;
    private int paddingBottom;

    /**
     * When false, the drawer skips the whole coordinate, including the listener.
     */
    private boolean visible = true;

    /**
     * Called by the drawer before any axis is drawn, with the shifted origin and inner size.
     */
    private OnStartDrawListener drawListener;

    // 线条style
    public static final int STYLE_SOLID = 1;
    /**
     * Any value other than STYLE_DASHED is drawn solid.
     */
    public static final int STYLE_DASHED = 2;

    public boolean isLeftAxisVisible() {
        return leftAxisVisible;
    }

    public boolean isRightAxisVisible() {
        return rightAxisVisible;
    }

    public boolean isTopAxisVisible() {
        return topAxisVisible;
    }

    public boolean isVerticalGridVisible() {
        return verticalGridVisible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * @param axisColor 坐标系颜色
     */
    public void setAxisColor(int axisColor) {
        this.axisColor = axisColor;
    }

    /**
     * 坐标轴的线的样式
     * @param lineStyle
     */
    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * @param axisWidth 坐标系宽度
     */
    public void setAxisWidth(float axisWidth) {
        this.axisWidth = axisWidth;
    }

    /**
     * @param bottomAxisColor 底部坐标系颜色，默认等于{@link #axisColor}
     */
    public void setBottomAxisColor(int bottomAxisColor) {
        this.bottomAxisColor = bottomAxisColor;
    }

    /**
     * @param bottomAxisWidth 底部坐标系宽度，默认等于{@link #axisWidth}
     */
    public void setBottomAxisWidth(float bottomAxisWidth) {
        this.bottomAxisWidth = bottomAxisWidth;
    }

    /**
     * @param gridColor 网格线颜色
     */
    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
    }

    /**
     * @param verticalGridCount 竖向线条数量，底线+顶线即为一条
     */
    public void setVerticalGridCount(int verticalGridCount) {
        // Values of 0 or less are stored as 1, which draws no inner vertical lines.
        this.verticalGridCount = verticalGridCount > 0 ? verticalGridCount : 1;
    }

    /**
     * @param horizontalGridCount 横向线条数量，底线+顶线即为一条
     */
    public void setHorizontalGridCount(int horizontalGridCount) {
        // Values of 0 or less are stored as 1, which draws no inner horizontal lines.
        this.horizontalGridCount = horizontalGridCount > 0 ? horizontalGridCount : 1;
    }

    public void setHorizontalGridStyle(int horizontalGridStyle) {
        this.horizontalGridStyle = horizontalGridStyle;
    }

    /**
     * @param defaultGridWidth 网格线默认宽度
     */
    public void setDefaultGridWidth(float defaultGridWidth) {
        this.defaultGridWidth = defaultGridWidth;
    }

    /**
     * @param horizontalGridColor 横向网格线颜色，默认等于{@link #gridColor}
     */
    public void setHorizontalGridColor(int horizontalGridColor) {
        this.horizontalGridColor = horizontalGridColor;
    }

    /**
     * @param horizontalGridWidth 横向网格线宽度，默认等于{@link #defaultGridWidth}
     */
    public void setHorizontalGridWidth(float horizontalGridWidth) {
        this.horizontalGridWidth = horizontalGridWidth;
    }

    /**
     * @param leftAxisColor 左侧坐标系颜色，默认等于{@link #axisColor}
     */
    public void setLeftAxisColor(int leftAxisColor) {
        this.leftAxisColor = leftAxisColor;
    }

    /**
     * @param leftAxisWidth 左侧坐标系宽度，默认等于{@link #axisWidth}
     */
    public void setLeftAxisWidth(float leftAxisWidth) {
        this.leftAxisWidth = leftAxisWidth;
    }

    public CoordinateEntity() {
    }

    /**
     * Only checks that a context is given; the context is not stored.
     */
    public CoordinateEntity(Context context) {
        if (context == null) {
            throw new IllegalStateException("context 不能为空");
        }
    }

    public void setLeftAxisVisible(boolean leftAxisVisible) {
        this.leftAxisVisible = leftAxisVisible;
    }

    public void setRightAxisVisible(boolean rightAxisVisible) {
        this.rightAxisVisible = rightAxisVisible;
    }

    public void setTopAxisVisible(boolean topAxisVisible) {
        this.topAxisVisible = topAxisVisible;
    }

    public void setVerticalGridVisible(boolean verticalGridVisible) {
        this.verticalGridVisible = verticalGridVisible;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    // 坐标系中的左侧边的内边距，用于坐标系内容的X轴向的精细位置调整
    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDrawListener(OnStartDrawListener drawListener) {
        this.drawListener = drawListener;
    }

    public void setRightAxisColor(int rightAxisColor) {
        this.rightAxisColor = rightAxisColor;
    }

    public int getAxisColor() {
        return axisColor;
    }

    public void setRightAxisWidth(float rightAxisWidth) {
        this.rightAxisWidth = rightAxisWidth;
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setBottomAxisVisible(boolean bottomAxisVisible) {

        this.bottomAxisVisible = bottomAxisVisible;
    }

    public float getAxisWidth() {
        return axisWidth;
    }

    public void setHorizontalGridVisible(boolean horizontalGridVisible) {
        this.horizontalGridVisible = horizontalGridVisible;
    }

    public int getBottomAxisColor() {
        // With the default GRAY axisColor and bottomAxisColor still -1, this returns GRAY.
        return bottomAxisColor == -1 ? axisColor : bottomAxisColor;
    }

    public float getBottomAxisWidth() {
        // A stored width of 0 resolves to axisWidth, 2 by default.
        return bottomAxisWidth == 0 ? axisWidth : bottomAxisWidth;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getVerticalGridCount() {
        return verticalGridCount;
    }

    public int getHorizontalGridCount() {
        return horizontalGridCount;
    }

    public void setTopAxisColor(int topAxisColor) {
        this.topAxisColor = topAxisColor;
    }

    public int getHorizontalGridStyle() {
        return horizontalGridStyle;
    }

    public void setTopAxisWidth(float topAxisWidth) {
        this.topAxisWidth = topAxisWidth;
    }

    public int getHorizontalGridColor() {
        // May return -1; the drawer swaps in gridColor in that case.
        return horizontalGridColor;
    }

    public void setVerticalGridColor(int verticalGridColor) {
        this.verticalGridColor = verticalGridColor;
    }

    public float getHorizontalGridWidth() {
        // With the defaults this returns 2, the defaultGridWidth; setting -1 explicitly restores
        // the fallback.
        return horizontalGridWidth == -1 ? defaultGridWidth : horizontalGridWidth;
    }

    public void setVerticalGridWidth(float verticalGridWidth) {
        this.verticalGridWidth = verticalGridWidth;
    }

    public int getLeftAxisColor() {
        // Same fallback rule as the bottom axis: -1 resolves to the shared axisColor.
        return leftAxisColor == -1 ? axisColor : leftAxisColor;
    }

    public float getLeftAxisWidth() {
        return leftAxisWidth == 0 ? axisWidth : leftAxisWidth;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    // 坐标系中的左侧边的内边距，用于坐标系内容的X轴向的精细位置调整
    public int getOffsetX() {
        return offsetX;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public OnStartDrawListener getDrawListener() {
        return drawListener;
    }

    public int getRightAxisColor() {
        return rightAxisColor == -1 ? axisColor : rightAxisColor;
    }

    public float getRightAxisWidth() {
        return rightAxisWidth == 0 ? axisWidth : rightAxisWidth;
    }

    public int getTopAxisColor() {
        return topAxisColor == -1 ? axisColor : topAxisColor;
    }

    public float getTopAxisWidth() {
        return topAxisWidth == 0 ? axisWidth : topAxisWidth;
    }

    public int getVerticalGridColor() {
        // May return -1; the drawer then uses gridColor.
        return verticalGridColor;
    }

    public float getVerticalGridWidth() {
        // -1 resolves to defaultGridWidth, so with the defaults this returns 2.
        return verticalGridWidth == -1 ? defaultGridWidth : verticalGridWidth;
    }

    public boolean isBottomAxisVisible() {
        return bottomAxisVisible;
    }

    public boolean isHorizontalGridVisible() {
        return horizontalGridVisible;
    }
}
