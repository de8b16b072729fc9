package com.zenvivo.android.b2c.libandroid.chart.graphic.line.entity;

/***********************************
 * 标题          : 线段实体类
 **********************************/
public class LineSegmentEntity {

    /**
     * Holds a color and a stroke thickness for one segment; both default to 0, a fully transparent
     * color and zero thickness.
     */
    private int color;
    private float thickness;


    /**
     * 获取 color
     *
     * @return color
     */
    public int getColor() {
        return color;
    }

    /**
     * 获取 thickness 粗细
     *
     * @return thickness 粗细
     */
    public float getThickness() {
        return thickness;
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
     * 设置 thickness 粗细
     *
     * @param thickness 粗细
     */
    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
