package com.zenvivo.android.b2c.libandroid.axis.entity;

import android.graphics.Typeface;

public class LabelEntity {
    /**
     * Sentinel for "no value given". textColor starts at this value and keeps it until
     * setTextColor or the three-argument constructor sets it.
     */
    public static final int UNSET_VALUE = -1000;

    private String text;

    private int type;

    private int textColor = UNSET_VALUE;

    private Typeface typeface;

    private int paddingLeft = 0;

    private int paddingTop = 0;

    private float textSize = 0;

    /**
     * Shift of the label along its axis, as a fraction of the label's own text width (bottom/top
     * axes) or height (left/right axes). 0.5 moves it half its size forward, e.g. so the first
     * time label starts at the left edge instead of centring on it; -0.5 moves it back.
     */
    private float textOffsetRatio = 0;

    /**
     * Shift of the label along its axis in pixels, added to the ratio shift. MainForcesCurveView
     * pairs it with the ratio: +labelOffset with 0.5 and -labelOffset with -0.5, so each end label
     * moves a few more pixels away from the axis middle.
     */
    private int textOffsetPixel = 0;

    public float getTextOffsetRatio() {
        return textOffsetRatio;
    }

    public void setOffsetRatio(float textOffsetRatio) {
        this.textOffsetRatio = textOffsetRatio;
    }

    public int getTextOffsetPixel() {
        return textOffsetPixel;
    }

    public void setOffsetPixel(int textOffsetPixel) {
        this.textOffsetPixel = textOffsetPixel;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public float getTextSize() {
        return textSize;
    }


    public int getPaddingTop() {
        return paddingTop;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }


    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Leaves text and typeface null, type 0, both paddings 0, textSize 0 and textColor at
     * UNSET_VALUE.
     */
    public LabelEntity() {

    }

    public LabelEntity(String text) {
        this.text = text;
    }

    /**
     * The only constructor that sets a color. The other constructors leave textColor at
     * UNSET_VALUE.
     */
    public LabelEntity(String text, int textColor, int type) {
        this.text = text;
        this.textColor = textColor;
        this.type = type;
    }
}
