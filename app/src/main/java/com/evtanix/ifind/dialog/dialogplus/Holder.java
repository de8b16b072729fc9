/*
 * Defines what a dialog needs from its content: attaching optional header and footer views,
 * building the full content view, and exposing each part separately, including the view that
 * follows a drag.
 */
package com.evtanix.ifind.dialog.dialogplus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 对话框内容：包着内容视图，以及可选的头部和底部视图。
 */
public interface Holder {

    void addHeader(View view);

    void addFooter(View view);

    /**
     * 内容的背景。
     */
    void setBackgroundResource(int colorResource);

    /**
     * 生成整个内容区（头部、内容、底部）。
     */
    View getView(LayoutInflater inflater, ViewGroup parent);

    void setOnKeyListener(View.OnKeyListener keyListener);

    /**
     * 内容视图本身。
     */
    View getInflatedView();

    View getHeader();

    View getFooter();

    /**
     * 拖动时跟随手指移动的视图。
     */
    View getDragView();
}
