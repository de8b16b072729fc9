/*
 * Makes an activity's status bar transparent with content drawn beneath it, or picks dark or light
 * text through QMUIStatusBarHelper.
 */
package com.evtanix.hexinuilib.util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.qmuiteam.qmui.util.QMUIStatusBarHelper

object StatusBarUtils {

    fun setTransparentStatusBar(activity: Activity?) {
        val window = activity?.window
        window?.let {
            // statusBarColor only takes effect once translucency is cleared and system bar
            // backgrounds are enabled.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }
    }

    /**
     * 设置黑色字体
     * darkMode 是否黑色字体
     */
    fun setStatusBarDarkMode(activity: Activity?, darkMode: Boolean) {
        // QMUI's light mode is the one with dark text, so a true darkMode calls it.
        if (darkMode) {
            QMUIStatusBarHelper.setStatusBarLightMode(activity)
        } else {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity)
        }
    }
}
