package com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity;

/***********************************
 * 标题          : 横线数据对象
 **********************************/
public class LineHorizontalEntity {


    /**
     * Every coordinate starts at -1, so a value of -1 means the field was never set.
     */
    private int startX = -1;
    private int startY = -1;


    private int endY = -1;
    private int endX = -1;

    /**
     * Color also defaults to -1, which as an ARGB int equals opaque white, so an unset color
     * cannot be told apart from white.
     */
    private int color = -1;


    /**
     * 获取 startY
     *
     * @return startY
     */
    public int getStartY() {
        return startY;
    }

    /**
     * 获取 color
     *
     * @return color
     */
    public int getColor() {
        return color;
    }

    /**
     * 获取 endY
     *
     * @return endY
     */
    public int getEndY() {
        return endY;
    }

    /**
     * 获取 endX
     *
     * @return endX
     */
    public int getEndX() {
        return endX;
    }

    /**
     * 获取 startX
     *
     * @return startX
     */
    public int getStartX() {
        return startX;
    }

    /**
     * 设置 startY
     *
     * @param startY startY
     */
    public void setStartY(int startY) {
        this.startY = startY;
    }

    /**
     * 设置 color
     *
     * @param color color
     */
    public void setColor(int color) {
        this.color = color;
    }

    /**
     * 设置 endY
     *
     * @param endY endY
     */
    public void setEndY(int endY) {
        this.endY = endY;
    }

    /**
     * 设置 endX
     *
     * @param endX endX
     */
    public void setEndX(int endX) {
        this.endX = endX;
    }

    /**
     * 设置 startX
     *
     * @param startX startX
     */
    public void setStartX(int startX) {
        this.startX = startX;
    }
}
