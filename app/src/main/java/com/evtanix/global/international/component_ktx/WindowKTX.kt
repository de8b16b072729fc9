/*
 * Sets the status bar colour and whether its icons are drawn dark, choosing the API by SDK level.
 */
package com.evtanix.global.international.component_ktx

import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat

/**
 * 设置状态栏颜色及外观
 * @param color 状态栏颜色
 * @param isAppearanceLightStatusBar 状态栏是否为浅色外观（深色图标）
 */
fun Window.setStatusBarAppearance(color: Int, isAppearanceLightStatusBar: Boolean) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // 适配 Android 11 及以上版本
        ViewCompat.getWindowInsetsController(decorView)?.isAppearanceLightStatusBars =
            isAppearanceLightStatusBar
    } else {
        // Android 11 以下版本
        decorView.systemUiVisibility =
            if (isAppearanceLightStatusBar) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // The whole systemUiVisibility value is assigned, not OR-ed, so any other system
                // UI flags on the decor view are cleared too.
                0
            }
    }

    // The colour is applied on every SDK level.
    statusBarColor = color
}
