/*
 * One bar of the histogram: its y value, normal and focused colours, optional text shown with it,
 * and a HistogramPopModel for the box that appears after a click. The full constructor sets every
 * field except focus, which starts false and changes only through setFocus. The empty constructor
 * leaves numbers at zero and references null, so showText and describe can be null.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.model;

import com.meituan.robust.ChangeQuickRedirect;

public class ValueModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * findYValueIndex compares this with the tick values, so it must use the same units; beyond
     * the tick range getValueYPosition pins it to 0 or the full height.
     */
    private float y; // Y轴值
    private int color;
    private int focusColor; // 柱子被点击后的颜色
    private boolean focus; //是否被点击聚焦

    private int showTextColor;    //文字颜色
    private String showText;    //文字
    private float showTextFontSize;    //文字大小

    private HistogramPopModel describe; // 柱子被点击后弹出的框的描述信息

    public ValueModel() {
    }

    public ValueModel(float y, int color, int focusColor, int showTextColor, String showText, float showTextFontSize, HistogramPopModel describe) {
        this.y = y;
        this.color = color;
        this.focusColor = focusColor;
        this.showTextColor = showTextColor;
        this.showText = showText;
        this.showTextFontSize = showTextFontSize;
        this.describe = describe;
    }

    public int getColor() {
        return color;
    }

    public HistogramPopModel getDescribe() {
        return describe;
    }

    public int getFocusColor() {
        return focusColor;
    }

    public String getShowText() {
        return showText;
    }

    public int getShowTextColor() {
        return showTextColor;
    }

    public float getShowTextFontSize() {
        return showTextFontSize;
    }

    public float getY() {
        return y;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDescribe(HistogramPopModel describe) {
        this.describe = describe;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public void setFocusColor(int focusColor) {
        this.focusColor = focusColor;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public void setShowTextColor(int showTextColor) {
        this.showTextColor = showTextColor;
    }

    public void setShowTextFontSize(float showTextFontSize) {
        this.showTextFontSize = showTextFontSize;
    }

    public void setY(float y) {
        this.y = y;
    }
}
