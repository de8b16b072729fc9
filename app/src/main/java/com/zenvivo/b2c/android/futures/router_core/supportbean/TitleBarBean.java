/*
 * Describes a title bar as plain data: optional left, center and right views, a title, and
 * visibility flags for the whole bar, each section and a more item. Setters return this for
 * chaining. Nothing here reads the values, so what each one does is up to the code that renders
 * the bean.
 */
package com.zenvivo.b2c.android.futures.router_core.supportbean;

import android.view.View;

public class TitleBarBean {
    /**
     * Null means no custom view was supplied for that section.
     */
    private View leftView = null;
    private View centerView = null;
    private View rightView = null;

    /**
     * Every visibility flag starts true, so a fresh bean shows each part until a setter turns it
     * off.
     */
    private boolean visible = true;
    private boolean leftVisible = true;
    private boolean centerVisible = true;
    private boolean rightVisible = true;
    private boolean moreVisible = true;

    /**
     * Stays null until setTitle is called.
     */
    private String title = null;

    public View getLeftView() {
        return leftView;
    }

    public View getCenterView() {
        return centerView;
    }

    public View getRightView() {
        return rightView;
    }

    public String getTitle() {
        return title;
    }

    public boolean isMoreVisible() {
        return moreVisible;
    }

    public boolean isLeftVisible() {
        return leftVisible;
    }

    public boolean isCenterVisible() {
        return centerVisible;
    }

    public boolean isRightVisible() {
        return rightVisible;
    }

    public boolean isVisible() {
        return visible;
    }

    public TitleBarBean setLeftView(View leftView) {
        this.leftView = leftView;
        return this;
    }

    public TitleBarBean setCenterView(View centerView) {
        this.centerView = centerView;
        return this;
    }

    public TitleBarBean setRightView(View rightView) {
        this.rightView = rightView;
        return this;
    }

    public TitleBarBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public TitleBarBean setMoreVisible(boolean moreVisible) {
        this.moreVisible = moreVisible;
        return this;
    }

    public TitleBarBean setLeftVisible(boolean leftVisible) {
        this.leftVisible = leftVisible;
        return this;
    }

    public TitleBarBean setCenterVisible(boolean centerVisible) {
        this.centerVisible = centerVisible;
        return this;
    }

    public TitleBarBean setRightVisible(boolean rightVisible) {
        this.rightVisible = rightVisible;
        return this;
    }

    public TitleBarBean setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
