/*
 * Holds the display settings for a sheet: an Animation plus text, color and size values for the
 * title, button, hint and description. Each setter only stores its argument and each getter
 * returns it, with no validation, defaults or conversion. Unset int fields therefore read as 0,
 * and unset String and Animation fields read as null. Callers decide what 0 or null means when
 * they apply the settings, because nothing in this class applies them to a view.
 */
package com.zenvivo.b2c.android.hux.bottomsheets.config;

import android.view.animation.Animation;

public class SheetConfig {
    /**
     * Kept as the same instance passed to setAnimation; this holder never starts, resets or
     * cancels it.
     */
    private Animation animation;
    /**标题*/
    private String title;
    /**标题颜色*/
    private int titleColor;
    /**标题字号*/
    private int titleSize;
    /**按钮颜色*/
    private int buttonColor;
    /**按钮文字*/
    private String buttonText;
    /**按钮高度*/
    private int buttonHeight;
    /**提示信息的颜色*/
    private int hintColor;
    /**提示信息*/
    private String hint;
    /**提示信息的大小*/
    private int hintSize;
    /**描述信息*/
    private String desc;
    /**描述信息的颜色*/
    private int descColor;

    public Animation getAnimation() {
        return animation;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getButtonColor() {
        return buttonColor;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonHeight() {
        return buttonHeight;
    }

    public int getHintColor() {
        return hintColor;
    }

    public String getHint() {
        return hint;
    }

    public int getHintSize() {
        return hintSize;
    }

    public String getDesc() {
        return desc;
    }

    public int getDescColor() {
        return descColor;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setButtonColor(int buttonColor) {
        this.buttonColor = buttonColor;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Stored as given; no unit or range is checked, so a zero or negative height is kept.
     */
    public void setButtonHeight(int buttonHeight) {
        this.buttonHeight = buttonHeight;
    }

    public void setHintColor(int hintColor) {
        this.hintColor = hintColor;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHintSize(int hintSize) {
        this.hintSize = hintSize;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDescColor(int descColor) {
        this.descColor = descColor;
    }
}
