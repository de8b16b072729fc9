/*
 * Plain settings for one menu button, read when the list view builds the button's TextView; unset
 * fields keep Java defaults, null or 0.
 */
package com.evtanix.android.component.supercall.view.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * 侧滑菜单中的一个按钮：宽度、背景，以及文字或图标。
 */
public class SwipeMenuItem {

    private final Context context;
    private String title;
    /**
     * 0 leaves the TextView's default text size in place.
     */
    private int titleSize;
    /**
     * Applied only when a title is set; the default 0 is a fully transparent color.
     */
    private int titleColor;
    private Drawable icon;
    private Drawable background;
    /**
     * Also summed into the menu width, so a 0 width gives an invisible button and a shorter swipe.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 文字大小，单位 sp。
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * Resolved at once with the stored context; the icon is drawn above the title.
     */
    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(context, resId);
    }

    public Drawable getBackground() {
        return background;
    }

    /**
     * 按钮宽度，单位 px。
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
