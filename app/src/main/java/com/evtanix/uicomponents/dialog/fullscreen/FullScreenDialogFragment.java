/*
 * Makes a DialogFragment fill its whole window: onCreate applies a style through an overridable
 * hook, and onStart stretches the dialog window to match its parent in width and height.
 */
package com.evtanix.uicomponents.dialog.fullscreen;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 铺满整个窗口的对话框：创建时应用全屏样式（子类可换成自己的样式），显示时窗口宽高都铺满。
 */
public abstract class FullScreenDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, because setStyle takes effect only
        // on a dialog created afterwards.
        applyFullScreenStyle();
    }

    /**
     * 设置对话框样式，默认无标题、透明背景。
     */
    public void applyFullScreenStyle() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when no dialog is shown, so the window lookup is guarded.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
