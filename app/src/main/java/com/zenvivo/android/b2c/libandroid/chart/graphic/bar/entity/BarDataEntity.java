/*
 * Holds the display settings of one bar item on top of BaseChartEntity: whether it is shown, the
 * colours, size and typeface of its label and text, a second label string, a highlight colour, and
 * the bar's width, spacing, label offset, padding and offsets. Each value sits in its own field
 * with a plain getter and setter, except padding and offsets, which are set together by one call.
 */
package com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity;

import android.graphics.Color;
import android.graphics.Typeface;

import com.zenvivo.android.b2c.libandroid.chart.base.BaseChartEntity;

/**
 * @ClassName: BarDataEntity
 * @PackageName: com.zenvivo.android.b2c.libandroid.chart.graphic.bar.entity
 * @Description: Bar Chart Entity, Or Bar Item
 */
public class BarDataEntity extends BaseChartEntity {

    /**
     * Starting value of labelSize; SymmetryBarDataEntity declares the same value of 32.
     */
    public static final int DEFAULT_TEXT_SIZE = 32;
    /**
     * A new bar starts hidden until setVisible(true) is called.
     */
    protected boolean visible = false;

    protected int labelColor = Color.BLACK;
    protected int labelSize = DEFAULT_TEXT_SIZE;
    protected int textColor = Color.BLACK;
    /**
     * No initializer, so this stays 0, the fully transparent colour int, until setHighlightColor
     * is called.
     */
    protected int highlightColor;
    protected String label2;
    /**
     * Stays null until setTypeface is called, and getTypeface returns null until then.
     */
    protected Typeface typeface;
    private float labelOffset;
    private float barSpacing;
    private int offsetY;
    private int paddingLeft;
    private int offsetX;
    private int paddingTop;
    protected float barWidth;

    /**
     * Padding is clamped to at least 0, so a paddingLeft of -5 is stored as 0. The two offsets
     * keep their sign and may be negative.
     */
    public void setPaddingAndOffset(int paddingLeft, int paddingTop, int offsetY, int offsetX) {
        this.paddingLeft = Math.max(0, paddingLeft);
        this.paddingTop = Math.max(0, paddingTop);
        this.offsetY = offsetY;
        this.offsetX = offsetX;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBarSpacing(float barSpacing) {
        this.barSpacing = barSpacing;
    }

    public void setLabelOffset(float labelOffset) {
        this.labelOffset = labelOffset;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getOffsetX() {
        return this.offsetY;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    public String getLabel2() {
        return this.label2;
    }

    public int getLabelColor() {
        return this.labelColor;
    }

    public int getHighlightColor() {
        return this.highlightColor;
    }

    public int getLabelSize() {
        return this.labelSize;
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public int getOffsetY() {
        return this.offsetX;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

    public float getBarSpacing() {
        return this.barSpacing;
    }

    public float getLabelOffset() {
        return this.labelOffset;
    }

    public float getBarWidth() {
        return this.barWidth;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public void setLabelSize(int labelSize) {
        this.labelSize = labelSize;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
