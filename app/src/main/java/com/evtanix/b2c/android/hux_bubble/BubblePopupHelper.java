/*
 * Wraps a BubbleLayout in a wrap-content PopupWindow that closes on touches outside it; the caller
 * positions and shows the returned window.
 */
package com.evtanix.b2c.android.hux_bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

/**
 * 以 BubbleLayout 为内容创建弹窗，点击弹窗外部时关闭
 */
public class BubblePopupHelper {

    private BubblePopupHelper() {
    }

    public static PopupWindow createPopupWindow(@NonNull Context context, @NonNull BubbleLayout bubbleLayout) {
        PopupWindow popupWindow = new PopupWindow(context);
        popupWindow.setContentView(bubbleLayout);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with setFocusable, touches outside the bubble dismiss the popup and the window
        // receives the back key.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 透明背景：气泡由 BubbleLayout 自己绘制
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }
}
